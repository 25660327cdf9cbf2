/*
 * Reacts to window insets for two DownloadActivity views, chosen by mode, and in both cases
 * returns the insets unchanged so they stay available to other views. Mode 0 strips all padding
 * from the bottom navigation view. Any other mode sets the bottom sheet's peek height to 220dp
 * converted to pixels plus the navigation bar's bottom inset.
 */
package app.wallpaper.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;

import com.evleno.wallp.DownloadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadInsetsListener implements View.OnApplyWindowInsetsListener {
    // 0 clears the bottom navigation padding, anything else sizes the bottom sheet
    public final int mode;
    public final DownloadActivity activity;

    public DownloadInsetsListener(DownloadActivity downloadActivity, int i) {
        this.mode = i;
        this.activity = downloadActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch (this.mode) {
            case 0:
                DownloadActivity downloadActivity = this.activity;
                int i = DownloadActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(downloadActivity, "this$0");
                View view2 = downloadActivity.bottomNavigationView;
                // bottomNavigationView must be assigned before insets arrive; while it is still
                // null, an uninitialized property exception is thrown instead.
                if (view2 != null) {
                    view2.setPadding(0, 0, 0, 0);
                    Intrinsics.checkNotNull(windowInsets);
                    return windowInsets;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
                throw null;
            default:
                DownloadActivity this$0 = this.activity;
                int i2 = DownloadActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(windowInsets, "insets");
                // 220dp above the navigation bar
                this$0.getBottomSheetBehavior().setPeekHeight(((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220.0f, this$0.getResources().getDisplayMetrics())) + windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom);
                return windowInsets;
        }
    }
}
