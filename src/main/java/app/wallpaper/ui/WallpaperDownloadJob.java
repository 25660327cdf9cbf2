/*
 * First step of a wallpaper download. It switches the activity into its downloading state, then
 * builds the target file name and a cache key from the current filter values. It then launches
 * DownloadWallpaperCoroutine on Dispatchers.IO in the same scope and returns that Job. The
 * two-argument constructor makes an instance with no completion; create builds the copy that
 * actually runs, carrying the HD preference and the scope.
 */
package app.wallpaper.ui;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import java.io.File;

import app.storage.StorageDirectories;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class WallpaperDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadActivity activity;
    public final boolean preferHd;
    public Object scope;

    public WallpaperDownloadJob(DownloadActivity activity, boolean preferHd) {
        this(activity, preferHd, null);
    }

    public WallpaperDownloadJob(DownloadActivity activity, boolean preferHd, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.preferHd = preferHd;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        WallpaperDownloadJob job = new WallpaperDownloadJob(activity, preferHd, continuation);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WallpaperDownloadJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        DownloadActivity activity = this.activity;

        activity.getDialogText().setText(R.string.downloading);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the button row gives way to the status
        // text and the progress bar.
        activity.getButtonLayout().setVisibility(4);
        activity.getDialogText().setVisibility(0);
        activity.getProgressBar().setVisibility(0);
        // Both flags start false, and the file starts as new File("").
        Ref.BooleanRef failedFlag = new Ref.BooleanRef();
        Ref.BooleanRef successFlag = new Ref.BooleanRef();
        Ref.ObjectRef file = new Ref.ObjectRef();
        file.element = new File("");
        String baseKey = StorageDirectories.getBasePath();
        // No separator is placed between name and id, so the name "sky" and the id 42 give the
        // base path, a separator, then "sky42".
        String fileName = baseKey + File.separator + activity.getWallpaperDataObject().getW_name() + activity.getWallpaperDataObject().getW_id();

        // The four filter values together identify the edited variant of the image
        float[] filterValues = activity.filterValues;
        StringBuilder key = new StringBuilder()
                .append("" + filterValues[0])
                .append(filterValues[1])
                .append(filterValues[2])
                .append(filterValues[3]);
        // Each float uses Java's default formatting with nothing between values, so 1.0, 0.5, 1.0
        // and 0.0 give "1.00.51.00.0".
        String cachedFileKey = key.toString();

        Ref.ObjectRef extensionRef = new Ref.ObjectRef();
        extensionRef.element = "";

        // Only the current values of the refs are passed (false, false, an empty File and an empty
        // string), so the launched coroutine cannot change them through these refs.
        return BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadWallpaperCoroutine(preferHd, (String) extensionRef.element, (File) file.element, fileName, cachedFileKey, activity, failedFlag.element, successFlag.element));
    }
}
