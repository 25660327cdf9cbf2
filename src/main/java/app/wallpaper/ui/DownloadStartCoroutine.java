package app.wallpaper.ui;

import com.google.android.gms.internal.ads.f71;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import continuation.Resumable;
import core.UnitValue;
import coroutine.SuspendTask;
import function.TwoArgFunction;
import tasks.DispatcherSet;
import tasks.TaskScope;
import util.MathUtils;

/**
 * Coroutine body that puts the download dialog into its "updating" state, then launches
 * SetWallpaperJob2 on the background dispatcher with the same refresh flag and page number.
 */
public final class DownloadStartCoroutine extends SuspendTask implements TwoArgFunction {
    public final DownloadActivity activity;
    public final boolean refresh;
    public final int pageNumber;
    public Object result;

    public DownloadStartCoroutine(DownloadActivity downloadActivity, boolean refresh, int pageNumber, Resumable resumable) {
        super(2, resumable);
        this.activity = downloadActivity;
        this.refresh = refresh;
        this.pageNumber = pageNumber;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        f71.G(value);
        // result holds the scope handed to create(); it stays null on an instance built only
        // through the constructor.
        TaskScope scope = (TaskScope) this.result;
        DownloadActivity downloadActivity = this.activity;
        downloadActivity.getDialogText().setText(R.string.updating);
        // UI is switched before the launch, so the buttons are hidden (INVISIBLE keeps their
        // space) and progress shows before the background work starts.
        downloadActivity.getButtonLayout().setVisibility(4);
        downloadActivity.getDialogText().setVisibility(0);
        downloadActivity.getProgressBar().setVisibility(0);
        return MathUtils.launch(scope, DispatcherSet.BACKGROUND, new SetWallpaperJob2(downloadActivity, refresh, pageNumber, (Resumable) null), 2);
    }

    @Override
    public final Resumable create(Object value, Resumable resumable) {
        boolean refresh = this.refresh;
        int pageNumber = this.pageNumber;
        DownloadStartCoroutine downloadStartCoroutine = new DownloadStartCoroutine(activity, refresh, pageNumber, resumable);
        downloadStartCoroutine.result = value;
        return downloadStartCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object resumable) {
        // scope must be a TaskScope, or the cast fails here.
        return ((DownloadStartCoroutine) create((TaskScope) scope, (Resumable) resumable)).invokeSuspend(UnitValue.INSTANCE);
    }
}
