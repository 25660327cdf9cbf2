/*
 * After a reboot, re-arms the wallpaper alarm if the auto changer was switched on, because Android
 * clears alarms when the device restarts. The first change then comes one chosen interval after
 * boot.
 */
package com.evleno.wallp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmRecieverReboot extends BroadcastReceiver {
    public SharedPreferences prefs;

    public AlarmRecieverReboot() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            prefs = context.getSharedPreferences("wallpPref", 0);
            //get the stored value if user clicked the turn on the service
            boolean isAutoChangerEnabled = prefs.getBoolean("autochanger", false);

            //if the service was turned on
            if (isAutoChangerEnabled) {
                //reschedule the alarm

                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // The default 5 means 24 hours. This table must stay in step with AlarmReceiver
                // and the settings screen.
                int plMinutes = prefs.getInt("duration", 5);
                int intervals[] = {1000 * 60 * 30, 1000 * 60 * 60, 1000 * 60 * 60 * 3, 1000 * 60 * 60 * 6, 1000 * 60 * 60 * 12, 1000 * 60 * 60 * 24};
                int minutes = intervals[plMinutes];
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes, pendingIntent2);
            }
        }
    }
}
