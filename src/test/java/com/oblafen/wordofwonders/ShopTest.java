/*
 * Tests Shop's billing wiring under Robolectric. After start-up, Shop must hold one bound service
 * connection and its four coin product ids in order. Then a RecordingProcessor replaces Shop's
 * processor: clicking the first item must buy "200coins", which reports unpaid with no billing
 * service present, and destroying the screen must release the processor.
 */
package com.oblafen.wordofwonders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /** Records Shop's billing calls and what the library answers. */
    private static class RecordingProcessor extends BillingProcessor {
        String calls = "";

        RecordingProcessor(Shop shop) {
            // Shop acts as both the context and the billing handler; the license key is null.
            super(shop, null, shop);
        }

        @Override
        public boolean purchase(Activity activity, String productId) {
            boolean paid = super.purchase(activity, productId);
            // Each purchase appends "id paid=result, ", and release appends "release", so calls
            // shows both order and outcome.
            calls += productId + " paid=" + paid + ", ";
            return paid;
        }

        @Override
        public void release() {
            calls += "release";
            super.release();
        }
    }

    @Test
    public void buyReachesBillingWhichAnswersUnpaidAndShopReleasesIt() {
        ActivityController<Shop> controller = Robolectric.buildActivity(Shop.class).setup();
        // Idling lets tasks posted during start-up run before the bound connections are counted.
        shadowOf(Looper.getMainLooper()).idle();
        Shop shop = controller.get();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(List.of("200coins", "420coins", "1085coins", "2350coins"), shop.idsList);

        RecordingProcessor billing = new RecordingProcessor(shop);
        // Assigning bp after setup routes the click and onDestroy through the recorder instead of
        // the processor Shop built.
        shop.bp = billing;
        ViewGroup content = shop.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // Destroying runs onDestroy, which must release bp for the final "release" entry.
        controller.destroy();
        assertEquals("200coins paid=false, release", billing.calls);
    }
}
