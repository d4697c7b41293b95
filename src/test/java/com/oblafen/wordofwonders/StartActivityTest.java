/*
 * Tests StartActivity, launched from the package's launch intent, and its language handling
 * through PreferencesHelper keys. KEY_LANG_INT holds a number from 1 to 4 in the order ru, uk, en,
 * pl, and that number minus one indexes both the startButtons and langButtons arrays.
 * KEY_LANG_WAS_SHOWN decides whether the picker dialog opens by itself, and KEY_LANG_SELECTED
 * holds the locale code that gets applied. Preferences persist across launches within one test,
 * and the picker test depends on that.
 */
package com.oblafen.wordofwonders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesHelper prefs = new PreferencesHelper(app);
    private final int[] startButtons = {R.id.startGame, R.id.startGameUk, R.id.startGameEn, R.id.startGamePl};
    private final int[] langButtons = {R.id.choseLangBtnRu, R.id.choseLangBtnUa, R.id.choseLangBtnEn, R.id.choseLangBtnPl};

    /**
     * Asserting the launcher component first makes every test start the screen the way the home
     * screen does.
     */
    private ActivityController<StartActivity> launcher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher);
    }

    /**
     * Marking the picker as shown keeps it from opening, so launchIn(2) gives a plain uk start
     * screen.
     */
    private StartActivity launchIn(int langInt) {
        prefs.setIntValue("KEY_LANG_INT", langInt);
        prefs.setBoolValue("KEY_LANG_WAS_SHOWN", true);
        return launcher().setup().get();
    }

    private String locale(StartActivity activity) {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    @Test
    public void launcherShowsStartScreenOfDefaultLanguage() {
        prefs.setBoolValue("KEY_LANG_WAS_SHOWN", true);
        // Only create runs at first, so the title can be seen starting at scale 0 before resume
        // and idling play its animation to 1.
        ActivityController<StartActivity> controller = launcher().create();
        StartActivity activity = controller.get();
        View title = activity.findViewById(R.id.gameName);
        assertEquals(0f, title.getScaleY(), 0f);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, title.getScaleY(), 0f);

        // With no KEY_LANG_INT stored, only index 0 (ru) shows its buttons and the other three are
        // GONE.
        for (int i = 0; i < 4; i++) {
            int shown = i == 0 ? View.VISIBLE : View.GONE;
            assertEquals(shown, activity.findViewById(startButtons[i]).getVisibility());
            assertEquals(shown, activity.findViewById(langButtons[i]).getVisibility());
        }
        assertEquals("ru", locale(activity));
    }

    @Test
    public void pickerOpensByItselfOnFirstLaunchOnlyAndBackShowsStartAgain() {
        // With KEY_LANG_WAS_SHOWN unset, the picker opens by itself and startGame stays INVISIBLE
        // until back closes it.
        StartActivity first = launcher().setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.startGame).getVisibility());
        ShadowDialog.getLatestDialog().onBackPressed();

        launcher().setup();
        // The second launch adds no dialog, so the first launch must have stored the shown flag.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, first.findViewById(R.id.startGame).getVisibility());
    }

    @Test
    public void eachLanguageButtonOpensPickerWhosePickedRowStoresLanguageAndDropsSaves() {
        int[] rows = {R.id.langRu, R.id.langUa, R.id.langEn, R.id.langPl};
        String[] codes = {"ru", "uk", "en", "pl"};
        for (int i = 0; i < 4; i++) {
            // Starting one language ahead of the pick makes every pick a real change: i=0 launches
            // uk (langInt 2), clicks the visible uk button and picks the ru row, which must store
            // 1.
            int stored = (i + 1) % 4;
            StartActivity activity = launchIn(stored + 1);
            // These saves are planted after launch, so their absence afterwards comes from the
            // pick.
            prefs.setStringValue("KEY_WORD_6", "word");
            prefs.setStringValue("KEY_LETTER_7_8", "a");
            activity.findViewById(langButtons[stored]).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            picker.findViewById(rows[i]).performClick();

            assertEquals(i + 1, prefs.getIntValue("KEY_LANG_INT", 0));
            assertNull(prefs.getStringValue("KEY_WORD_6", null));
            assertNull(prefs.getStringValue("KEY_LETTER_7_8", null));
            assertEquals(codes[i], prefs.getStringValue("KEY_LANG_SELECTED", null));
            assertEquals(codes[i], locale(activity));
            assertEquals(View.VISIBLE, activity.findViewById(startButtons[i]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(langButtons[i]).getVisibility());
            assertFalse(picker.isShowing());
        }
    }

    @Test
    public void viewMatchingNoRowKeepsLanguageButStillDropsSaves() {
        // The picker is not marked shown here, so it opens by itself; setLang then gets a view
        // that is none of the four rows.
        prefs.setIntValue("KEY_LANG_INT", 3);
        prefs.setStringValue("KEY_WORD_1", "word");
        StartActivity activity = launcher().setup().get();

        activity.setLang(activity.findViewById(R.id.gameName));
        // KEY_LANG_INT keeps 3, but KEY_WORD_1 is still removed and the picker is still closed.
        assertEquals(3, prefs.getIntValue("KEY_LANG_INT", 0));
        assertNull(prefs.getStringValue("KEY_WORD_1", null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shownStartButtonOpensGameScreen() {
        for (int i = 0; i < 4; i++) {
            StartActivity activity = launchIn(i + 1);
            activity.findViewById(startButtons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void comingBackAppliesStoredLocaleAgain() {
        prefs.setBoolValue("KEY_LANG_WAS_SHOWN", true);
        ActivityController<StartActivity> controller = launcher().setup();
        // Changing the stored code after launch shows that the restart path reads
        // KEY_LANG_SELECTED again and applies "en".
        prefs.setStringValue("KEY_LANG_SELECTED", "en");
        controller.pause().stop().restart();
        assertEquals("en", locale(controller.get()));
    }
}
