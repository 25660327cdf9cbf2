/*
 * Runs a welcome screen. It fades in the welcome layout, fills a four-page pager, and wires the
 * next and previous buttons and a page-change listener. Two seconds later it posts a fade-out
 * animation on the main thread. The listeners receive the pager, layouts and this activity, so
 * every view is looked up before the listeners are built. Both public fields are assigned only in
 * onCreate and stay null until it has run.
 */
package com.evleno.wallp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.q0_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.t_2;

import app.wallpaper.ui.ActionClickListener;
import app.wallpaper.ui.FragmentListPagerAdapter;
import app.wallpaper.ui.GridSizeFragment;
import app.wallpaper.ui.PreviewCategoryFragment;
import app.wallpaper.ui.PreviewPageChangeListener;
import app.wallpaper.ui.PreviewTabFragment;
import app.wallpaper.ui.ThemePreviewFragment;
import app.wallpaper.ui.WelcomeFadeListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Welcome screen with a four-page view pager and previous/next buttons.
 */
public final class PreviewActivity extends AppCompatActivity {

    public RelativeLayout welcomeLayout;
    public MaterialButton previousButton;

    public static final int START_INDEX = 0;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_preview);

        View viewFindViewById = findViewById(R.id.welcome_layout);
        // Throws, with the quoted expression as its message, if the layout has no view with this
        // id, so a missing id fails here rather than on first use.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(R.id.welcome_layout)");
        welcomeLayout = (RelativeLayout) viewFindViewById;
        LinearLayout linearLayout = findViewById(R.id.button_layout);
        // The animation is loaded with the application context. It starts on the welcome layout
        // right away, so the layout fades in while the pager is still being prepared.
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_text);
        RelativeLayout relativeLayout = welcomeLayout;
        // Mirrors a Kotlin lateinit read: a null field would throw
        // UninitializedPropertyAccessException naming the property, rather than a plain
        // NullPointerException.
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("welcomeLayout");
        }
        relativeLayout.startAnimation(fadeInAnimation);
        View viewFindViewById2 = findViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(R.id.viewPager)");
        CustomViewPager viewPager = (CustomViewPager) viewFindViewById2;
        // With four pages, a limit of 4 keeps every other page's fragment alive from any position,
        // so swiping back and forth never rebuilds a page.
        viewPager.setOffscreenPageLimit(4);

        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        // Insertion order sets page order: 0 tab preview, 1 grid size, 2 category, 3 theme. The
        // list is filled before setAdapter, so the pager sees all four pages the first time it
        // asks for the count.
        PreviewTabFragment previewTabFragment = new PreviewTabFragment();
        fragmentListPagerAdapter.items.add(previewTabFragment);
        GridSizeFragment gridSizeFragment = new GridSizeFragment();
        fragmentListPagerAdapter.items.add(gridSizeFragment);
        PreviewCategoryFragment previewCategoryFragment = new PreviewCategoryFragment();
        fragmentListPagerAdapter.items.add(previewCategoryFragment);
        ThemePreviewFragment themePreviewFragment = new ThemePreviewFragment();
        fragmentListPagerAdapter.items.add(themePreviewFragment);
        viewPager.setAdapter(fragmentListPagerAdapter);
        View viewFindViewById3 = findViewById(R.id.previousButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(R.id.previousButton)");
        previousButton = (MaterialButton) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.nextButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(R.id.nextButton)");
        MaterialButton nextButton = (MaterialButton) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.loading_layout);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(R.id.loading_layout)");
        RelativeLayout relativeLayout2 = (RelativeLayout) viewFindViewById5;
        // The next button's listener holds the pager, the loading layout and the button layout,
        // together with this activity.
        nextButton.setOnClickListener(new ActionClickListener(viewPager, relativeLayout2, linearLayout, this));

        if (previousButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previousButton");
        }
        MaterialButton materialButton2 = previousButton;
        // The previous button's listener is built from the pager alone.
        materialButton2.setOnClickListener(new t_2(8, viewPager));

        // The page-change listener gets both the pager and this activity, so it can react to page
        // switches through either.
        viewPager.addOnPageChangeListener(new PreviewPageChangeListener(viewPager, this));
        Animation animationLoadAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        Intrinsics.checkNotNullExpressionValue(animationLoadAnimation, "loadAnimation(this@Previ…ctivity, R.anim.fade_out)");
        // The listener is attached before the animation is handed to the delayed task, so it is
        // already in place whenever the animation starts.
        animationLoadAnimation.setAnimationListener(new WelcomeFadeListener(this, viewPager, linearLayout));
        // The posted task holds this activity and the fade-out animation, and runs 2000 ms after
        // onCreate on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new q0_2(this, 21, animationLoadAnimation), 2000L);
    }

}
