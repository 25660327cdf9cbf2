/*
 * Animates an integer offset on the owner's offset controller from a captured start to a chosen
 * target. The first update of a run reads the controller's current offset (0 when there is no
 * controller) as the start and picks the target by the listener's type. Every update then writes
 * the interpolated value, and the end handler writes the target itself and clears running, so the
 * next run captures its start afresh. Writes are skipped while the owner has no controller.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import g7.OffsetController;

public abstract class AnimationValueListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public boolean running;
    public float startValue;
    public float targetOffset;

    public final FabAnimationHost owner;

    @Override
    public final void onAnimationEnd(Animator animator) {
        int intValue = (int) targetOffset;
        OffsetController offsetController = this.owner.offsetController;
        if (offsetController != null) {
            offsetController.setOffset(intValue);
        }
        this.running = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float offset = 0.0f;
        if (!this.running) {
            OffsetController controller = this.owner.offsetController;
            if (controller == null) {
                offset = 0.0f;
            } else {
                offset = controller.state.offset;
            }
            this.startValue = offset;
            // The downcast means only TargetOffsetListener instances can run this; any other
            // subclass fails with a ClassCastException on its first frame.
            TargetOffsetListener listener = (TargetOffsetListener) this;
            switch (listener.type) {
                case 0:
                    offset = 0.0f;
                    break;
                case 1:
                    FabAnimationHost fabAnimationHost = listener.host;
                    offset = fabAnimationHost.baseOffset + fabAnimationHost.hoverOffset;
                    break;
                case 2:
                    FabAnimationHost fabAnimationHost2 = listener.host;
                    offset = fabAnimationHost2.baseOffset + fabAnimationHost2.pressedOffset;
                    break;
                default:
                    offset = listener.host.baseOffset;
                    break;
            }
            this.targetOffset = offset;
            this.running = true;
        }
        float fraction = valueAnimator.getAnimatedFraction();
        // Linear interpolation: start 10, target 30 and fraction 0.25 give 15.
        float value = (fraction * (this.targetOffset - this.startValue)) + this.startValue;
        // The int cast truncates toward zero, so 15.9 becomes 15 and -2.7 becomes -2.
        int intValue = (int) value;
        OffsetController controller2 = this.owner.offsetController;
        if (controller2 != null) {
            controller2.setOffset(intValue);
        }
    }

    public AnimationValueListener(FabHost fabHost) {
        super();
        this.owner = fabHost;
    }
}
