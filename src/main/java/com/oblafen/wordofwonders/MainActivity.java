package com.oblafen.wordofwonders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game screen, opened by the start buttons and by the bonus notification; it starts the
 * daily-bonus reminder.
 */
public class MainActivity
  extends Activity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    startService(new Intent(this, MyService.class));
  }
}
