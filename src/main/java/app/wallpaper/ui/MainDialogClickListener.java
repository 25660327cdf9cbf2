/*
 * Handles the buttons of a storage permission dialog in MainActivity. Mode 0 opens the system app
 * details screen for this package so the user can grant the permission there. Any other mode asks
 * for WRITE_EXTERNAL_STORAGE again and dismisses the dialog.
 */
package app.wallpaper.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evleno.wallp.MainActivity;

import androidx.core.app.ActivityCompat;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    // 0 opens the app settings, anything else asks for the storage permission again
    public final int mode;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i2 = MainActivity.DEFAULT_VALUE;
                mainActivity.getClass();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                // The "package:" URI with the app's own package name makes the details screen open
                // on this app instead of the app list.
                intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                // The three flags are added one by one and OR together on the intent before it is
                // started.
                intent.addFlags(268435456);
                intent.addFlags(1073741824);
                intent.addFlags(8388608);
                mainActivity.startActivity(intent);
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                int i3 = MainActivity.DEFAULT_VALUE;
                mainActivity2.getClass();
                // The answer arrives in the activity's onRequestPermissionsResult with request
                // code 1. The dialog is dismissed right after asking, without waiting for that
                // answer.
                ActivityCompat.requestPermissions(mainActivity2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                dialogInterface.dismiss();
                return;
        }
    }
}
