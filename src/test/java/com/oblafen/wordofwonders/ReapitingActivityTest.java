/*
 * Checks that Reapiting_activity survives Robolectric's full start-up lifecycle and that the root
 * of its content view, the first child of android.R.id.content, is a LinearLayout.
 */
package com.oblafen.wordofwonders;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReapitingActivityTest {
    @Test
    public void repeatingScreenOpensWithItsLayout() {
        Reapiting_activity screen = Robolectric.buildActivity(Reapiting_activity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
