/*
 * Listens to the preview image load in DownloadActivity. When the final image is set, it sizes the
 * preview from the image's aspect ratio, posts a task to the scroll view and starts a Picasso load
 * of the full-size image into the supplied target. On failure it only has the activity update its
 * connection status. Intermediate images are ignored.
 */
package app.wallpaper.ui;

import android.graphics.drawable.Animatable;
import android.util.DisplayMetrics;
import android.view.View;

import com.evleno.wallp.DownloadActivity;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener extends BaseControllerListener<ImageInfo> {
    public final DownloadActivity activity;
    /**
     * Held as Picasso's Target, so DownloadCallback is assignable to Target.
     */
    public final Target callback;

    public ImageLoadListener(DownloadActivity activity, DownloadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public final void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        Intrinsics.checkNotNullParameter(id, "id");
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        if (imageInfo != null) {
            // Example: 1080x1800 gives 0.6, above 0.57, so the view takes that ratio; 1080x1920
            // gives 0.5625, so the view is instead stretched to the screen width.
            float aspectRatio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
            if ((double) aspectRatio > 0.57D) {
                SimpleDraweeView aspectView = activity.imageView;
                Intrinsics.checkNotNull(aspectView);
                aspectView.setAspectRatio(aspectRatio);
            } else {
                View img = activity.imageView;
                Intrinsics.checkNotNull(img);
                img.getLayoutParams().width = displayMetrics.widthPixels;
                img.setMinimumWidth(displayMetrics.widthPixels);
            }
        }


        View scrollView = activity.imageScroll;
        Intrinsics.checkNotNull(scrollView);
        // post queues the task on the UI thread's message queue, so it runs after the size changes
        // above rather than during this callback.
        scrollView.post(new androidx.appcompat.app.q0_2(activity, 20, displayMetrics));

        // The full URL appends wallpaperUrl to a fixed base path; this load runs even when
        // imageInfo is null.
        String full_url = "https://www.wallpapers.example/walp/ful/" + activity.wallpaperUrl;
        Picasso.get().load(full_url).into(callback);
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        DownloadActivity.updateConnectionStatus(activity);
    }
}
