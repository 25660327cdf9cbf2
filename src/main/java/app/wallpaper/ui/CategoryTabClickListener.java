/*
 * Turns a tap on a button of the category tab into starting a screen, with the action fixed at
 * construction choosing which one. Three branches open screens inside this app through the
 * fragment's context; the first leaves the app for the store listing of the pro package.
 */
package app.wallpaper.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evleno.wallp.CategoryActivity;
import com.evleno.wallp.FavoriteActivity;
import com.evleno.wallp.OtherAppsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryTabClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor: 0 to 2 pick a branch, and any other value opens the other-apps
     * screen.
     */
    public final int action;
    public final CategoryTabFragment fragment;

    public CategoryTabClickListener(CategoryTabFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        // 0: pro version store page, 1: UHD category, 2: favorites, otherwise: other apps
        switch (action) {
            case 0: {
                int i = CategoryTabFragment.defaultTab;
                // Throws NullPointerException before anything starts if fragment is null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context myCtx = fragment.activity;
                // The fragment's activity field must be set; when it is null, this throws
                // UninitializedPropertyAccessException naming myCtx.
                if (myCtx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                }

                // The target is this app's package name plus ".pro". For example, "a.b" opens the
                // listing for "a.b.pro".
                Uri uri = Uri.parse("market://details?id=" + myCtx.getPackageName() + ".pro");
                Intent launchApp = (new Intent("android.intent.action.VIEW", uri)).addFlags(1208483840);

                // A device with no handler for market: links falls back to the web store page. The
                // fallback start is not guarded, so it throws if nothing handles that either.
                try {
                    this.fragment.startActivity(launchApp);
                } catch (ActivityNotFoundException e) {
                    // The activity is read again for the fallback, with the same null check.
                    myCtx = this.fragment.activity;
                    if (myCtx == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    }
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=" + myCtx.getPackageName() + ".pro");
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                break;
            }
            case 1: {
                int i = CategoryTabFragment.defaultTab;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws IllegalStateException when the fragment is not attached to
                // a context.
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, CategoryActivity.class);
                // The category name is passed under "cName". This branch always passes "UHD".
                intent.putExtra("cName", "UHD");
                this.fragment.startActivity(intent);
                break;
            }
            case 2: {
                int i = CategoryTabFragment.defaultTab;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Opens the favorites screen with no extras.
                Context context = fragment.requireContext();
                this.fragment.startActivity(new Intent(context, FavoriteActivity.class));
                break;
            }
            default: {
                int i = CategoryTabFragment.defaultTab;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireContext();
                // Opens the other-apps screen with no extras.
                this.fragment.startActivity(new Intent(context, OtherAppsActivity.class));
                break;
            }
        }
    }
}
