/*
 * Serves several screens from one View.OnClickListener: the constructor's mode picks the branch in
 * onClick, and owner is cast to the type that branch expects. A mode paired with the wrong owner
 * therefore fails with a ClassCastException on the first click. The branches open an activity,
 * show a yes/no AlertDialog that hands the answer to another listener, reset an activity's error
 * and progress views before reloading, or move a ViewPager.
 */
package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.evleno.wallp.CategoryActivity;
import com.evleno.wallp.ModelActivity;
import com.evleno.wallp.ModelWallpaper;
import com.evleno.wallp.SearchableActivity;
import com.evleno.wallp.SettingsActivity;

import java.util.List;

import app.wallpaper.ui.CategoryItemViewHolder;
import app.wallpaper.ui.DialogClickHandler;
import app.wallpaper.ui.DismissDialogListener;
import app.wallpaper.ui.RemoveOrRateClickListener;
import app.wallpaper.ui.WallpaperViewHolder2;

/**
 * The app's click listeners, one mode per caller:
 * 4 a general category's image opens that category, 5 a favourite's heart asks before removing it,
 * 6/7/9 the retry buttons of the model list, model wallpapers and search load again, 8 the intro's
 * previous button turns back a page, 10 Settings asks before clearing the search history.
 */
public final class t_2 implements View.OnClickListener {
    private final int mode;
    private final Object owner;

    public t_2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 4: {
                CategoryItemViewHolder holder = (CategoryItemViewHolder) owner;
                // The category name is the entry of the adapter's source list at this holder's
                // current position, so it follows the row even after items move.
                Intent intent = new Intent(holder.adapter.context, CategoryActivity.class);
                intent.putExtra("cName", (String) ((List) holder.adapter.source).get(holder.getAdapterPosition()));
                // 1 selects the general categories (catgen/) instead of the brands (cat/).
                intent.putExtra("ctype", 1);
                holder.adapter.context.startActivity(intent);
                return;
            }
            case 5: {
                WallpaperViewHolder2 holder = (WallpaperViewHolder2) owner;
                AlertDialog.Builder builder = new AlertDialog.Builder(holder.adapter.context);
                builder.setMessage("Remove this wallpaper from favorites?");
                builder.setNegativeButton("No", new DismissDialogListener(7));
                // Only the Yes listener receives the adapter and this holder; No gets neither.
                builder.setPositiveButton("Yes", new RemoveOrRateClickListener(holder.adapter, 0, holder));
                builder.show();
                return;
            }
            case 6: {
                ModelActivity activity = (ModelActivity) owner;
                // Each retry branch hides the error layout and shows the progress bar before
                // starting the load, so whatever the load sets afterwards is what stays on screen.
                // Modes 7 and 9 repeat this for their own activities.
                activity.errorLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.loadData();
                return;
            }
            case 7: {
                ModelWallpaper activity = (ModelWallpaper) owner;
                activity.errorLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.loadWallpapers();
                return;
            }
            case 8: {
                ViewPager viewPager = (ViewPager) owner;
                // On the first page this asks for page -1, which ViewPager clamps to 0, so the
                // click does nothing there.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return;
            }
            case 9: {
                SearchableActivity activity = (SearchableActivity) owner;
                activity.errorLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.searchWallpapers();
                return;
            }
            default: {
                // Every mode not handled above, mode 10 included, lands here and expects a
                // SettingsActivity as owner.
                SettingsActivity activity = (SettingsActivity) owner;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Clear the search history?");
                builder.setNegativeButton("No", new DismissDialogListener(5));
                builder.setPositiveButton("Yes", new DialogClickHandler(3, activity));
                builder.show();
            }
        }
    }
}
