/*
 * Shows and hides views with view animations, switching visibility when a fade-in starts or a
 * fade-out ends and invoking an optional callback. It also swaps text with an animation and starts
 * animated vector drawables on an ImageView. The fade methods come in pairs: one uses a fixed
 * animation resource and one takes an animation resource id, and both versions skip the same
 * cases.
 */
package com.mirotra.customer.core.common.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.yumasoft.ypos.sushiwhite.customer.R;

import dn.a_2;

public class AnimationHelper {

  public static void fadeIn(View view, a_2 callback) {
    // Skips only when the view is already visible with no animation attached. A view that is
    // visible but still animating, for example mid fade-out, gets the fade-in started on it.
    if (view.getVisibility() == View.VISIBLE && view.getAnimation() == null) {
      return;
    }
    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.new_fade_in);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // Visibility is set when the animation starts so the view is visible for the whole fade.
        // The callback also fires here, before the fade finishes, unlike fadeInWithAnimation,
        // which calls it at the end.
        view.setVisibility(View.VISIBLE);
        if (callback != null) {
          callback.call();
        }
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);

  }

  public static void fadeInWithAnimation(View view, a_2 callback, int animationResId) {
    if (view.getVisibility() == View.VISIBLE && view.getAnimation() == null) {
      return;
    }
    Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationResId);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (callback != null) {
          callback.call();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);
  }

  public static void fadeOut(View view, a_2 callback) {
    // Clearing first cancels any running animation, such as a fade-in, so getAnimation() is null
    // at the check and the early return depends on visibility alone. An INVISIBLE view still runs
    // the fade and ends up GONE.
    view.clearAnimation();
    if (view.getVisibility() == View.GONE && view.getAnimation() == null) {
      return;
    }
    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.new_fade_out);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // GONE is set only after the fade completes, so the view stays laid out while it fades
        // out; the callback runs after that.
        view.setVisibility(View.GONE);
        if (callback != null) {
          callback.call();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);
  }

  public static void fadeOutWithAnimation(View view, a_2 callback, int animationResId) {
    view.clearAnimation();
    if (view.getVisibility() == View.GONE && view.getAnimation() == null) {
      return;
    }
    Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationResId);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        if (callback != null) {
          callback.call();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);
  }

  public static void setTextWithAnimation(TextView textView, int animationResId, int stringResId) {
    Animation animation = AnimationUtils.loadAnimation(textView.getContext(), animationResId);
    // The text is replaced right after the animation starts, not when it ends, so the animation
    // plays over the new text.
    textView.startAnimation(animation);
    textView.setText(textView.getContext().getString(stringResId));
  }

  public static void setAnimatedDrawable(int animatedVector, ImageView imageView) {
    AnimatedVectorDrawableCompat snowAnimatedVectorDrawable = AnimatedVectorDrawableCompat
                                                          .create(imageView.getContext(), animatedVector);
    if (snowAnimatedVectorDrawable != null) {
      imageView.setImageDrawable(snowAnimatedVectorDrawable);
      snowAnimatedVectorDrawable.start();
    } else {
      // When the drawable cannot be created, the error is logged and the ImageView keeps whatever
      // drawable it already had.
      Logger.logException(new NullPointerException("animated drawable null"));
    }
  }
}
