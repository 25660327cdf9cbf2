/*
 * Animation listener that acts only when an animation ends. It then hides the activity's welcome
 * layout, makes the pager and a linear layout visible, and runs the same fade-in animation on
 * both. Start and repeat events only check their argument.
 */
package app.wallpaper.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.evleno.wallp.CustomViewPager;
import com.evleno.wallp.PreviewActivity;
import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeFadeListener implements Animation.AnimationListener {
    public final PreviewActivity activity;
    public final CustomViewPager pager;
    public final LinearLayout layout;

    public WelcomeFadeListener(PreviewActivity activity, CustomViewPager pager, LinearLayout layout) {
        this.activity = activity;
        this.pager = pager;
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");

        PreviewActivity previewActivity = this.activity;
        View view = previewActivity.welcomeLayout;
        // welcomeLayout behaves as a late-initialized property. If it was never set, this throws
        // UninitializedPropertyAccessException naming it, and the throw null after it is never
        // reached.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("welcomeLayout");
            throw null;
        }
        // 8 is View.GONE, so the welcome layout stops taking up space as well as being hidden.
        view.setVisibility(8);
        Animation loadAnimation = AnimationUtils.loadAnimation(previewActivity.getApplicationContext(), R.anim.fadein);
        Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(\n         ….fadein\n                )");

        CustomViewPager customViewPager = this.pager;
        // 0 is View.VISIBLE. Both views are shown before the fade-in starts so that they animate
        // in rather than staying hidden.
        customViewPager.setVisibility(0);
        LinearLayout linearLayout = this.layout;
        linearLayout.setVisibility(0);
        customViewPager.startAnimation(loadAnimation);
        linearLayout.startAnimation(loadAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
