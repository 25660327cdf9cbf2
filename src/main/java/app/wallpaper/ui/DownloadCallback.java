/*
 * Receives the full-size image that Picasso loads for DownloadActivity and updates that activity's
 * screen with it. On success it stores and shows the bitmap, hides the loading widgets and prints
 * the resolution. It also fades in the button bar, may show an interstitial ad, and slides away
 * the error banner if one is visible. On failure it only asks the activity to update its
 * connection status. All the state it reads and writes lives on the activity, so the activity's
 * views must be assigned before a load completes.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadCallback implements Target {
    public final DownloadActivity activity;

    public DownloadCallback(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // The loading widgets are left as they are; DownloadActivity.updateConnectionStatus
        // decides what the user sees next.
        DownloadActivity.updateConnectionStatus(this.activity);
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(from, "from");
        DownloadActivity downloadActivity = this.activity;
        // The bitmap is kept on the activity and read back below to build the resolution text.
        downloadActivity.originalBitmap = bitmap;
        ImageView imagefinal = downloadActivity.imagefinal;
        if (imagefinal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagefinal");
            throw null;
        }
        imagefinal.setImageBitmap(bitmap);
        downloadActivity.getProgressBar().setVisibility(8);
        downloadActivity.getDialogText().setVisibility(8);
        View imageView = downloadActivity.imageView;
        Intrinsics.checkNotNull(imageView);
        // 4 is View.INVISIBLE, so this view keeps its space in the layout, unlike the progress bar
        // and dialog text, which are set to GONE (8).
        imageView.setVisibility(4);
        Bitmap loaded = downloadActivity.originalBitmap;
        // Example: a 1080 by 1920 bitmap gives the text "1080 x 1920"; the dashed text is used
        // only when originalBitmap is null.
        String string = loaded != null ? loaded.getWidth() + " x " + loaded.getHeight() : "---- x ----";
        TextView dimenText = downloadActivity.resolutionText;
        if (dimenText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resolutionText");
            throw null;
        }
        dimenText.setText(string);
        downloadActivity.getButtonLayout().startAnimation(AnimationUtils.loadAnimation(downloadActivity, R.anim.fadein));
        downloadActivity.getButtonLayout().setVisibility(0);
        InterstitialAd interstitialAd = downloadActivity.interstitialAd;
        // The ad shows only when one has loaded, adCount is above 5 and the activity is resumed.
        // After it shows, the stored adint counter is reset to 0, and apply() writes that value in
        // the background.
        if (interstitialAd != null && downloadActivity.adCount > 5 && downloadActivity.isResumed) {
            interstitialAd.show(downloadActivity);
            SharedPreferences sharedpreferences = downloadActivity.sharedpreferences;
            if (sharedpreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedpreferences");
                throw null;
            }
            sharedpreferences.edit().putInt("adint", 0).apply();
        }
        View adTextView = downloadActivity.adTextView;
        if (adTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adTextView");
            throw null;
        }
        adTextView.setVisibility(8);
        // 0 is View.VISIBLE. The banner stays laid out while it slides up, and
        // HideOnAnimationEndListener sets it to GONE when the animation ends.
        if (downloadActivity.getErrorLayout().getVisibility() == 0) {
            Animation animation = AnimationUtils.loadAnimation(downloadActivity, R.anim.slide_up);
            animation.setAnimationListener(new HideOnAnimationEndListener(downloadActivity, 0));
            downloadActivity.getErrorLayout().startAnimation(animation);
        }
    }
}
