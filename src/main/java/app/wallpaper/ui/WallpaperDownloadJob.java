package app.wallpaper.ui;

import com.google.android.gms.internal.ads.f71;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import java.io.File;

import builders.Launchers;
import concurrent.TaskDispatchers;
import concurrent.TaskScope;
import continuations.ContinuationHandle;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import internal.BoolHolder;
import internal.ObjectHolder;
import runtime.UnitValue;
import storage.StorageDirectories;

/**
 * Coroutine body that puts the dialog into its downloading state and then launches the download on
 * the IO dispatcher.
 */
public final class WallpaperDownloadJob extends SuspendBlock implements TwoArgFunction {
    public final DownloadActivity activity;
    public final boolean preferHd;
    public Object scope;

    public WallpaperDownloadJob(DownloadActivity activity, boolean preferHd, ContinuationHandle continuation) {
        super(2, continuation);
        this.activity = activity;
        this.preferHd = preferHd;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        // Each start gets a fresh job with the same activity and HD choice. The scope argument is
        // stored for invokeSuspend.
        WallpaperDownloadJob job = new WallpaperDownloadJob(activity, preferHd, continuation);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WallpaperDownloadJob) create((TaskScope) scope, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f71.G(result);
        TaskScope scope = (TaskScope) this.scope;
        DownloadActivity activity = this.activity;

        activity.getDialogText().setText(R.string.downloading);
        // 4 is INVISIBLE, so the buttons keep their space while the text and the progress bar (0,
        // VISIBLE) appear.
        activity.getButtonLayout().setVisibility(4);
        activity.getDialogText().setVisibility(0);
        activity.getProgressBar().setVisibility(0);
        // These mutable holders are handed to the IO coroutine launched below.
        BoolHolder failedFlag = new BoolHolder();
        BoolHolder successFlag = new BoolHolder();
        ObjectHolder file = new ObjectHolder();
        file.value = new File("");
        String baseKey = StorageDirectories.getBasePath();
        // A name "Sky" with id 12 gives "<base>/Sky12"; no separator or extension is added between
        // or after them.
        String fileName = baseKey + File.separator + activity.getWallpaperDataObject().getW_name() + activity.getWallpaperDataObject().getW_id();

        // The four filter values together identify the edited variant of the image
        float[] filterValues = activity.filterValues;
        // The four floats are joined with no separator, so 1.0, 0.5, 0.0, 1.0 yield
        // "1.00.50.01.0". filterValues needs at least four entries.
        StringBuilder key = new StringBuilder()
                .append("" + filterValues[0])
                .append(filterValues[1])
                .append(filterValues[2])
                .append(filterValues[3]);
        String cachedFileKey = key.toString();

        ObjectHolder extensionRef = new ObjectHolder();

        return Launchers.launch(scope, TaskDispatchers.IO, new DownloadWallpaperCoroutine(preferHd, extensionRef, file, fileName, cachedFileKey, activity, failedFlag, successFlag, null), 2);
    }
}
