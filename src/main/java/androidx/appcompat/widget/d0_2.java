/*
 * Sends every page request through one Volley queue that the whole app shares, and turns the JSON
 * response into a list of WallpaperDataObject before it reaches the caller. The queue and its
 * application context are static state shared by all instances; url and key are fixed per loader,
 * while a can change.
 */
package androidx.appcompat.widget;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.evleno.wallp.WallpaperDataObject;
import com.google.android.gms.internal.ads.em1;

import org.json.JSONException;

import java.util.ArrayList;

import app.wallpaper.ui.WallpaperCacheRequest;
import kotlin.jvm.functions.Function2;

/**
 * The app's paged wallpaper loader. b(start, onPage, onError) asks url for the page that follows
 * the first start items (query parameter "start"), through one request queue for the whole app, and
 * hands onPage the page and whether more pages may follow: a page of fewer than PAGE_SIZE items is
 * the last one. A failed or unreadable page goes to onError.
 */
public final class d0_2 {
    public static final int PAGE_SIZE = 20;
    private static RequestQueue queue;
    private static Context queueContext;

    public final Context context;
    public final String url;
    public final String key;
    /** How long a loaded page is cached, in seconds (WallpaperCacheRequest's max-age). */
    public int a = 300;

    public d0_2(Context context, String url, String key) {
        this.context = context;
        this.url = url;
        this.key = key;
    }

    public final void b(int start, Function2 onPage, Response.ErrorListener onError) {
        // With url U and start 40, the request goes to U?start=40, so url must not already carry a
        // query. Key and this are passed to WallpaperCacheRequest along with both callbacks.
        WallpaperCacheRequest request = new WallpaperCacheRequest(key, url + "?start=" + start, this, response -> {
            ArrayList<WallpaperDataObject> page;
            try {
                page = em1.f(response.toString());
            } catch (JSONException e) {
                // A JSON error is wrapped in a ParseError and goes to the same onError as a
                // network failure; onPage is then not called.
                onError.onErrorResponse(new ParseError(e));
                return;
            }
            // With PAGE_SIZE 20, a full page of 20 reports true and a page of 7 reports false. A
            // last page of exactly 20 costs one more request, which comes back short.
            onPage.invoke(page, page.size() >= PAGE_SIZE);
        }, onError);
        requestQueue(context).add(request);
    }

    /** The app's one queue, made again only when the application changes. */
    private static synchronized RequestQueue requestQueue(Context context) {
        Context app = context.getApplicationContext();
        // The contexts are compared by reference. The method is synchronized, so two threads
        // cannot each build a queue.
        if (queue == null || queueContext != app) {
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return queue;
    }
}
