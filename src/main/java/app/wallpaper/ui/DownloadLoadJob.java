/*
 * Coroutine body that starts saving the wallpaper. It switches DownloadActivity into a downloading
 * state, then launches SetWallpaperJob on the IO dispatcher in the same scope with a fresh
 * BooleanRef and returns the launched Job. That job is not awaited, so invokeSuspend returns right
 * after the launch.
 */
package app.wallpaper.ui;

import android.view.View;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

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

public final class DownloadLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadActivity activity;
    public final boolean useJpeg;
    /**
     * The coroutine scope, filled in by create; invokeSuspend casts it, so the job has to run
     * through invoke or create rather than straight after construction.
     */
    public Object scope;

    public DownloadLoadJob(DownloadActivity activity, boolean useJpeg) {
        this(activity, useJpeg, null);
    }

    public DownloadLoadJob(DownloadActivity activity, boolean useJpeg, Continuation completion) {
        // Arity 2: the scope receiver and the continuation.
        super(2, completion);
        this.activity = activity;
        this.useJpeg = useJpeg;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        DownloadLoadJob job = new DownloadLoadJob(this.activity, this.useJpeg, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Each invocation runs on a fresh copy made by create, with its own scope and completion.
        return ((DownloadLoadJob) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object results) {
        ResultKt.throwOnFailure(results);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // These view calls run before the launch, on whatever thread runs this coroutine, so it
        // has to be started on the main thread.
        activity.getDialogText().setText(R.string.downloading);
        activity.getButtonLayout().setVisibility(View.INVISIBLE);
        activity.getDialogText().setVisibility(View.VISIBLE);
        activity.getProgressBar().setVisibility(View.VISIBLE);

        // Starts false; SetWallpaperJob sets it when it fails and passes it on to
        // CropFallbackCoroutine.
        Ref.BooleanRef resultFlag = new Ref.BooleanRef();

        Object ob = BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SetWallpaperJob(activity, useJpeg, resultFlag, null));

        return ob;
    }

}
