/*
 * Handles two MainActivity prompts by mode. Mode 0 opens the store listing for the package name
 * with ".pro" appended, and any other mode tells the app update manager to complete an update that
 * has already been downloaded.
 */
package app.wallpaper.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evleno.wallp.MainActivity;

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
                // Reached from the RESTART action that UpdateStateListener attaches once the
                // download has finished.
                this$02.appUpdateManager.completeUpdate();
                return;
        }
    }
}
