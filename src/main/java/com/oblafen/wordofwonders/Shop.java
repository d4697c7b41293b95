/*
 * Coin shop screen built on a BillingProcessor that reports back through this activity's handler
 * methods. onCreate prepares the four product ids and the processor. Once billing initializes, the
 * listing details for those ids are fetched. A tap on buy200 starts the 200-coin purchase, a
 * completed purchase is consumed, and onDestroy releases the processor.
 */
package com.oblafen.wordofwonders;

import android.app.Activity;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appcoins.billing.AppcoinsBilling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Shop
  extends Activity
  implements BillingProcessor.IBillingHandler
{
  private static final String COINS_1085 = "1085coins";
  private static final String COINS_200 = "200coins";
  private static final String COINS_2350 = "2350coins";
  private static final String COINS_420 = "420coins";
  BillingProcessor bp;
  List<SkuDetails> detailsList;
  ArrayList<String> idsList;
  AppcoinsBilling mInAppBillingService;
  ServiceConnection serviceConnection;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop);
    // These strings are the product ids sent in the listing query and in the purchase.
    this.idsList = new ArrayList<String>(Arrays.asList(COINS_200, COINS_420, COINS_1085, COINS_2350));
    // The app has no licence key of its own to give, and none is made up.
    this.bp = new BillingProcessor(this, null, this);
  }
  
  protected void onDestroy()
  {
    unsubscribe();
    super.onDestroy();
  }
  
  public void buy200(View view)
  {
    System.out.println("БАБКИ!!!!!!!!!11");
    this.bp.purchase(new MainActivity(), COINS_200);
  }
  
  public void onBillingError(int errorCode, Throwable error)
  {
    Log.d("ContentValues", "On Billing Error" + Integer.toString(errorCode));
  }
  
  public void onBillingInitialized()
  {
    Log.d("ContentValues", "On Billing Initialaized");
    this.detailsList = this.bp.getPurchaseListingDetails(this.idsList);
    if (this.detailsList != null) {
      this.detailsList.size();
    }
  }
  
  public void onProductPurchased(String productId, TransactionDetails details)
  {
    // Consuming right after the purchase lets the same coin pack be bought again.
    this.bp.consumePurchase(productId);
  }
  
  public void onPurchaseHistoryRestored() {}
  
  public void subscribe() {}
  
  public void unsubscribe()
  {
    // Runs from onDestroy before super.onDestroy, releasing the processor while the activity still
    // exists.
    this.bp.release();
  }
}
