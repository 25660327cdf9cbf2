/*
 * Writes a bitmap to a cache file and opens the system crop-and-set wallpaper screen for it,
 * running on the IO dispatcher that DownloadLoadJob chose. The PNG path saves filteredBitmap and
 * the JPEG path saves originalBitmap, each under a fixed name in cache/images. The file is then
 * exposed through FileProvider, and the intent WallpaperManager builds for it is started. Unless
 * an IOException escapes, it then launches CropFallbackCoroutine on the main dispatcher; the
 * shared flag is true when an IllegalArgumentException was caught.
 */
package app.wallpaper.ui;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.evleno.wallp.DownloadActivity;

import java.io.File;
import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SetWallpaperJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final DownloadActivity activity;
    public final boolean useJpeg;
    /**
     * Shared with DownloadLoadJob and CropFallbackCoroutine; it is written here before the launch
     * that hands it on.
     */
    public final Ref.BooleanRef resultFlag;

    public SetWallpaperJob(DownloadActivity activity, boolean useJpeg, Ref.BooleanRef resultFlag, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.useJpeg = useJpeg;
        this.resultFlag = resultFlag;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SetWallpaperJob job = new SetWallpaperJob(this.activity, this.useJpeg, this.resultFlag, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        return ((SetWallpaperJob) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object results) {
        ResultKt.throwOnFailure(results);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            File cacheDir = activity.getCacheDir();
            File imagesFolder = new File(cacheDir.toString() + "/images");

            if (!imagesFolder.exists()) {
                imagesFolder.mkdirs();
            }

            File imageFile;
            // useJpeg picks both the extension and the source bitmap: false gives wallpaper.png
            // from filteredBitmap, true gives wallpaper.jpg from originalBitmap.
            if (!useJpeg) {
                imageFile = new File(imagesFolder, "/wallpaper.png");
            } else {
                imageFile = new File(imagesFolder, "/wallpaper.jpg");
            }

            // The names are fixed, so a file left by an earlier run is reused rather than created
            // again.
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }

            if (!useJpeg) {
                Bitmap bitmap = activity.filteredBitmap;
                Intrinsics.checkNotNull(bitmap);
                DownloadActivity.saveBitmap(activity, bitmap, imageFile, useJpeg);
            } else {
                Bitmap bitmap = activity.originalBitmap;
                Intrinsics.checkNotNull(bitmap);
                DownloadActivity.saveBitmap(activity, bitmap, imageFile, useJpeg);
            }

            // getUriForFile throws IllegalArgumentException when the authority or path is not
            // configured for the provider, and getCropAndSetWallpaperIntent throws it for an
            // unsupported URI; either one lands in the catch below.
            Uri contentUri = FileProvider.getUriForFile(activity, "com.evleno.wallp.fileprovider", imageFile);

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);

            Intent cropAndSetIntent = wallpaperManager.getCropAndSetWallpaperIntent(contentUri);

            activity.startActivity(cropAndSetIntent);

        } catch (IllegalArgumentException ex) {
            // Instead of failing, the coroutine records the failure, and CropFallbackCoroutine
            // receives it below.
            resultFlag.element = true;
        } catch (IOException ex) {
            // The IOException leaves as is, so the coroutine fails and the fallback below is never
            // launched.
            throw rethrow(ex);
        }
        // Runs after both success and a caught IllegalArgumentException.
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CropFallbackCoroutine(activity, resultFlag, null));
        return Unit.INSTANCE;
    }

    // Passes a checked exception on without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original IOException object itself is thrown; the
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }

}
