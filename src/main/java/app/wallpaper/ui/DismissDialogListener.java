/*
 * A dismiss-only listener used by many dialogs: each mode reads a static value of some class into
 * a local and then closes the dialog, with no other effect. Modes 6, 7 and the default branch also
 * null-check the dialog before dismissing.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;

import com.evleno.wallp.AutoWallpaperChanger;
import com.evleno.wallp.FavoriteActivity;
import com.evleno.wallp.MainActivity;
import com.evleno.wallp.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects only the branch; the which argument is ignored in every case.
     */
    public final int mode;

    public DismissDialogListener(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode)
        {
            case 0:
            {
                int index = AutoWallpaperChanger.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }

            case 1:
            {
                int index = AutoWallpaperChanger.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }

            case 2:
            {
                int index = AutoWallpaperChanger.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }

            case 3:
            {
                int index = AutoWallpaperChanger.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }

            case 4:
            {
                int index = AutoWallpaperChanger.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }

            // A null dialog throws NullPointerException under the name "dialog1".
            case 6:
            {
                int defaultFlag = FavoriteActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(dialog, "dialog1");
                dialog.dismiss();
                return;
            }

            case 7:
            {
                int ZERO = WallpaperViewHolder2.ZERO;
                Intrinsics.checkNotNullParameter(dialog, "dialog1");
                dialog.dismiss();
                return;
            }

            case 8:
            {
                int rc = MainActivity.RC_SIGN_IN;
                dialog.dismiss();
                return;
            }

            case 9:
            {
                int rc = MainActivity.RC_SIGN_IN;
                dialog.dismiss();
                return;
            }

            // Reached by mode 5, by negative modes and by modes above 9.
            default:
            {
                int DEFAULT_INDEX = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dialog, "dialog1");
                dialog.dismiss();
                return;
            }
        }
    }

}
