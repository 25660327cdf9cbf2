/*
 * loadFavorites and saveFavorites share the same preferences file and the Product_Favorite key. A
 * caller loads the list, changes it and saves it back whole, so when two lists are loaded at once
 * and both saved, only the later save remains.
 */
package app.misc;

import android.content.Context;
import android.content.SharedPreferences;

import com.evleno.wallp.WallpaperDataObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The favourites list, stored as a JSON array in the "PRODUCT_APP" preferences. The download
 * screen hands an instance (mode 11) to its heart button.
 */
public final class FavoritesHelper {
    public final int mode;

    public FavoritesHelper(int mode) {
        this.mode = mode;
    }

    /**
     * Returns null when no favorites were ever stored. Otherwise the stored JSON array is parsed
     * into a new mutable list.
     */
    public static ArrayList loadFavorites(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE);
        // Checking for the key tells a list that was never saved (null) apart from a saved empty
        // list, which parses to an empty list.
        if (!sharedPreferences.contains("Product_Favorite")) {
            return null;
        }
        String string = sharedPreferences.getString("Product_Favorite", null);
        WallpaperDataObject[] favorites = new Gson().fromJson(string, WallpaperDataObject[].class);
        // The result is copied into an ArrayList because the list from Arrays.asList is
        // fixed-size.
        return new ArrayList(Arrays.asList(favorites));
    }

    /**
     * This replaces the whole stored list, serialized with the list's runtime class. apply()
     * writes in the background, so a read straight after sees the new value in memory.
     */
    public static void saveFavorites(Context context, ArrayList arrayList) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE).edit();
        // The whole list is written as one JSON string under the key that loadFavorites reads,
        // with nothing merged.
        editor.putString("Product_Favorite", new Gson().toJson(arrayList, arrayList.getClass()));
        editor.apply();
    }
}
