/*
 * Dialog click listener with two actions chosen by kind. Kind 0 removes the wallpaper at the
 * holder's adapter position from the favorites saved through FavoritesHelper and from the
 * ThumbnailAdapter's list, then notifies the adapter. Any other kind opens the app's store page,
 * falls back to a web page when no store app handles the link, marks the rating prompt as done and
 * dismisses the dialog. target and extra must have the types the chosen branch casts them to.
 */
package app.wallpaper.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evleno.wallp.WallpaperDataObject;

import java.util.ArrayList;

import app.misc.FavoritesHelper;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveOrRateClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * The second object for the action: the WallpaperViewHolder2 for kind 0, or a possibly null
     * SharedPreferences.Editor for the other kind.
     */
    public final Object extra;

    public RemoveOrRateClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                ThumbnailAdapter thumbnailAdapter = (ThumbnailAdapter) target;
                WallpaperViewHolder2 wallpaperViewHolder2 = (WallpaperViewHolder2) extra;
                Intrinsics.checkNotNullParameter(thumbnailAdapter, "this$0");
                Intrinsics.checkNotNullParameter(wallpaperViewHolder2, "this$1");
                ArrayList items = (ArrayList) thumbnailAdapter.items;
                WallpaperDataObject wallpaperDataObject = (WallpaperDataObject) items.get(wallpaperViewHolder2.getAdapterPosition());
                Context context = thumbnailAdapter.context;
                ArrayList favorites = FavoritesHelper.loadFavorites(context);
                if (favorites != null) {
                    // ArrayList.remove uses WallpaperDataObject equality to find the saved entry;
                    // if loadFavorites returns null, nothing is saved, but the item is still
                    // removed from the list.
                    favorites.remove(wallpaperDataObject);
                    FavoritesHelper.saveFavorites(context, favorites);
                }
                // The same position drives both the list removal and the notification; for
                // example, removing position 2 from 5 items leaves 4 and tells the adapter that
                // item 2 is gone.
                items.remove(wallpaperViewHolder2.getAdapterPosition());
                thumbnailAdapter.notifyItemRemoved(wallpaperViewHolder2.getAdapterPosition());
                return;
            default:
                Context context2 = (Context) target;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) extra;
                Intrinsics.checkNotNullParameter(context2, "$mContext");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog1");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.evleno.wallp"));
                intent.addFlags(1208483840);
                // If no activity handles the market link, the ActivityNotFoundException switches
                // to the web address of the same listing.
                try {
                    context2.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    context2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.evleno.wallp")));
                }
                // The flag is stored after either link has opened, and only when an editor was
                // supplied.
                if (editor != null) {
                    editor.putBoolean("dontshowagainrate", true);
                    // commit writes synchronously before the dialog closes.
                    editor.commit();
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
