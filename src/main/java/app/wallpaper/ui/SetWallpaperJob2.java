/*
 * Coroutine body that applies one of the activity's two bitmaps as the device wallpaper and then
 * hands control back to the main thread. create copies the bitmap choice and screen target into a
 * new instance and stores the coroutine scope, and invoke starts that copy. invokeSuspend calls
 * WallpaperManager, then launches ShowUpdatedToastJob on Dispatchers.Main in the same scope to
 * restore the activity's buttons and show a toast.
 */
package app.wallpaper.ui;

import android.app.WallpaperManager;

import com.evleno.wallp.DownloadActivity;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SetWallpaperJob2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadActivity activity;
    /**
     * true applies originalBitmap and false applies filteredBitmap.
     */
    public final boolean useSecondBitmap;
    public final int screenTarget;
    public Object scope;

    public SetWallpaperJob2(DownloadActivity activity, boolean useSecondBitmap, int screenTarget, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.useSecondBitmap = useSecondBitmap;
        this.screenTarget = screenTarget;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SetWallpaperJob2 job = new SetWallpaperJob2(this.activity, useSecondBitmap, screenTarget, completion);
        // The scope is kept so that invokeSuspend can launch the follow-up job in the same scope.
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SetWallpaperJob2) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        DownloadActivity activity = this.activity;
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this.activity);

        // screenTarget 1 and 2 pick a single screen, anything else sets both
        applied: {
            try {
                boolean useOriginal = this.useSecondBitmap;
                int screenTarget = this.screenTarget;
                if (useOriginal) {
                    if (screenTarget != 1) {
                        if (screenTarget != 2) {
                            // The one-argument setBitmap applies the image to the home screen and
                            // also to the lock screen.
                            myWallpaperManager.setBitmap(activity.originalBitmap);
                            break applied;
                        }

                        // The last argument 2 is WallpaperManager.FLAG_LOCK, the lock screen; null
                        // means no crop hint, and true allows the wallpaper to be backed up.
                        myWallpaperManager.setBitmap(activity.originalBitmap, null, true, 2);
                        break applied;
                    }

                    // 1 is WallpaperManager.FLAG_SYSTEM, the home screen.
                    myWallpaperManager.setBitmap(activity.originalBitmap, null, true, 1);
                    break applied;
                }

                if (screenTarget != 1) {
                    if (screenTarget != 2) {
                        myWallpaperManager.setBitmap(activity.filteredBitmap);
                        break applied;
                    }

                    myWallpaperManager.setBitmap(activity.filteredBitmap, null, true, 2);
                    break applied;
                }

                myWallpaperManager.setBitmap(activity.filteredBitmap, null, true, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Dispatchers.Main is used because the follow-up job changes views, which Android allows
        // only on the main thread.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowUpdatedToastJob(this.activity, null));
        return Unit.INSTANCE;
    }
}
