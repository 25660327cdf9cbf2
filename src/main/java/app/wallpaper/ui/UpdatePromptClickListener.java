package app.wallpaper.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.as0;
import com.evleno.wallp.MainActivity;

import errors.UpdateErrorException;
import logging.PlayLogger;
import remote.RemoteServiceManager;
import tasks.CompletionSource;

/**
 * Click handler for MainActivity. Mode 0 opens the store listing of this package name with ".pro"
 * appended. Other modes ask the update service to complete a downloaded update.
 */
public final class UpdatePromptClickListener implements View.OnClickListener {
    // 0 opens the store page of the pro app, anything else completes the downloaded update
    public final int mode;
    public final MainActivity activity;

    public UpdatePromptClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity this$0 = this.activity;
                int i = MainActivity.DEFAULT_VALUE;
                Uri parse = Uri.parse("market://details?id=" + this$0.getPackageName() + ".pro");
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.addFlags(1208483840);
                try {
                    this$0.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this$0.getPackageName() + ".pro")));
                    return;
                }
            default:
                MainActivity this$02 = this.activity;
                com.google.android.play.core.appupdate.e_2 updateManager = this$02.appUpdateManager;
                String packageName = updateManager.c.getPackageName();
                com.google.android.play.core.appupdate.k_2 updateService = updateManager.a;
                RemoteServiceManager serviceManager = updateService.a;
                // With no remote service, the request is not sent. Error -9 is logged when
                // PlayCore error logging is enabled and reported through as0.n.
                if (serviceManager == null) {
                    Object[] objArr = {-9};
                    PlayLogger logger = com.google.android.play.core.appupdate.k_2.e;
                    logger.getClass();
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", objArr));
                    }
                    as0.n(new UpdateErrorException(-9));
                    return;
                } else {
                    Object[] objArr2 = {packageName};
                    com.google.android.play.core.appupdate.k_2.e.log("completeUpdate(%s)", objArr2);
                    CompletionSource completionSource = new CompletionSource();
                    // The completion request is posted to the service manager's handler rather
                    // than run inline. Its CompletionSource is not kept, so the result is not
                    // observed here.
                    serviceManager.getHandler().post(new com.google.android.play.core.appupdate.g_2(serviceManager, completionSource, completionSource, new com.google.android.play.core.appupdate.g_2(updateService, completionSource, completionSource, packageName, 1), 2));
                    return;
                }
        }
    }
}
