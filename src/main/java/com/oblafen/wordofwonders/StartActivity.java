/*
 * Runs the launch screen of a word game. It shows a title that scales in, one start button and one
 * language button per language, and a full-screen language picker dialog. The language is stored
 * as an integer code in KEY_LANG_INT, which updateLang maps to a locale string in
 * KEY_LANG_SELECTED; it then shows only that language's buttons and applies the locale through
 * choseLang. The picker opens on first launch, and setLang stores the clicked code, erases saved
 * word and letter keys, refreshes the buttons and closes the dialog.
 */
package com.oblafen.wordofwonders;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appolica.flubber.Flubber;

import java.util.Locale;

public class StartActivity extends Activity {
    PreferencesHelper mPref;
    ImageView globus, flag1, flag2, flag3, flag4;
    /**
     * Screen width in pixels, the base from which every size on this screen and in the picker is
     * derived.
     */
    int w;
    TextView lvlNumStart, gameName, russian, poland, ukrainian, english, nameLvlRu, nameLvlUa;
    LinearLayout langRu, langUa, activity_start;
    RelativeLayout infoDialog;
    /**
     * sp is the scaled density used to turn a pixel size into the sp value that setTextSize
     * expects.
     */
    float sp, dp;
    /**
     * Locale code mirrored from KEY_LANG_SELECTED and passed to choseLang.
     */
    String lang;
    Button startGame, startGameEn, startGameUk, choseLangBtnRu, choseLangBtnEn, startGamePl, choseLangBtnUa, choseLangBtnPl;
    /**
     * Holds the picker most recently built by changeLangWindow; it is null until the picker has
     * been opened once.
     */
    Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws, so this
        // stays ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mPref = new PreferencesHelper(getApplicationContext());
        // Falls back to "ru" when no language has been saved yet.
        lang = mPref.getStringValue("KEY_LANG_SELECTED", "ru");

        setContentView(R.layout.activity_start);
        // setUI calls findViewById, so the layout must already be set.
        setUI();
        // The flag is written after the picker is shown, so the picker opens automatically only
        // while the flag is still unset. changeLangWindow also hides the start buttons, so setUI
        // must have run first.
        if(!mPref.getBoolValue("KEY_LANG_WAS_SHOWN", false)) {
            changeLangWindow(null);
            mPref.setBoolValue("KEY_LANG_WAS_SHOWN", true);
        }
    }


    public void setUI() {
        choseLangBtnRu = findViewById(R.id.choseLangBtnRu);
        choseLangBtnUa = findViewById(R.id.choseLangBtnUa);
        choseLangBtnPl = findViewById(R.id.choseLangBtnPl);
        choseLangBtnEn = findViewById(R.id.choseLangBtnEn);
        gameName = findViewById(R.id.gameName);
        globus = findViewById(R.id.globus);


        startGame = findViewById(R.id.startGame);
        startGameEn = findViewById(R.id.startGameEn);
        startGameUk = findViewById(R.id.startGameUk);
        startGamePl = findViewById(R.id.startGamePl);

        // Two animations run together for 2000 ms: one scales X and one scales Y from 0 to 1, so
        // the title grows from a point.
        Flubber.with().animation(Flubber.AnimationPreset.SCALE_X)
                .scaleX(0, 1)
                .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                .duration(2000)
                .autoStart(true)
                .createFor(gameName);
        Flubber.with().animation(Flubber.AnimationPreset.SCALE_Y)
                .scaleY(0, 1)
                .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                .duration(2000)
                .autoStart(true)
                .createFor(gameName);

        // Each start button launches the game and then plays a 200 ms pop on itself.
        startGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGame(null);
                Flubber.with().animation(Flubber.AnimationPreset.POP)
                        .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                        .duration(200)
                        .createFor(startGame)
                        .start();
            }
        });

        startGamePl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGame(null);
                Flubber.with().animation(Flubber.AnimationPreset.POP)
                        .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                        .duration(200)
                        .createFor(startGamePl)
                        .start();
            }
        });

        startGameUk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGame(null);
                Flubber.with().animation(Flubber.AnimationPreset.POP)
                        .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                        .duration(200)
                        .createFor(startGameUk)
                        .start();
            }
        });

        // The visible language button reopens the picker.
        choseLangBtnRu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLangWindow(null);
                Flubber.with().animation(Flubber.AnimationPreset.POP)
                        .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                        .duration(200)
                        .createFor(choseLangBtnRu)
                        .start();
            }
        });

        choseLangBtnUa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLangWindow(null);
                Flubber.with().animation(Flubber.AnimationPreset.POP)
                        .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                        .duration(200)
                        .createFor(choseLangBtnUa)
                        .start();
            }
        });

        choseLangBtnPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLangWindow(null);
                Flubber.with().animation(Flubber.AnimationPreset.POP)
                        .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                        .duration(200)
                        .createFor(choseLangBtnPl)
                        .start();
            }
        });

        activity_start = findViewById(R.id.activity_start);
        // Integer division truncates each size. With w = 1080, the globe is 1080/20*2 = 108 px
        // square and its right margin is 1080/70*2 = 30 px.
        w = getResources().getDisplayMetrics().widthPixels;
        dp = activity_start.getResources().getDisplayMetrics().density;
        sp = getResources().getDisplayMetrics().scaledDensity;
        LinearLayout.LayoutParams globusParam = new LinearLayout.LayoutParams(w/20*2, w/20*2);
        globusParam.setMargins(0,0, (w/70*2), 0);
        globus.setLayoutParams(globusParam);



        // w/12 is integer pixels divided by the float sp. With w = 1080 and sp = 3.0 this gives
        // 90/3 = 30 sp, so the text stays near 90 px on any density.
        startGame.setTextSize(w / 12 / sp);
        startGameUk.setTextSize(w / 12 / sp);
        startGamePl.setTextSize(w / 12 / sp);
        startGameEn.setTextSize(w / 12 / sp);
        // Language buttons use w/28. With w = 1080 and sp = 3.0 this gives 38/3 ≈ 12.7 sp.
        choseLangBtnUa.setTextSize(w / 28 / sp);
        choseLangBtnPl.setTextSize(w / 28 / sp);
        choseLangBtnEn.setTextSize(w / 28 / sp);
        choseLangBtnRu.setTextSize(w / 28 / sp);
        gameName.setTextSize(w / 12 / sp);


        // updateLang picks the visible buttons and sets lang from the stored code, so the locale
        // applied next matches that code.
        updateLang();
        choseLang(lang);
    }



    /**
     * Builds a Locale from the code, makes it the JVM default and replaces the resources
     * configuration. Because the Configuration is new, every field other than locale takes its
     * default value. Views that are already inflated keep their text; only resources looked up
     * afterwards use the new locale.
     */
    public void choseLang(String lang){
        Locale locale = new Locale(lang);
        locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale=locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // When the user returns to this screen, the stored code is read again and its locale is
        // reapplied.
        lang = mPref.getStringValue("KEY_LANG_SELECTED","ru");
        choseLang(lang);
    }


    /**
     * Maps the clicked picker row to a code: 1 ru, 2 uk, 3 en, 4 pl. An unrecognised id leaves the
     * code unchanged, but the saved words are still erased and the screen refreshed.
     */
    public void setLang(View v){
        switch (v.getId()){
            case R.id.langRu:
                mPref.setIntValue("KEY_LANG_INT",1);

            break;
            case R.id.langUa:
                mPref.setIntValue("KEY_LANG_INT",2);

                break;
            case R.id.langEn:
                mPref.setIntValue("KEY_LANG_INT",3);

                break;
            case R.id.langPl:
                mPref.setIntValue("KEY_LANG_INT",4);

                break;
        }
        // This order matters: saves are cleared, updateLang restores the right start button that
        // the picker hid, and then the dialog closes. closeDialog dismisses rather than cancels,
        // so the cancel listener does not fire here.
        deleteSavesWords();
        updateLang();
        closeDialog(null);
    }

    /**
     * A missing code reads as 1, which selects Russian. Any code outside 1 to 4 matches no case,
     * so visibility and lang stay as they were and choseLang reapplies the current lang.
     */
    public void updateLang(){
        // 1 = ru, 2 = uk, 3 = en, 4 = pl
        switch (mPref.getIntValue("KEY_LANG_INT",1)){
            case 1:
                startGame.setVisibility(View.VISIBLE);
                startGameEn.setVisibility(View.GONE);
                startGameUk.setVisibility(View.GONE);
                startGamePl.setVisibility(View.GONE);
                choseLangBtnRu.setVisibility(View.VISIBLE);
                choseLangBtnEn.setVisibility(View.GONE);
                choseLangBtnUa.setVisibility(View.GONE);
                choseLangBtnPl.setVisibility(View.GONE);
                mPref.setStringValue("KEY_LANG_SELECTED","ru");
                // Reading back the value just written gives that same code, so lang ends up "ru",
                // "uk", "en" or "pl".
                lang = mPref.getStringValue("KEY_LANG_SELECTED","ru");

                break;  
            case 2:
                startGame.setVisibility(View.GONE);
                startGameEn.setVisibility(View.GONE);
                startGameUk.setVisibility(View.VISIBLE);
                startGamePl.setVisibility(View.GONE);
                choseLangBtnRu.setVisibility(View.GONE);
                choseLangBtnEn.setVisibility(View.GONE);
                choseLangBtnUa.setVisibility(View.VISIBLE);
                choseLangBtnPl.setVisibility(View.GONE);
                mPref.setStringValue("KEY_LANG_SELECTED","uk");
                lang = mPref.getStringValue("KEY_LANG_SELECTED","ru");
                break;
            case 3:
                startGame.setVisibility(View.GONE);
                startGameEn.setVisibility(View.VISIBLE);
                startGameUk.setVisibility(View.GONE);
                startGamePl.setVisibility(View.GONE);
                choseLangBtnEn.setVisibility(View.VISIBLE);
                choseLangBtnRu.setVisibility(View.GONE);
                choseLangBtnUa.setVisibility(View.GONE);
                choseLangBtnPl.setVisibility(View.GONE);
                mPref.setStringValue("KEY_LANG_SELECTED","en");
                lang = mPref.getStringValue("KEY_LANG_SELECTED","ru");

                break;

            case 4:
                startGame.setVisibility(View.GONE);
                startGameEn.setVisibility(View.GONE);
                startGameUk.setVisibility(View.GONE);
                startGamePl.setVisibility(View.VISIBLE);
                choseLangBtnRu.setVisibility(View.GONE);
                choseLangBtnEn.setVisibility(View.GONE);
                choseLangBtnUa.setVisibility(View.GONE);
                choseLangBtnPl.setVisibility(View.VISIBLE);
                mPref.setStringValue("KEY_LANG_SELECTED","pl");
                lang = mPref.getStringValue("KEY_LANG_SELECTED","ru");

                break;
        }
        choseLang(lang);
    }


    @Override
    protected void onDestroy() {
        // Dismissing an open dialog before the activity dies prevents Android from reporting a
        // leaked window.
        if (alertDialog != null) alertDialog.dismiss();
        super.onDestroy();
    }

    public void goToGame(View v) {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        startActivityForResult(intent, 0);
    }

    public void closeDialog(View v) {
        // Requires alertDialog to be non-null, meaning changeLangWindow has already run; otherwise
        // this throws a NullPointerException.
        alertDialog.dismiss();
    }

    /**
     * The start buttons are set INVISIBLE rather than GONE, so they keep their layout space while
     * the dialog covers them. Each call builds a new Dialog and overwrites alertDialog.
     */
    public void changeLangWindow(View v) {
        startGameUk.setVisibility(View.INVISIBLE);
        startGame.setVisibility(View.INVISIBLE);
        startGameEn.setVisibility(View.INVISIBLE);
        startGamePl.setVisibility(View.INVISIBLE);
        alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelling through back or an outside touch restores the start buttons by running
        // updateLang without changing the stored code.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                updateLang();
            }
        });
        infoDialog = (RelativeLayout) getLayoutInflater().inflate(R.layout.chose_lang, null);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        langRu = infoDialog.findViewById(R.id.langRu);
        russian = infoDialog.findViewById(R.id.russian);
        english = infoDialog.findViewById(R.id.english);

        langUa = infoDialog.findViewById(R.id.langUa);
        ukrainian = infoDialog.findViewById(R.id.ukrainian);

        poland = infoDialog.findViewById(R.id.poland);

        // Flags use the same sizing as the globe on the main screen: 108 px square with a 30 px
        // right margin when w = 1080.
        LinearLayout.LayoutParams flagParam = new LinearLayout.LayoutParams(w/20*2, w/20*2);
        flagParam.setMargins(0,0, (w/70*2), 0);
        flag1 = infoDialog.findViewById(R.id.flag1);
        flag2 = infoDialog.findViewById(R.id.flag2);
        flag3 = infoDialog.findViewById(R.id.flag3);
        flag4 = infoDialog.findViewById(R.id.flag4);
        flag1.setLayoutParams(flagParam);
        flag2.setLayoutParams(flagParam);
        flag3.setLayoutParams(flagParam);
        flag4.setLayoutParams(flagParam);
        // The dialog content pops in by scaling both axes from 0 to 1 over 500 ms.
        Flubber.with().animation(Flubber.AnimationPreset.SCALE_X)
                .scaleX(0, 1)
                .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                .duration(500)
                .autoStart(true)
                .createFor(infoDialog);
        Flubber.with().animation(Flubber.AnimationPreset.SCALE_Y)
                .scaleY(0, 1)
                .interpolator(Flubber.Curve.BZR_EASE_IN_OUT)
                .duration(500)
                .autoStart(true)
                .createFor(infoDialog);

        // With w = 1080 and sp = 3.0, w/20 gives 54 px, which is 18 sp.
        russian.setTextSize(w / 20 / sp);
        english.setTextSize(w / 20 / sp);
        ukrainian.setTextSize(w / 20 / sp);
        poland.setTextSize(w / 20 / sp);

        alertDialog.setContentView(infoDialog);
        // The window is sized to the full screen and given a transparent background, so only the
        // inflated layout's own drawing is visible.
        alertDialog.getWindow().setLayout(width, height);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Removes KEY_WORD_1 to KEY_WORD_6 and then the letter grid keys. commit writes each batch to
     * storage synchronously before returning.
     */
    public void deleteSavesWords() {
        mPref.mEditor.remove("KEY_WORD_1");
        mPref.mEditor.remove("KEY_WORD_2");
        mPref.mEditor.remove("KEY_WORD_3");
        mPref.mEditor.remove("KEY_WORD_4");
        mPref.mEditor.remove("KEY_WORD_5");
        mPref.mEditor.remove("KEY_WORD_6");
        mPref.mEditor.commit();
        // The indexes are zero-based but the keys are one-based: i = 0, j = 0 gives
        // KEY_LETTER_1_1, and the last key is KEY_LETTER_7_8, for 56 keys in all. Each removal is
        // committed on its own pass.
        for(int i =0; i<7;i++) {
            for(int j = 0; j<8;j++) {
                mPref.mEditor.remove("KEY_LETTER_" + (i + 1) + "_" + (j + 1));
                mPref.mEditor.commit();
            }
        }
    }


}
