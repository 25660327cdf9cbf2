package app.wallpaper.ui;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.a_2;
import com.google.android.play.core.appupdate.c_2;
import com.google.android.play.core.appupdate.e_2;
import com.google.android.play.core.appupdate.m_2;
import com.evleno.wallp.MainActivity;

import tasks.SuccessListener;

/**
 * Success callback for the app-update query. It registers the install-state listener, then starts
 * the update flow at most once per info object.
 */
public final class UpdateListener implements SuccessListener {

    public final MainActivity activity;

    public UpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        a_2 info = (a_2) result;
        if (info.a == 2 && info.a(m_2.a()) != null) {
            e_2 appUpdateManager = activity.appUpdateManager;
            UpdateStateListener INSTALL_STATE_UPDATED_LISTENER = activity.installStateListener;
            synchronized (appUpdateManager) {
                c_2 registry = appUpdateManager.b;
                synchronized (registry) {
                    registry.a.e("registerListener");
                    // A null listener is rejected before it is added to the registry.
                    if (INSTALL_STATE_UPDATED_LISTENER == null) {
                        throw new NullPointerException("Registered Play Core listener should not be null.");
                    }
                    registry.d.add(INSTALL_STATE_UPDATED_LISTENER);
                    registry.a();
                }
            }

            try {
                activity.appUpdateManager.getClass();
                m_2 update_options = m_2.a();

                if (info.a(update_options) != null) {
                    // info.h is set before the flow starts, so a second callback with the same
                    // info returns early instead of starting it twice.
                    if (info.h) {
                        return;
                    }

                    info.h = true;

                    PendingIntent pending_intent = info.a(update_options);

                    // 441 is the request code the flow's result comes back with.
                    activity.startIntentSenderForResult(
                            pending_intent.getIntentSender(),
                            441, null, 0, 0,
                            0, null);
                }
            } catch (IntentSender.SendIntentException e) {
                // A failed send is only logged, and the listener stays registered.
                e.printStackTrace();
            }

        }

    }

}
