/*
 * Main-thread coroutine step that ends the wallpaper-setting flow. It hides the activity's status
 * text and progress bar, fades the button row back in and shows a short "Wallpaper Updated" toast.
 * It keeps no scope because it launches nothing further.
 */
package app.wallpaper.ui;

import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowUpdatedToastJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadActivity activity;

    public ShowUpdatedToastJob(DownloadActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowUpdatedToastJob(activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ShowUpdatedToastJob job = (ShowUpdatedToastJob) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        DownloadActivity activity = this.activity;
        // 4 is View.INVISIBLE, so the hidden views keep their space and the layout does not shift.
        activity.getDialogText().setVisibility(4);
        activity.getProgressBar().setVisibility(4);
        // The fade-in starts just before the row is made visible (0 is View.VISIBLE), so the row
        // appears already animating.
        activity.getButtonLayout().startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadein));
        activity.getButtonLayout().setVisibility(0);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "Wallpaper Updated", 0).show();
        return Unit.INSTANCE;
    }
}
