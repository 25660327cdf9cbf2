/*
 * Turns a JSON body into a list of WallpaperDataObject, one per element of its server_response
 * array, in array order. Each of the six string fields is copied into the matching setter.
 */
package com.google.android.gms.internal.ads;

import com.evleno.wallp.WallpaperDataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's wallpaper-list parser: reads the wallpapers of a
 * {"server_response":[{"w_id":..,"w_name":..,"w_url":..,"t_url":..,"down":..,"size":..}]} body.
 */
public final class em1 {
    private em1() {
    }

    public static ArrayList<WallpaperDataObject> f(String json) throws JSONException {
        // A body that isn't JSON, or that lacks the server_response array, throws JSONException to
        // the caller. An empty array gives an empty list.
        JSONArray array = new JSONObject(json).getJSONArray("server_response");
        ArrayList<WallpaperDataObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            WallpaperDataObject wallpaper = new WallpaperDataObject();
            // optString with a null fallback leaves a missing key as null and turns a number such
            // as 12 into "12".
            wallpaper.setW_id(item.optString("w_id", null));
            wallpaper.setW_name(item.optString("w_name", null));
            wallpaper.setWallpaperUrl(item.optString("w_url", null));
            wallpaper.setT_url(item.optString("t_url", null));
            wallpaper.setDowloads(item.optString("down", null));
            wallpaper.setSize(item.optString("size", null));
            list.add(wallpaper);
        }
        return list;
    }
}
