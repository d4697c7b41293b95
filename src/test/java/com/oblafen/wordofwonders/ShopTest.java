package com.oblafen.wordofwonders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Test-only processor: records what Shop asks of the billing library and lets it answer. */
    private static class RecordingProcessor extends BillingProcessor {
        final List<String> calls = new ArrayList<>();

        RecordingProcessor(Shop shop) {
            super(shop, null, shop);
        }

        @Override
        public boolean purchase(Activity activity, String productId) {
            boolean paid = super.purchase(activity, productId);
            calls.add("purchase " + productId + " " + paid);
            return paid;
        }

        @Override
        public boolean consumePurchase(String productId) {
            return calls.add("consume " + productId);
        }

        @Override
        public void release() {
            calls.add("release");
            super.release();
        }
    }

    @Test
    public void buyReachesBillingWhichAnswersUnpaidPurchaseIsConsumedAndReleased() {
        ActivityController<Shop> controller = Robolectric.buildActivity(Shop.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Shop shop = controller.get();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(List.of("200coins", "420coins", "1085coins", "2350coins"), shop.idsList);

        RecordingProcessor billing = new RecordingProcessor(shop);
        shop.bp = billing;
        ViewGroup content = shop.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // The billing service is absent here, so a purchase is handed in by the test alone.
        shop.onProductPurchased("200coins", null);
        controller.destroy();
        assertEquals(List.of("purchase 200coins false", "consume 200coins", "release"), billing.calls);
    }
}
