package app.wallpaper.ui;

import android.view.View;

import com.google.android.gms.internal.ads.f71;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import async.Completion;
import concurrent.DispatcherPool;
import concurrent.JobScope;
import core.UnitValue;
import coroutine.SuspendBlock;
import functions.TwoArgFunction;
import runtime.BooleanHolder;
import util.MathUtils;

/**
 * Coroutine body that switches the download dialog into its downloading state. It then launches
 * SetWallpaperJob on the IO dispatcher without waiting for it.
 */
public final class DownloadLoadJob extends SuspendBlock implements TwoArgFunction {

    public final DownloadActivity activity;
    public final boolean useJpeg;
    public Object scope;

    public DownloadLoadJob(DownloadActivity activity, boolean useJpeg, Completion completion) {
        super(2, completion);
        this.activity = activity;
        this.useJpeg = useJpeg;
    }

    @Override
    public final Completion create(Object value, Completion completion) {
        DownloadLoadJob job = new DownloadLoadJob(this.activity, this.useJpeg, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        return ((DownloadLoadJob) create((JobScope) o1, (Completion) o2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object results) {
        f71.G(results);
        JobScope coroutineScope = (JobScope) this.scope;
        // These view changes run on the dispatcher this job was launched on. They happen before
        // the IO work starts.
        activity.getDialogText().setText(R.string.downloading);
        activity.getButtonLayout().setVisibility(View.INVISIBLE);
        activity.getDialogText().setVisibility(View.VISIBLE);
        activity.getProgressBar().setVisibility(View.VISIBLE);

        // A fresh flag for each run, shared by SetWallpaperJob and the fallback coroutine it
        // launches.
        BooleanHolder resultFlag = new BooleanHolder();

        // Returns the launch result immediately, not the wallpaper outcome.
        Object ob = MathUtils.launch(coroutineScope, DispatcherPool.IO, new SetWallpaperJob(activity, useJpeg, resultFlag, null), 2);

        return ob;
    }

}
