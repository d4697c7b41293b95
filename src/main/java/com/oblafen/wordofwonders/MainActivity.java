package com.oblafen.wordofwonders;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game screen, opened by the start buttons and by the bonus notification.
 */
public class MainActivity
  extends Activity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
