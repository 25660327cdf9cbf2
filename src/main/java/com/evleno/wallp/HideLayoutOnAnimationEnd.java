/*
 * Animation listener that hides a given RelativeLayout once its animation ends, so the layout
 * stays visible while it animates and disappears afterwards.
 */
package com.evleno.wallp;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class HideLayoutOnAnimationEnd implements Animation.AnimationListener {

    final RelativeLayout layout;

    HideLayoutOnAnimationEnd(DowaloadActivity activity, RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the space the layout took in its parent.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
