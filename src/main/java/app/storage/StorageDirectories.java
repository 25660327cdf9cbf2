/*
 * Each getter builds the path again on every call, inside the shared Pictures folder. Only
 * hasStorageAccess creates the folder, so a writer relies on that call having made it.
 */
package app.storage;

import android.os.Environment;

import java.io.File;

/**
 * The app's download folder, "WallP" in the shared Pictures folder: saved wallpapers go there and
 * the Auto Wallpaper Changer picks from it. Every getter gives the same path, without a trailing
 * separator.
 */
public final class StorageDirectories {
    private StorageDirectories() {
    }

    /** Makes the folder when it is missing; true when it exists afterwards. */
    public static boolean hasStorageAccess() {
        File folder = new File(getBasePath());
        // isDirectory is checked first, so mkdirs runs only when the folder is missing. The result
        // is false when the folder can't be made, for example when a plain file named WallP is in
        // the way.
        return folder.isDirectory() || folder.mkdirs();
    }

    public static String getBasePath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WallP").getPath();
    }

    public static String getDownloadDirectory() {
        return getBasePath();
    }

    public static String getDownloadPath() {
        return getBasePath();
    }
}
