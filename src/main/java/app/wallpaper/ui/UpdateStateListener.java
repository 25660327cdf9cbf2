package app.wallpaper.ui;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.zza;
import com.evleno.wallp.MainActivity;
import com.evleno.wallp.R;

import compat.ColorResources;
import compat.ContextResources;
import install.InstallStateListener;
import notice.ActionClickWrapper;
import notice.MessageNotifier;
import notice.NotifierLayout;

/**
 * Watches the in-app update state. Once the download finishes, it unregisters itself and shows a
 * notice with a RESTART action.
 */
public final class UpdateStateListener implements InstallStateListener {
    public final MainActivity activity;

    public UpdateStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onStateUpdate(zza installState) {
        MainActivity this$0 = this.activity;
        int i = MainActivity.DEFAULT_VALUE;
        this$0.getClass();
        // 11: the update has been downloaded
        if (installState.a == 11) {
            com.google.android.play.core.appupdate.e_2 updateManager = this$0.appUpdateManager;
            UpdateStateListener listener = this$0.installStateListener;
            // Locks are taken manager first, then registry. Any other code holding both must use
            // the same order to avoid deadlock.
            synchronized (updateManager) {
                com.google.android.play.core.appupdate.c_2 listenerRegistry = updateManager.b;
                synchronized (listenerRegistry) {
                    listenerRegistry.a.log("unregisterListener");
                    if (listener != null) {
                        listenerRegistry.d.remove(listener);
                        listenerRegistry.a();
                    } else {
                        // A null installStateListener on the activity throws here, before any
                        // notice is shown.
                        throw new NullPointerException("Unregistered Play Core listener should not be null.");
                    }
                }
            }
            // The notice is anchored to the activity's content root.
            View findViewById = this$0.findViewById(16908290);
            final MessageNotifier messageNotifier = MessageNotifier.make(findViewById, "An update has just been downloaded.", -2);
            Object obj = ContextResources.lock;
            messageNotifier.layout.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(this$0, R.color.colorPrimaryAmoled)));
            ((SnackbarContentLayout) messageNotifier.layout.getChildAt(0)).getMessageView().setTextColor(ColorResources.getColor(this$0, R.color.colorPrimaryLight));
            final UpdatePromptClickListener listener2 = new UpdatePromptClickListener(this$0, 1);
            Button actionView = ((SnackbarContentLayout) messageNotifier.layout.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty("RESTART")) {
                messageNotifier.hasAction = true;
                actionView.setVisibility(0);
                actionView.setText("RESTART");
                // RESTART goes through UpdatePromptClickListener mode 1, which asks the update
                // service to complete the install.
                actionView.setOnClickListener(new ActionClickWrapper(messageNotifier, 0, listener2));
            } else {
                actionView.setVisibility(8);
                actionView.setOnClickListener((View.OnClickListener) null);
                messageNotifier.hasAction = false;
            }
            ((SnackbarContentLayout) messageNotifier.layout.getChildAt(0)).getActionView().setTextColor(ColorResources.getColor(this$0, R.color.colorAccentSecondry));
            // Margins are changed after show(). The bottom margin of 130 is raw pixels, not dp,
            // and the other margins are kept. If the layout params are not MarginLayoutParams, the
            // position stays as is.
            messageNotifier.show();
            NotifierLayout notifierLayout = messageNotifier.layout;
            ViewGroup.LayoutParams layoutParams = notifierLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, 130);
                notifierLayout.setLayoutParams(marginLayoutParams);
            }
        }
    }
}
