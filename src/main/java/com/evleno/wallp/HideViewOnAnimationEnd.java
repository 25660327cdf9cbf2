/*
 * Animation listener that hides the activity's connection-error view when an animation ends;
 * loadWallpaperImage attaches it to the slide-up, so the view vanishes only after sliding out.
 */
package com.evleno.wallp;

import android.view.View;
import android.view.animation.Animation;

public class HideViewOnAnimationEnd implements Animation.AnimationListener {

    final DowaloadActivity activity;

    HideViewOnAnimationEnd(DowaloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.connectionErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
