/*
 * Click handler for DownloadActivity in which action picks the behaviour. Action 0 retries the
 * full-resolution load behind the error layout; any other value toggles the bottom sheet.
 */
package app.wallpaper.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadClickListener implements View.OnClickListener {
  public final int action;
  public final DownloadActivity activity;

  public DownloadClickListener(DownloadActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    int action = this.action;
    DownloadActivity activity = this.activity;
    switch (action) {
      case 0:
        int loadDefault = DownloadActivity.DEFAULT_VALUE;
        // Fails at once if the activity is null, before any view is touched.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        // startAnimation returns immediately, so the progress bar and loading text below appear
        // while the error layout is still sliding.
        loadAnimation.setAnimationListener(new HideOnAnimationEndListener(activity, 1));
        activity.getErrorLayout().startAnimation(loadAnimation);
        activity.getProgressBar().setVisibility(0);
        activity.getDialogText().setText(R.string.loading_infullres);
        activity.getDialogText().setVisibility(0);
        // loadImage starts only after the progress UI is shown.
        activity.loadImage();
        break;
      default:
        int toggleDefault = DownloadActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only STATE_EXPANDED collapses the sheet; collapsed, dragging, settling or hidden all
        // lead to expanded.
        if (activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
          activity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
          break;
        } else {
          activity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
          break;
        }
    }
  }
}
