/*
 * Activity that only inflates reapeating_activity_layout when created and adds no behaviour of its
 * own.
 */
package com.oblafen.wordofwonders;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Reapiting_activity
  extends AppCompatActivity
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reapeating_activity_layout);
  }
}
