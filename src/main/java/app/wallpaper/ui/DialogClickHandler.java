/*
 * Runs the click action for four different dialogs. The constructor's kind picks the action, and
 * the stored target is cast to the type that action needs. Kind 0 clears the saved favorites and
 * reloads the favorites screen. Kind 1 applies the sort choice from a single-choice list and
 * restarts loading in the popular screen, and kind 2 records that the rating prompt should not
 * appear again. Any other kind clears recent search suggestions and reports it in a snackbar; a
 * kind paired with a target of the wrong type fails with a ClassCastException on click.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.SearchRecentSuggestions;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallp.FavoriteActivity;
import com.evleno.wallp.SettingsActivity;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1 or 2, with every other value going to the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action: a FavoriteActivity, PopularFragment, SharedPreferences.Editor or
     * SettingsActivity, matching kind in that order; for kind 2 it may be null.
     */
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                FavoriteActivity favoriteActivity = (FavoriteActivity) target;
                int favoriteInit = FavoriteActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(favoriteActivity, "this$0");
                SharedPreferences sharedPreferences = favoriteActivity.getSharedPreferences("PRODUCT_APP", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\n  …ATE\n                    )");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "settings.edit()");
                // Putting null for a key is the same as removing it, so the reload that follows
                // finds no stored favorites.
                edit.putString("Product_Favorite", (String) null);
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so loadFavorites already sees the cleared value.
                edit.apply();
                favoriteActivity.loadFavorites();
                return;
            case 1:
                PopularFragment popularFragment = (PopularFragment) target;
                int popularInit = PopularFragment.CLASS_INIT;
                Intrinsics.checkNotNullParameter(popularFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                // The dialog must be an AlertDialog with a choice list. Position 1 selects the
                // second endpoint with the popularrecent sort key, and any other value, including
                // -1 when nothing is checked, falls back to the popular endpoint and key.
                int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                View progressBar = popularFragment.progressBar;
                if (progressBar != null) {
                    // The spinner becomes VISIBLE (0), and the list and error layout are then set
                    // GONE (8), so only progress shows while the new sort loads.
                    progressBar.setVisibility(0);
                    if (checkedItemPosition == 1) {
                        popularFragment.url = "https://www.wallpaperapi.example/apiwalf/popularnew.php";
                        popularFragment.sortKey = "popularrecent";
                    } else {
                        popularFragment.url = "https://www.wallpaperapi.example/apiwalf/popular.php";
                        popularFragment.sortKey = "popular";
                    }
                    // Old items are dropped before the reload so the newly sorted page is not
                    // appended to the previous list.
                    popularFragment.items.clear();
                    // Stores the chosen position under popularby so the choice persists.
                    popularFragment.getPreferences().edit().putInt("popularby", checkedItemPosition).apply();
                    View recyclerView = popularFragment.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(8);
                        View errorLayout = popularFragment.errorLayout;
                        if (errorLayout != null) {
                            errorLayout.setVisibility(8);
                            RecyclerView recyclerView2 = popularFragment.recyclerView;
                            if (recyclerView2 != null) {
                                // With the adapter cleared, LoadWallpapersRunnable finds no
                                // adapter on the next result and builds a new WallpaperAdapter and
                                // listener.
                                recyclerView2.setAdapter(null);
                                popularFragment.loadItems();
                                dialogInterface.dismiss();
                                return;
                            }
                            // If any of these view fields is still unset, Kotlin's
                            // uninitialized-property exception is thrown, after the items have
                            // already been cleared.
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("layout");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            case 2:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog12");
                // With a null editor nothing is stored, but the dialog is still dismissed.
                if (editor != null) {
                    editor.putBoolean("dontshowagainrate", true);
                    // commit writes synchronously, so the flag is on disk before the dialog
                    // closes.
                    editor.commit();
                }
                dialogInterface.dismiss();
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                int settingsInit = SettingsActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // The authority and mode identify the recent-suggestions provider whose saved
                // queries clearHistory deletes.
                new SearchRecentSuggestions(settingsActivity, "com.evleno.wallp.MySuggestionProvider", 1).clearHistory();
                Snackbar presenter = settingsActivity.snackbar;
                // The snackbar field is read again for each call and asserted non-null, so the
                // activity must have created it before this dialog can be clicked.
                Intrinsics.checkNotNull(presenter);
                // snackbar gets its duration, message and show calls in this order.
                presenter.setDuration(Snackbar.LENGTH_LONG);
                Snackbar notifier = settingsActivity.snackbar;
                Intrinsics.checkNotNull(notifier);
                notifier.setText("Search History Cleared");
                Snackbar notifier2 = settingsActivity.snackbar;
                Intrinsics.checkNotNull(notifier2);
                notifier2.show();
                return;
        }
    }
}
