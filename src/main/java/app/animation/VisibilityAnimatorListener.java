/*
 * Tracks a visibility animator run on the owner. Start calls view.a(0, visible), sets animState to
 * 1 and stores the animator. End resets both and, unless the run was cancelled, calls view.a once
 * more.
 */
package app.animation;

import a5.ViewUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import g2.AnimationCallback;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Android calls onAnimationEnd after onAnimationCancel, so this flag is how the end handler
     * tells a cancelled run from a finished one.
     */
    public boolean cancelled;
    public final AnimationCallback endCallback;
    public final FabAnimationHost owner;
    public final boolean visible;

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FabAnimationHost fabAnimationHost = this.owner;
        // The state is cleared before the cancel check, so it resets on cancelled runs as well.
        fabAnimationHost.animState = 0;
        fabAnimationHost.currentAnimator = null;
        if (this.cancelled) {
            return;
        }
        boolean flag = this.visible;
        // When visible is true this passes 8, otherwise 4, with the flag itself as the second
        // argument.
        fabAnimationHost.view.a(flag ? 8 : 4, flag);
        AnimationCallback animationCallback = this.endCallback;
        if (animationCallback != null) {
            ViewUtils.checkTarget(animationCallback.target);
            throw null;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FabAnimationHost fabAnimationHost = this.owner;
        fabAnimationHost.view.a(0, this.visible);
        fabAnimationHost.animState = 1;
        fabAnimationHost.currentAnimator = animator;
        // Cleared at each start so that a reused listener does not carry a cancel from an earlier
        // run.
        this.cancelled = false;
    }

    public VisibilityAnimatorListener(FabAnimationHost fabAnimationHost, boolean visible) {
        this.owner = fabAnimationHost;
        this.visible = visible;
        this.endCallback = null;
    }
}
