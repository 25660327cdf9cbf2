/*
 * Coroutine body that restores the DownloadActivity screen after a crop attempt. It hides the
 * dialog text and progress bar, fades the button layout back in and, when the shared flag is set,
 * shows a toast saying no crop function was found. As a two-argument suspend lambda, invoke builds
 * a fresh copy bound to the given continuation through create and then runs invokeSuspend. All the
 * work happens in one step with no suspension point.
 */
package app.wallpaper.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class CropFallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadActivity activity;
    // set when no crop activity could be started
    public final Ref.BooleanRef state;

    public CropFallbackCoroutine(DownloadActivity downloadActivity, Ref.BooleanRef booleanRef, Continuation continuation) {
        super(2, continuation);
        this.activity = downloadActivity;
        this.state = booleanRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch needs its own instance tied to its continuation; the activity and flag
        // reference are shared with the original.
        return new CropFallbackCoroutine(this.activity, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CropFallbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, so the views are not touched after an
        // error.
        ResultKt.throwOnFailure(obj);
        this.activity.getDialogText().setVisibility(4);
        this.activity.getProgressBar().setVisibility(4);
        this.activity.getButtonLayout().startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.fadein));
        this.activity.getButtonLayout().setVisibility(View.VISIBLE);
        // The flag is read only when this body runs, so whoever sets it must do so before the
        // coroutine is launched.
        if (this.state.element) {
            Toast.makeText(this.activity, "Unable to find phones default crop functionality", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
