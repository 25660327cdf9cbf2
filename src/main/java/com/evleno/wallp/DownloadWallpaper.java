/*
 * Saves a wallpaper image as folder/name+id.jpg and can also set a given bitmap as the system
 * wallpaper. onPreExecute shows progress and disables both buttons. doInBackground downloads the
 * image only when the file is not already present and its path resolves inside the folder.
 * onPostExecute restores the name label and the buttons and reports the outcome in a toast. A new
 * file triggers IncrementDownload with the id and a media scan. The two constructors differ only
 * in the bitmap; the shorter one leaves wallpaper null.
 */
package com.evleno.wallp;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadWallpaper extends AsyncTask<String, Integer, String> {

    private Button sButton;
    private Button dButton;
    /**
     * Full path without the extension, e.g. folder "/x/Wallp", name "Pixel" and id "12" give
     * "/x/Wallp/Pixel12"; ".jpg" is added wherever the file is used.
     */
    private String wallpaperPath;
    private String wallpaperURL;
    private Bitmap wallpaper;
    private ProgressBar loading;
    private final TextView per;
    private String wallpaperId;
    private String wallpapaerName;
    /**
     * True sets the bitmap as the wallpaper as well as saving the file; false only saves it.
     */
    private boolean wallpaperSET_Download;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background step finishes.
     */
    private boolean fileExist;
    private boolean downloadFailed;
    private Context ctx;
    /**
     * Folder path with a trailing slash, used by isInsideFolder as the containment base.
     */
    private String wallpaperFolder;

    DownloadWallpaper(Context ctx, String wallpaperPath, String wallpapaerName, String wallpaperId,
                      String wallpaperURL, Bitmap wallpaper ,boolean wallpaperSET_Download,
                      ProgressBar loading, TextView per, Button dButton, Button sButton) {
        this.ctx= ctx;
        this.wallpaperURL = wallpaperURL;
        this.wallpaperFolder = wallpaperPath+"/";
        this.wallpaperPath = wallpaperPath+"/"+wallpapaerName+wallpaperId;
        this.wallpaperSET_Download = wallpaperSET_Download;
        this.wallpaper = wallpaper;
        this.loading = loading;
        this.per = per;
        this.wallpapaerName = wallpapaerName;
        this.wallpaperId =wallpaperId;
        this.sButton =sButton;
        this.dButton =dButton;
    }

    DownloadWallpaper(Context ctx, String wallpaperPath, String wallpapaerName, String wallpaperId,
                      String wallpaperURL, boolean wallpaperSET_Download,
                      ProgressBar loading, TextView per, Button dButton, Button sButton) {
        this.ctx= ctx;
        this.wallpaperURL = wallpaperURL;
        this.wallpaperFolder = wallpaperPath+"/";
        this.wallpaperPath = wallpaperPath+"/"+wallpapaerName+wallpaperId;
        this.wallpaperSET_Download = wallpaperSET_Download;
        this.loading = loading;
        this.per = per;
        this.wallpapaerName = wallpapaerName;
        this.wallpaperId =wallpaperId;
        this.sButton =sButton;
        this.dButton =dButton;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(wallpaperSET_Download)
            per.setText(R.string.updating);
        else
            per.setText(R.string.downloading);
        loading.setVisibility(View.VISIBLE);
        // Both buttons stay disabled until onPostExecute, which re-enables them on each of its
        // paths.
        sButton.setEnabled(false);
        dButton.setEnabled(false);
    }

    @Override
    protected String doInBackground(String... urls) {

        String wallpaperFormat = ".jpg";
        int count;
        File wall = new File(wallpaperPath+wallpaperFormat);
        fileExist = wall.exists();

        // The canonical-path check rejects a name or id that would lead outside the folder, such
        // as one containing "../".
        if(!fileExist && isInsideFolder(wall)) {
            try {
                URL url = new URL(wallpaperURL);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // Progress is total*100/length, e.g. 512 of 2048 bytes gives 25; onProgressUpdate
                // does nothing with it.
                int lenghtOfFile = conexion.getContentLength();
                // The bytes come from a new stream opened by url.openStream; the earlier
                // connection supplies only the length.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(wallpaperPath + wallpaperFormat);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress((int) (total * 100 / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception ignored) {
                // A partial file would later pass for a saved one.
                downloadFailed = true;
                wall.delete();
            }
        }
        // Setting uses the bitmap held in memory, not the saved file, so it runs even when the
        // download was skipped or failed.
        if(wallpaperSET_Download){
            WallpaperManager myWallpaperManager
                    = WallpaperManager.getInstance(ctx);
            try {
                myWallpaperManager.setBitmap(wallpaper);
            }catch (IOException e){
                e.printStackTrace();}
        }
        // The return value is unused; the outcome reaches onPostExecute through fileExist and
        // downloadFailed.
        return "";
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    @Override
    protected void onPostExecute(String result) {
        loading.setVisibility(View.GONE);
        per.setText(wallpapaerName);
        if (downloadFailed) {
            // Nothing was saved, so nothing is counted or scanned; a set wallpaper came from memory.
            Toast.makeText(ctx, wallpaperSET_Download ? "Wallpaper Updated" : "Unable to download wallpaper", Toast.LENGTH_SHORT).show();
            sButton.setEnabled(true);
            dButton.setEnabled(true);
            return;
        }
        if(wallpaperSET_Download)
            Toast.makeText(ctx, "Wallpaper Updated", Toast.LENGTH_SHORT).show();
        else {
            if(fileExist)
                Toast.makeText(ctx,"Wallpaper Already Available",Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(ctx, "Wallpaper Downloaded", Toast.LENGTH_SHORT).show();
        }
        // In both modes, a file written by this task is counted once on the server and sent to the
        // media scanner.
        if(!fileExist){
            IncrementDownload incrementDownload = new IncrementDownload(wallpaperId);
            incrementDownload.execute();
            galleryAddPic();
        }
        sButton.setEnabled(true);
        dButton.setEnabled(true);
    }

    /**
     * Canonical paths resolve ".." and symlinks; the added separator stops a base of "/a/Wallp"
     * from accepting "/a/WallpOther/x". If either path cannot be resolved, the result is false and
     * no download happens.
     */
    private boolean isInsideFolder(File file) {
        try {
            String base = new File(wallpaperFolder).getCanonicalPath();
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Asks the media scanner to index the saved .jpg so gallery apps can list it.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(wallpaperPath+".jpg");
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }
}
