package app.wallpaper.ui;

import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.internal.ads.f71;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import concurrent.TaskScope;
import continuations.ContinuationHandle;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import runtime.UnitValue;

/**
 * Main-thread step that undoes WallpaperDownloadJob's loading state. The text and progress bar
 * become INVISIBLE (4), the buttons fade back in, and a toast is shown.
 */
public final class ShowUpdatedToastJob extends SuspendBlock implements TwoArgFunction {

    public final DownloadActivity activity;

    public ShowUpdatedToastJob(DownloadActivity activity, ContinuationHandle completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        return new ShowUpdatedToastJob(activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ShowUpdatedToastJob job = (ShowUpdatedToastJob) create((TaskScope) scope, (ContinuationHandle) completion);
        UnitValue unit = UnitValue.INSTANCE;
        // The result of invokeSuspend is discarded; callers always receive UnitValue.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f71.G(result);

        DownloadActivity activity = this.activity;
        activity.getDialogText().setVisibility(4);
        activity.getProgressBar().setVisibility(4);
        activity.getButtonLayout().startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadein));
        activity.getButtonLayout().setVisibility(0);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "Wallpaper Updated", 0).show();
        return UnitValue.INSTANCE;
    }
}
