package com.oblafen.wordofwonders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The game screen; it starts the daily-bonus reminder. */
public class MainActivity
  extends Activity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    startService(new Intent(this, MyService.class));
  }
}
