/*
 * Handles the two buttons of a promotion dialog. The buy button opens a store listing through a
 * market: URI. If no activity handles that URI, it opens the same listing by web URL instead. The
 * later button only postpones. Both paths write a "launch_later" value derived from the stored
 * timestamp, when an editor was supplied, and then dismiss the dialog.
 */
package app.wallpaper.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class AdPromoClickListener implements View.OnClickListener {

    public final Context mContext;
    public final long timestamp;
    public final androidx.appcompat.app.AlertDialog builder;

    /**
     * May be null; then no "launch_later" value is written, but the dialog still closes.
     */
    public final SharedPreferences.Editor editor;

    public AdPromoClickListener(Context context, SharedPreferences.Editor editor, long timestamp, androidx.appcompat.app.AlertDialog builder) {
        super();
        this.mContext = context;
        this.editor = editor;
        this.timestamp = timestamp;
        this.builder = builder;
    }

    @Override
    public final void onClick(View v1) {
        Intrinsics.checkNotNullParameter(mContext, "$mContext");
        Intrinsics.checkNotNullParameter(builder, "$builder");
        Intrinsics.checkNotNullParameter(v1, "v1");

        if (v1.getId() == R.id.walp_buynow) {
            String MARKET_URI = "market://details?id=com.example.wallpaper.pro";
            Uri uri = Uri.parse(MARKET_URI);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // NO_HISTORY keeps the store activity out of the history stack once the user leaves
            // it, and MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task.
            final int intent_flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT;

            intent.addFlags(intent_flags);

            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                String APP_URL = "http://play.google.com/store/apps/details?id=com.example.wallpaper.pro";
                Intent shareIntent = new Intent("android.intent.action.VIEW", Uri.parse(APP_URL));
                mContext.startActivity(shareIntent);
            }

            if (editor != null) {
                // The buy path stores timestamp + 60 and the later path timestamp + 50, so a
                // timestamp of 1000 gives 1060 or 1050; commit writes synchronously, before the
                // dialog is dismissed.
                editor.putLong("launch_later", timestamp + 60);
                editor.commit();
            }

            builder.dismiss();

        } else if (v1.getId() == R.id.walp_later) {
            if (editor != null) {
                editor.putLong("launch_later", timestamp + 50);
                editor.commit();
            }

            builder.dismiss();
        }

    }

}
