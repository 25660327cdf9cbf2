/*
 * Flips one boolean condition of the auto wallpaper changer on each click, writes the new value to
 * the changer's shared preferences and mirrors it on the CheckBox. The stored value, not the
 * CheckBox state, decides the direction. Mode 0 works on "wificheck" and any other mode on
 * "chargingcheck".
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.CheckBox;

import com.evleno.wallp.AutoWallpaperChanger;

public final class AutoChangerCheckListener implements View.OnClickListener {
    // 0 toggles the Wi-Fi condition, anything else the charging condition
    public final int mode;
    public final AutoWallpaperChanger changer;
    public final CheckBox checkBox;

    public AutoChangerCheckListener(AutoWallpaperChanger wallpaperChanger, CheckBox checkBox, int i) {
        this.mode = i;
        this.changer = wallpaperChanger;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The default here is true, so with nothing stored the first click turns the Wi-Fi
                // condition off.
                if (this.changer.prefs.getBoolean("wificheck", true)) {
                    this.checkBox.setChecked(false);
                    this.changer.prefs.edit().putBoolean("wificheck", false).apply();
                    return;
                }
                this.checkBox.setChecked(true);
                this.changer.prefs.edit().putBoolean("wificheck", true).apply();
                return;
            default:
                // The default here is false, so with nothing stored the first click turns the
                // charging condition on.
                if (this.changer.prefs.getBoolean("chargingcheck", false)) {
                    this.checkBox.setChecked(false);
                    this.changer.prefs.edit().putBoolean("chargingcheck", false).apply();
                    return;
                }
                this.checkBox.setChecked(true);
                this.changer.prefs.edit().putBoolean("chargingcheck", true).apply();
                return;
        }
    }
}
