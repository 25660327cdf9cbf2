/*
 * Coroutine body that puts the download screen into its updating state on the calling dispatcher,
 * then launches SetWallpaperJob2 on the IO dispatcher with the same activity, refresh flag and
 * page number. The coroutine machinery calls create to copy these values into a fresh instance
 * that carries the scope, then calls invokeSuspend, which reads that scope back from result.
 * invoke chains both steps for callers that use the class as a Function2.
 */
package app.wallpaper.ui;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DownloadStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadActivity activity;
    public final boolean refresh;
    public final int pageNumber;
    /**
     * Holds the CoroutineScope handed to create; invokeSuspend casts it back to launch the child
     * job, so it is null on an instance not built through create.
     */
    public Object result;

    public DownloadStartCoroutine(DownloadActivity downloadActivity, boolean refresh, int pageNumber) {
        this(downloadActivity, refresh, pageNumber, null);
    }

    public DownloadStartCoroutine(DownloadActivity downloadActivity, boolean refresh, int pageNumber, Continuation resumable) {
        super(2, resumable);
        this.activity = downloadActivity;
        this.refresh = refresh;
        this.pageNumber = pageNumber;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(value);
        CoroutineScope scope = (CoroutineScope) this.result;
        DownloadActivity downloadActivity = this.activity;
        downloadActivity.getDialogText().setText(R.string.updating);
        // The buttons become INVISIBLE (4) and keep their space, while the message and progress
        // bar become VISIBLE (0).
        downloadActivity.getButtonLayout().setVisibility(4);
        downloadActivity.getDialogText().setVisibility(0);
        downloadActivity.getProgressBar().setVisibility(0);
        // The body never suspends; it returns the launched Job as soon as the IO work is
        // scheduled.
        return BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SetWallpaperJob2(downloadActivity, refresh, pageNumber, null));
    }

    @Override
    public final Continuation create(Object value, Continuation resumable) {
        boolean refresh = this.refresh;
        int pageNumber = this.pageNumber;
        DownloadStartCoroutine downloadStartCoroutine = new DownloadStartCoroutine(activity, refresh, pageNumber, resumable);
        downloadStartCoroutine.result = value;
        return downloadStartCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object resumable) {
        return ((DownloadStartCoroutine) create((CoroutineScope) scope, (Continuation) resumable)).invokeSuspend(Unit.INSTANCE);
    }
}
