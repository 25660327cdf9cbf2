/*
 * Responds to a successful app-update query. When an update is available and the flexible type is
 * allowed, it registers the activity's install-state listener. It then starts the flexible update
 * flow, whose result returns to the activity with request code 441. A SendIntentException is only
 * printed, and in every other case nothing happens.
 */
package app.wallpaper.ui;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.evleno.wallp.MainActivity;

public final class UpdateListener implements OnSuccessListener<AppUpdateInfo> {

    public final MainActivity activity;

    public UpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // The listener is registered before the flow starts, so it is in place for
            // install-state changes from that flow.
            activity.appUpdateManager.registerListener(activity.installStateListener);

            try {
                activity.appUpdateManager.startUpdateFlowForResult(
                        info, activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 441);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        }

    }

}
