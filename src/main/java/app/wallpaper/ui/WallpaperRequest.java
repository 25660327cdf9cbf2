package app.wallpaper.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that adds an API key header and caches responses for a time chosen by body size.
 */
public final class WallpaperRequest extends m2.k_2 {
    public final m2.n_2 successListener;
    public final m2.m_2 errorListener;

    public WallpaperRequest(m2.m_2 errorListener, m2.n_2 successListener, String url) {
        super(url, errorListener);
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    /**
     * c and d pass the error or result straight to the matching listener.
     */
    @Override
    public final void c(m2.p_2 error) {
        this.errorListener.g(error);
    }

    @Override
    public final void d(Object object) {
        m2.i_2 networkResponse = (m2.i_2) object;
        this.successListener.a(networkResponse);
    }

    @Override
    public final HashMap i() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("X-API-KEY", "YOUR_API_KEY");
        return hashMap;
    }

    @Override
    public final m2.p_2 o(m2.p_2 volleyError) {
        return volleyError;
    }

    @Override
    public final m2.o_2 p(m2.i_2 networkResponse) {
        m2.b_2 entry = d4.a_2.G(networkResponse);
        // When no entry comes from the response, caching starts from a new blank entry.
        if (entry == null) {
            entry = new m2.b_2(0);
        }
        byte[] data = networkResponse.a;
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
        long now = System.currentTimeMillis();
        entry.a = data;
        entry.f = softTtl + now;
        entry.e = now + ttl;
        Map headers = networkResponse.b;
        // Absent headers leave the date fields as they were. The header map itself is stored even
        // when it is null.
        if (headers != null) {
            String date = (String) headers.get("Date");
            if (date != null) {
                entry.c = d4.a_2.I(date);
            }
            String lastModified = (String) headers.get("Last-Modified");
            if (lastModified != null) {
                entry.d = d4.a_2.I(lastModified);
            }
        }
        entry.g = headers;
        return new m2.o_2(networkResponse, entry);
    }
}
