/*
 * Handles clicks for five unrelated screens through one View.OnClickListener. The int mode picks
 * the branch, and each branch casts the four Object fields back to the types it expects. Mode 0
 * opens the wallpaper source picker in AutoWallpaperChanger, mode 1 toggles the current wallpaper
 * in the stored favorites list of DownloadActivity, mode 2 steps the onboarding pager in
 * PreviewActivity, mode 3 opens the grid size picker in SettingsActivity, and any other value
 * flips the notification topic subscriptions. The caller must put the right objects in target,
 * data, extra and secondExtra for the chosen mode, or the casts throw ClassCastException on click.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evleno.wallp.AutoWallpaperChanger;
import com.evleno.wallp.CustomViewPager;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.MainActivity;
import com.evleno.wallp.PreviewActivity;
import com.evleno.wallp.R;
import com.evleno.wallp.SettingsActivity;
import com.evleno.wallp.WallpaperDataObject;

import app.misc.FavoritesHelper;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int mode;
    /**
     * Typed as KeyEvent.Callback because both activities and views implement it. It holds
     * AutoWallpaperChanger, DownloadActivity, CustomViewPager or SettingsActivity for modes 0 to
     * 3, and the MaterialSwitch for any other mode.
     */
    public final KeyEvent.Callback target;
    /**
     * data, extra and secondExtra carry the per-mode arguments, and the branch in onClick fixes
     * their types. For example, in mode 1 data is the favorite ImageView, extra the
     * FavoritesHelper and secondExtra the Toast.
     */
    public final Object data;
    public final Object extra;
    public final Object secondExtra;

    /**
     * General constructor; mode comes last and must match the objects passed before it.
     */
    public ActionClickListener(KeyEvent.Callback target, Object data, Object extra, Object secondExtra, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.secondExtra = secondExtra;
    }

    /**
     * Builds the mode 2 listener. The RelativeLayout goes to extra and the LinearLayout of dots
     * goes to data, which matches the casts in case 2 rather than the parameter order.
     */
    public ActionClickListener(CustomViewPager $viewPager, RelativeLayout $relativeLayout, LinearLayout $linearLayout, PreviewActivity this$0) {
        this.mode = 2;
        this.target = $viewPager;
        this.extra = $relativeLayout;
        this.data = $linearLayout;
        this.secondExtra = this$0;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AutoWallpaperChanger tmpAutoWallpaperChanger = (AutoWallpaperChanger) this.target;
                final String[] rowsArray = (String[]) this.data;
                final RelativeLayout textLayout = (RelativeLayout) this.extra;
                final TextView selectedSource = (TextView) this.secondExtra;
                // With "autochanger" on (default off), only a message dialog appears, so the
                // source cannot be changed while auto changing is active.
                boolean autoChange = tmpAutoWallpaperChanger.prefs.getBoolean("autochanger", false);
                // Any exception while building or showing either dialog is swallowed, so a failure
                // shows nothing and the click has no effect.
                try {
                    if (autoChange) {
                        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(tmpAutoWallpaperChanger);
                        dialog.setMessage("Please turn off Auto Wallpaper Changer to change source");
                        dialog.setPositiveButton("Okay", new DismissDialogListener(1));
                        dialog.show();
                    } else {
                        final MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(tmpAutoWallpaperChanger);
                        dialog.setTitle("Source");
                        // Preselects the stored "source" index, default 0. No per-item listener is
                        // given; the Set button's ChoiceDialogListener gets the changer, layout,
                        // TextView and rows array.
                        dialog.setSingleChoiceItems(rowsArray, tmpAutoWallpaperChanger.prefs.getInt("source", 0), null);
                        dialog.setPositiveButton("Set", new ChoiceDialogListener(tmpAutoWallpaperChanger, textLayout, selectedSource, rowsArray));
                        dialog.show();
                    }
                } catch (Exception ignored) {
                }
                return;
            case 1:
                DownloadActivity tmpDownloadActivity = (DownloadActivity) this.target;
                ImageView favButton = (ImageView) this.data;
                FavoritesHelper multiModeHelper = (FavoritesHelper) this.extra;
                Toast toast = (Toast) this.secondExtra;
                int i = DownloadActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(tmpDownloadActivity, "this$0");
                Intrinsics.checkNotNullParameter(multiModeHelper, "$addToFavourites");
                // isFavorite decides the direction and is flipped at the end of each branch, so
                // repeated clicks alternate between remove and add.
                if (tmpDownloadActivity.isFavorite) {
                    favButton.setImageDrawable(ContextCompat.getDrawable(tmpDownloadActivity, R.drawable.ic_outline_favorite_border_24px));
                    WallpaperDataObject newObject = tmpDownloadActivity.getWallpaperDataObject();
                    ArrayList<WallpaperDataObject> tmpWallpaperList = FavoritesHelper.loadFavorites(tmpDownloadActivity);
                    // With no saved list (null), nothing is written, but the icon, toast and flag
                    // still change.
                    if (tmpWallpaperList != null) {
                        // ArrayList.remove drops the first element equal to this object under
                        // WallpaperDataObject.equals. If none matches, the unchanged list is still
                        // saved.
                        tmpWallpaperList.remove(newObject);
                        FavoritesHelper.saveFavorites(tmpDownloadActivity, tmpWallpaperList);
                    }
                    toast.setText(R.string.fav_removed);
                    toast.show();
                    tmpDownloadActivity.isFavorite = false;
                    return;
                }
                favButton.setImageDrawable(ContextCompat.getDrawable(tmpDownloadActivity, R.drawable.ic_favorite_red));
                WallpaperDataObject newObject2 = tmpDownloadActivity.getWallpaperDataObject();
                ArrayList<WallpaperDataObject> tmpWallpaperList2 = FavoritesHelper.loadFavorites(tmpDownloadActivity);
                // A null result means no favorites were saved yet, so the add starts from an empty
                // list.
                if (tmpWallpaperList2 == null) {
                    tmpWallpaperList2 = new ArrayList<>();
                }
                // Inserting at index 0 keeps the newest favorite first. No duplicate check is made
                // here.
                tmpWallpaperList2.add(0, newObject2);
                FavoritesHelper.saveFavorites(tmpDownloadActivity, tmpWallpaperList2);
                toast.setText(R.string.fav_Added);
                toast.show();
                tmpDownloadActivity.isFavorite = true;
                return;
            case 2:
                CustomViewPager viewPager = (CustomViewPager) this.target;
                RelativeLayout relativeLayout = (RelativeLayout) this.extra;
                LinearLayout dotLayout = (LinearLayout) this.data;
                PreviewActivity this$0 = (PreviewActivity) this.secondExtra;
                int i3 = PreviewActivity.START_INDEX;
                Intrinsics.checkNotNullParameter(viewPager, "$viewPager");
                Intrinsics.checkNotNullParameter(relativeLayout, "$relativeLayout");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Index 0 goes to 1, 1 to 2, and 2 (the final else) to 3. Any other index, 3 or
                // above or negative, ends the onboarding.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    viewPager.setCurrentItem(1);
                    return;
                } else if (currentItem == 1) {
                    viewPager.setCurrentItem(2);
                    return;
                } else if (currentItem != 2) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    dotLayout.setVisibility(View.GONE);
                    // Marks onboarding as done under "firstopen" in the "wallpPref" file before
                    // leaving. apply() writes asynchronously, so the activity switch does not wait
                    // for the disk.
                    SharedPreferences sharedPreferences = this$0.getSharedPreferences("wallpPref", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\n  …                        )");
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(edit, "sharedPreferences.edit()");
                    SharedPreferences.Editor putBoolean = edit.putBoolean("firstopen", false);
                    putBoolean.apply();
                    Intent intent = new Intent(this$0, MainActivity.class);
                    this$0.startActivity(intent);
                    // Finishing the preview removes it from the back stack, so Back from
                    // MainActivity does not return to the pager.
                    this$0.finish();
                    return;
                } else {
                    viewPager.setCurrentItem(3);
                    return;
                }
            case 3:
                SettingsActivity this$02 = (SettingsActivity) this.target;
                String[] gridArray = (String[]) this.data;
                SharedPreferences.Editor edit2 = (SharedPreferences.Editor) this.extra;
                TextView gridSize = (TextView) this.secondExtra;
                int i4 = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(gridArray, "$gridArray");
                // Exceptions from building or showing the grid dialog are swallowed and the click
                // does nothing.
                try {
                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(this$02);
                    builder2.setTitle(this$02.getString(R.string.grid_size_heading));
                    // Preselects the activity's current gridIndex.
                    builder2.setSingleChoiceItems((CharSequence[]) gridArray, this$02.gridIndex, null);
                    // The ChoiceDialogListener arguments here are editor, activity, array and
                    // TextView, a different order from the mode 0 call.
                    builder2.setPositiveButton("Set", new ChoiceDialogListener(edit2, this$02, gridArray, gridSize));
                    builder2.show();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                MaterialSwitch toggleButton = (MaterialSwitch) this.target;
                SettingsActivity this$03 = (SettingsActivity) this.data;
                ImageView view2 = (ImageView) this.extra;
                Lazy sharedPreferences$delegate = (Lazy) this.secondExtra;
                int i5 = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(sharedPreferences$delegate, "$sharedPreferences$delegate");
                // The Lazy resolves the SharedPreferences on its first getValue and returns that
                // same instance afterwards.
                SharedPreferences prefs = (SharedPreferences) sharedPreferences$delegate.getValue();
                // "notify" defaults to true, so with no stored value the first click turns
                // notifications off.
                if (prefs.getBoolean("notify", true)) {
                    // Turning off unsubscribes from all three topics, whatever the API level.
                    if (Build.VERSION.SDK_INT == 33) {
                        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                        // The getClass() calls only force a NullPointerException if the instance
                        // or the returned Task is null. Their results are not used.
                        messaging.getClass();
                        Task<Void> topicsTask = messaging.unsubscribeFromTopic("wngrp1");
                        topicsTask.getClass();
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("wngrp2");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("wallpfreeNot");
                    } else {
                        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                        messaging.getClass();
                        Task<Void> topicsTask = messaging.unsubscribeFromTopic("wngrp2");
                        topicsTask.getClass();
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("wngrp1");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("wallpfreeNot");
                    }
                    // The returned Tasks are never awaited, so the switch, preference, text and
                    // icon update at once whatever the topic calls later return.
                    toggleButton.setChecked(false);
                    prefs.edit().putBoolean("notify", false).apply();
                    // checkNotNull throws if the activity's snackbar has not been created, so it
                    // must exist before this listener fires.
                    Snackbar messageNotifier = this$03.snackbar;
                    Intrinsics.checkNotNull(messageNotifier);
                    messageNotifier.setText("Notification's turned off.");
                    view2.setImageResource(R.drawable.ic_outline_notifications_off_24px);
                } else {
                    // Turning on subscribes to the same three topics the off branch leaves, again
                    // without waiting on the Tasks.
                    FirebaseMessaging.getInstance().subscribeToTopic("wngrp1");
                    FirebaseMessaging.getInstance().subscribeToTopic("wngrp2");
                    FirebaseMessaging.getInstance().subscribeToTopic("wallpfreeNot");
                    toggleButton.setChecked(true);
                    prefs.edit().putBoolean("notify", true).apply();
                    Snackbar messageNotifier2 = this$03.snackbar;
                    Intrinsics.checkNotNull(messageNotifier2);
                    messageNotifier2.setText("Notification's turned on.");
                    view2.setImageResource(R.drawable.ic_outline_notifications_active_24px);
                }
                // Shown once after either branch has set the text.
                Snackbar messageNotifier3 = this$03.snackbar;
                Intrinsics.checkNotNull(messageNotifier3);
                messageNotifier3.show();
                return;
        }
    }
}
