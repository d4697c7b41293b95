package com.oblafen.wordofwonders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;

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

    /** Builds the manifest's launcher activity, as the home screen starts it. */
    private ActivityController<StartActivity> launcher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher);
    }

    private ActivityController<StartActivity> launch() {
        return launcher().setup();
    }

    private StartActivity launchIn(int langInt) {
        prefs.setIntValue("KEY_LANG_INT", langInt);
        prefs.setBoolValue("KEY_LANG_WAS_SHOWN", true);
        return launch().get();
    }

    private String locale(StartActivity activity) {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    @Test
    public void launcherShowsStartScreenOfDefaultLanguage() {
        prefs.setBoolValue("KEY_LANG_WAS_SHOWN", true);
        ActivityController<StartActivity> controller = launcher().create();
        StartActivity activity = controller.get();
        View title = activity.findViewById(R.id.gameName);
        assertEquals(0f, title.getScaleX(), 0f);
        assertEquals(0f, title.getScaleY(), 0f);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, title.getScaleX(), 0f);
        assertEquals(1f, title.getScaleY(), 0f);

        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int i = 0; i < 4; i++) {
            int shown = i == 0 ? View.VISIBLE : View.GONE;
            assertEquals(shown, activity.findViewById(startButtons[i]).getVisibility());
            assertEquals(shown, activity.findViewById(langButtons[i]).getVisibility());
        }
        assertEquals("ru", locale(activity));
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(w / 20 * 2, activity.findViewById(R.id.globus).getLayoutParams().width);
    }

    @Test
    public void pickerOpensByItselfOnFirstLaunchOnly() {
        StartActivity first = launch().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.startGame).getVisibility());

        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void languageButtonOfEachLanguageOpensPicker() {
        for (int i = 0; i < 4; i++) {
            launchIn(i + 1).findViewById(langButtons[i]).performClick();
            assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void pickedRowStoresLanguageDropsSavesAndClosesPicker() {
        int[] rows = {R.id.langRu, R.id.langUa, R.id.langEn, R.id.langPl};
        String[] codes = {"ru", "uk", "en", "pl"};
        for (int i = 0; i < 4; i++) {
            StartActivity activity = launchIn(i == 0 ? 2 : 1);
            prefs.setStringValue("KEY_WORD_6", "word");
            prefs.setStringValue("KEY_LETTER_7_8", "a");
            activity.changeLangWindow(null);
            Dialog picker = ShadowDialog.getLatestDialog();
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
        prefs.setIntValue("KEY_LANG_INT", 3);
        prefs.setStringValue("KEY_WORD_1", "word");
        StartActivity activity = launch().get();

        activity.setLang(activity.findViewById(R.id.gameName));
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
        ActivityController<StartActivity> controller = launch();
        prefs.setStringValue("KEY_LANG_SELECTED", "en");
        controller.pause().stop().restart();
        assertEquals("en", locale(controller.get()));
    }
}
