/*
 * Wraps the app's private SharedPreferences file named by GAME_DATA with typed getters and setters
 * keyed by the string constants below. Each instance holds the preferences object and one editor
 * created in the constructor. Every setter puts a value on that shared editor and flushes it at
 * once, so the value can be read through any other instance straight after the call. Getters
 * return the caller's default when the key is absent.
 */
package com.oblafen.wordofwonders;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper
{
  public static final String KEY_BACKGROUND = "baground";
  public static final String KEY_COINS = "coinsView";
  public static final String KEY_FON = "fon";
  public static final String KEY_H24 = "h24";
  public static final String KEY_INSTRUCTION = "instruction";
  public static final String KEY_INT_LEVEL_NUMBER = "int_level_number";
  public static final String KEY_INT_STARTS_APP = "int_starts_app";
  public static final String KEY_IS_SHOW_AD_ALLOWED = "is_show_ad_allowed";
  public static final String KEY_IS_SHOW_AD_ALLOWED_PLAYER = "is_show_ad_allowed_player";
  public static final String KEY_IS_SHOW_AD_BANNER_ALLOWED = "is_show_ad_banner_allowed";
  public static final String KEY_IS_SHOW_INSTRUCTION_ALLOWED = "is_show_instruction_allowed";
  public static final String KEY_IS_SHOW_RATE_US_ALLOWED = "is_show_rate_us_allowed";
  /**
   * This key and KEY_LANG_SELECTED hold the same string, so both read and write one stored entry.
   */
  public static final String KEY_LANG_INT = "lang_selected";
  public static final String KEY_LANG_SELECTED = "lang_selected";
  public static final String KEY_LANG_WAS_SHOWN = "lang_was_shown";
  /**
   * The letter keys form a grid of six groups by five positions, thirty keys in all, alongside six
   * word keys.
   */
  public static final String KEY_LETTER_1_1 = "letter_1_1";
  public static final String KEY_LETTER_1_2 = "letter_1_2";
  public static final String KEY_LETTER_1_3 = "letter_1_3";
  public static final String KEY_LETTER_1_4 = "letter_1_4";
  public static final String KEY_LETTER_1_5 = "letter_1_5";
  public static final String KEY_LETTER_2_1 = "letter_2_1";
  public static final String KEY_LETTER_2_2 = "letter_2_2";
  public static final String KEY_LETTER_2_3 = "letter_2_3";
  public static final String KEY_LETTER_2_4 = "letter_2_4";
  public static final String KEY_LETTER_2_5 = "letter_2_5";
  public static final String KEY_LETTER_3_1 = "letter_3_1";
  public static final String KEY_LETTER_3_2 = "letter_3_2";
  public static final String KEY_LETTER_3_3 = "letter_3_3";
  public static final String KEY_LETTER_3_4 = "letter_3_4";
  public static final String KEY_LETTER_3_5 = "letter_3_5";
  public static final String KEY_LETTER_4_1 = "letter_4_1";
  public static final String KEY_LETTER_4_2 = "letter_4_2";
  public static final String KEY_LETTER_4_3 = "letter_4_3";
  public static final String KEY_LETTER_4_4 = "letter_4_4";
  public static final String KEY_LETTER_4_5 = "letter_4_5";
  public static final String KEY_LETTER_5_1 = "letter_5_1";
  public static final String KEY_LETTER_5_2 = "letter_5_2";
  public static final String KEY_LETTER_5_3 = "letter_5_3";
  public static final String KEY_LETTER_5_4 = "letter_5_4";
  public static final String KEY_LETTER_5_5 = "letter_5_5";
  public static final String KEY_LETTER_6_1 = "letter_6_1";
  public static final String KEY_LETTER_6_2 = "letter_6_2";
  public static final String KEY_LETTER_6_3 = "letter_6_3";
  public static final String KEY_LETTER_6_4 = "letter_6_4";
  public static final String KEY_LETTER_6_5 = "letter_6_5";
  public static final String KEY_TIPS_COUNT = "tips_count";
  public static final String KEY_WORD_1 = "word_1";
  public static final String KEY_WORD_2 = "word_2";
  public static final String KEY_WORD_3 = "word_3";
  public static final String KEY_WORD_4 = "word_4";
  public static final String KEY_WORD_5 = "word_5";
  public static final String KEY_WORD_6 = "word_6";
  private static final String GAME_DATA = "game_data";
  /**
   * This editor is public and reused across calls. Values that other code puts on it directly are
   * also flushed by the next setter call.
   */
  public SharedPreferences.Editor mEditor;
  private SharedPreferences mPrefs;
  
  public PreferencesHelper(Context context)
  {
    // MODE_PRIVATE limits the file to this app. The same name always yields the same file, so
    // instances built from different contexts share data.
    this.mPrefs = context.getSharedPreferences(GAME_DATA, Context.MODE_PRIVATE);
    this.mEditor = this.mPrefs.edit();
  }
  
  public boolean getBoolValue(String key, boolean defValue)
  {
    // Throws ClassCastException if the key was stored with a different type, as do the other
    // getters.
    return this.mPrefs.getBoolean(key, defValue);
  }
  
  public int getIntValue(String key, int defValue)
  {
    return this.mPrefs.getInt(key, defValue);
  }
  
  public long getLongValue(String key, long defValue)
  {
    return this.mPrefs.getLong(key, defValue);
  }
  
  public String getStringValue(String key, String defValue)
  {
    return this.mPrefs.getString(key, defValue);
  }
  
  public void setBoolValue(String key, boolean value)
  {
    this.mEditor.putBoolean(key, value);
    this.mEditor.apply();
    // apply writes the change to memory and queues the disk write. commit then writes
    // synchronously on the calling thread, and its boolean result is dropped, so a failed write
    // goes unreported.
    this.mEditor.commit();
  }
  
  public void setIntValue(String key, int value)
  {
    this.mEditor.putInt(key, value);
    this.mEditor.apply();
    this.mEditor.commit();
  }
  
  public void setLongValue(String key, long value)
  {
    this.mEditor.putLong(key, value);
    this.mEditor.apply();
    this.mEditor.commit();
  }
  
  public void setStringValue(String key, String value)
  {
    this.mEditor.putString(key, value);
    this.mEditor.apply();
    this.mEditor.commit();
  }
}
