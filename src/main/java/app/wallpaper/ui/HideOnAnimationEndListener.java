/*
 * Hides DownloadActivity's error layout once an animation ends; DownloadCallback uses it with its
 * slide-up animation. Start and repeat events do nothing beyond a null check on the animation.
 * Every variant runs the same code, because case 0 falls out of each switch to statements that
 * match the default branch.
 */
package app.wallpaper.ui;

import android.view.animation.Animation;

import com.evleno.wallp.DownloadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final int variant;
    public final DownloadActivity activity;

    public HideOnAnimationEndListener(DownloadActivity downloadActivity, int variant) {
        this.variant = variant;
        this.activity = downloadActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int variant = this.variant;
        DownloadActivity downloadActivity = this.activity;
        switch (variant) {
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                // GONE is applied only at the end, so the layout stays in place for the whole
                // slide; hiding it earlier would cut the animation short.
                downloadActivity.getErrorLayout().setVisibility(8);
                return;
            }
            case 0:
        }
        Intrinsics.checkNotNullParameter(animation, "animation");
        downloadActivity.getErrorLayout().setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.variant) {
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                return;
            }
            case 0:
        }
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.variant) {
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                return;
            }
            case 0:
        }
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
