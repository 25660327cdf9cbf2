/*
 * Records the owner's animation state around an animator run. On start it calls view.a(0,
 * toVisible), sets animState to 2 and keeps the animator as currentAnimator. On end it resets
 * animState to 0 and drops that reference.
 */
package app.animation;

import a5.ViewUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import g2.AnimationCallback;

public final class StateAnimatorListener extends AnimatorListenerAdapter {
    public final AnimationCallback endCallback;
    public final FabAnimationHost owner;
    public final boolean toVisible;

    @Override
    public final void onAnimationEnd(Animator animator) {
        FabAnimationHost fabAnimationHost = this.owner;
        fabAnimationHost.animState = 0;
        fabAnimationHost.currentAnimator = null;
        AnimationCallback animationCallback = this.endCallback;
        if (animationCallback != null) {
            ViewUtils.checkTarget(animationCallback.target);
            throw null;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FabAnimationHost fabAnimationHost = this.owner;
        fabAnimationHost.view.a(0, this.toVisible);
        // Uses 2 where the visibility listener uses 1; both listeners use 0 once a run ends.
        fabAnimationHost.animState = 2;
        fabAnimationHost.currentAnimator = animator;
    }

    public StateAnimatorListener(FabAnimationHost fabAnimationHost, boolean toVisible) {
        this.owner = fabAnimationHost;
        this.toVisible = toVisible;
        this.endCallback = null;
    }
}
