/*
 * Finds or creates a named folder under public external storage. mkFolder returns 1 when it
 * creates the folder, 2 when the folder already exists, and 0 otherwise, and it records the folder
 * path for getFolderPath. If WRITE_EXTERNAL_STORAGE is not granted, it asks for it but does not
 * wait for the answer before trying the folder. The class extends Activity but is built with a
 * plain constructor around another Context. That context is cast to Activity for the permission
 * request, so it must be one.
 */
package com.evleno.wallp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

import java.io.File;

public class CreateFolder extends Activity {

    Context ctx;
    String folderPath;

    /**
     * Only ctx is set here; folderPath stays null until mkFolder reaches the folder step.
     */
    public CreateFolder(Context ctx) {
       this.ctx=ctx;
    }

    public int mkFolder(String folderName) {
        int result=0;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                Log.d("myAppName", "Error: external storage is read only.");
            } else {
                Log.d("myAppName","External storage is not read only or unavailable");
                if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) ctx,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Asked before and denied: asked again.
                        ActivityCompat.requestPermissions((Activity)ctx,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        // Request code 1 is the value matched in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions((Activity)ctx,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }
                File folder = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(folderName)));
                // The path is recorded whether the folder exists, is created or fails to be
                // created.
                folderPath =String.valueOf(Environment.getExternalStoragePublicDirectory(folderName));
                if (folder.exists()) {
                    Log.d("myAppName", "folder exist:" + folder.toString());
                    result = 2; //folderAllreadyThere
                } else
                    {
                    try
                    {
                        // mkdir creates only the last path segment, so a folderName with missing
                        // parent directories gives 0.
                        if (folder.mkdir())
                        {Log.d("myAppName", "folder created:" + folder.toString());
                        result = 1; } //folderCreated
                        else {Log.d("myAppName", "creat folder fails:" + folder.toString());
                        result = 0;} //folderNotCreated
                    }
                    catch(Exception ecp)
                    {ecp.printStackTrace();}
                    }
            }
        } else {
            Log.d("myAppName", "Error: external storage is unavailable");
        }
        // Stays 0 when storage is not mounted, when mkdir fails, or when it throws.
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    /**
     * Null if mkFolder was never called or stopped at the storage checks.
     */
    public String getFolderPath() {
        return folderPath;
    }
}
