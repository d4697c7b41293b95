// Stand-in for the Flubber animation library, which no registry serves: only the members that
// StartActivity calls, animating the view for real with a property animator.
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.PathInterpolator;

public class Flubber
{
  public enum AnimationPreset { SCALE_X, SCALE_Y, POP }

  public enum Curve { BZR_EASE_IN_OUT }

  private AnimationPreset preset;
  // The scale range for the SCALE_X or SCALE_Y preset.
  private float from = 1f;
  private float to = 1f;
  private long duration;
  private boolean autoStart;

  public static Flubber with()
  {
    return new Flubber();
  }

  public Flubber animation(AnimationPreset preset)
  {
    this.preset = preset;
    return this;
  }

  public Flubber scaleX(float from, float to)
  {
    this.from = from;
    this.to = to;
    return this;
  }

  public Flubber scaleY(float from, float to)
  {
    return scaleX(from, to);
  }

  // The only curve; createFor sets its cubic Bezier.
  public Flubber interpolator(Curve curve)
  {
    return this;
  }

  public Flubber duration(long duration)
  {
    this.duration = duration;
    return this;
  }

  public Flubber autoStart(boolean autoStart)
  {
    this.autoStart = autoStart;
    return this;
  }

  public Animator createFor(View view)
  {
    // POP: a short grow and back to full size.
    Animator animator = preset == AnimationPreset.POP
        ? ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f))
        : ObjectAnimator.ofFloat(view, preset == AnimationPreset.SCALE_X ? View.SCALE_X : View.SCALE_Y, from, to);
    animator.setDuration(duration);
    animator.setInterpolator(new PathInterpolator(0.42f, 0f, 0.58f, 1f));
    if (autoStart) {
      animator.start();
    }
    return animator;
  }
}
