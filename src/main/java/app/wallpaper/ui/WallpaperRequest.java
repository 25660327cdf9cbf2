/*
 * Fetches raw response bytes with a Volley GET, sending an X-API-KEY header. Every successful
 * response is cached with fixed lifetimes rather than the ones the server asks for.
 * parseNetworkResponse builds the cache entry on Volley's worker thread. deliverResponse and
 * deliverError then hand the NetworkResponse or the error to the listeners given to the
 * constructor.
 */
package app.wallpaper.ui;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public final class WallpaperRequest extends Request<NetworkResponse> {
    public final Response.Listener<NetworkResponse> successListener;
    public final Response.ErrorListener errorListener;

    public WallpaperRequest(Response.ErrorListener errorListener, Response.Listener<NetworkResponse> successListener, String url) {
        // The error listener goes to the superclass and is also kept here, because deliverError
        // calls the stored copy directly.
        super(Request.Method.GET, url, errorListener);
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public final void deliverError(VolleyError error) {
        this.errorListener.onErrorResponse(error);
    }

    @Override
    public final void deliverResponse(NetworkResponse networkResponse) {
        this.successListener.onResponse(networkResponse);
    }

    @Override
    public final HashMap getHeaders() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("X-API-KEY", "YOUR_API_KEY");
        return hashMap;
    }

    @Override
    public final VolleyError parseNetworkError(VolleyError volleyError) {
        // Network errors are passed on unchanged.
        return volleyError;
    }

    @Override
    public final Response<NetworkResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        // Server cache headers seed the entry; when there are none, a blank entry is created and
        // filled in by the steps below.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(networkResponse);
        if (entry == null) {
            entry = new Cache.Entry();
        }
        byte[] data = networkResponse.data;
        long softTtl;
        long ttl;
        // short bodies are cached for a second, full ones for a minute / a day
        if (data.length < 50) {
            softTtl = 1000L;
            ttl = 1000L;
        } else {
            softTtl = 60000L;
            ttl = 86400000L;
        }
        // Lifetimes are stored as absolute times. A 2,000-byte body received at time t gets
        // softTtl t+60,000 and ttl t+86,400,000 ms: Volley serves it from cache, refreshes it
        // after a minute and drops it after a day. A 30-byte body expires after one second on both
        // counts.
        long now = System.currentTimeMillis();
        entry.data = data;
        entry.softTtl = softTtl + now;
        entry.ttl = now + ttl;
        Map headers = networkResponse.headers;
        if (headers != null) {
            String date = (String) headers.get("Date");
            if (date != null) {
                // Date and Last-Modified, when present, are stored as epoch milliseconds for later
                // cache validation.
                entry.serverDate = HttpHeaderParser.parseDateAsEpoch(date);
            }
            String lastModified = (String) headers.get("Last-Modified");
            if (lastModified != null) {
                entry.lastModified = HttpHeaderParser.parseDateAsEpoch(lastModified);
            }
        }
        // All response headers are kept with the entry, so a cache hit can return them too.
        entry.responseHeaders = headers;
        return Response.success(networkResponse, entry);
    }
}
