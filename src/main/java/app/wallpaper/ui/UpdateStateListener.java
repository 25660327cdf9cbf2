/*
 * Watches in-app update progress for MainActivity. Once the update has been downloaded, it stops
 * listening and shows an indefinite snackbar whose RESTART action completes the install through
 * UpdatePromptClickListener mode 1. Any other install status is ignored. The snackbar uses app
 * colors and is lifted 130 pixels from the bottom.
 */
package app.wallpaper.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.evleno.wallp.MainActivity;
import com.evleno.wallp.R;

public final class UpdateStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public UpdateStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        MainActivity this$0 = this.activity;
        int i = MainActivity.DEFAULT_VALUE;
        this$0.getClass();
        // 11: the update has been downloaded
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            // Removes the activity's installStateListener first, so later DOWNLOADED reports
            // through it do not stack more snackbars.
            this$0.appUpdateManager.unregisterListener(this$0.installStateListener);
            View findViewById = this$0.findViewById(16908290);
            // LENGTH_INDEFINITE keeps the prompt on screen until the action is tapped or the
            // snackbar is dismissed in code.
            final Snackbar messageNotifier = Snackbar.make(findViewById, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
            messageNotifier.getView().setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this$0, R.color.colorPrimaryAmoled)));
            messageNotifier.setTextColor(ContextCompat.getColor(this$0, R.color.colorPrimaryLight));
            final UpdatePromptClickListener listener2 = new UpdatePromptClickListener(this$0, 1);
            messageNotifier.setAction("RESTART", listener2);
            messageNotifier.setActionTextColor(ContextCompat.getColor(this$0, R.color.colorAccentSecondry));
            messageNotifier.show();
            // The margin is changed after show(), on the layout params the snackbar view already
            // holds.
            View notifierLayout = messageNotifier.getView();
            ViewGroup.LayoutParams layoutParams = notifierLayout.getLayoutParams();
            // Only margin-capable layout params can be moved; otherwise the snackbar keeps its
            // default position.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Keeps the left, top and right margins and sets the bottom to 130 raw pixels, so
                // the physical gap depends on screen density.
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, 130);
                notifierLayout.setLayoutParams(marginLayoutParams);
            }
        }
    }
}
