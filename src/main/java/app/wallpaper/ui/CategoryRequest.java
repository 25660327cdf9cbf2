package app.wallpaper.ui;

import java.util.HashMap;

/**
 * Request that sends the API key header; both variants build the same map.
 */
public final class CategoryRequest extends n2.j_2 {
    public final int variant;

    public CategoryRequest(int variant, m2.m_2 errorListener, m2.n_2 listener, String url) {
        super(errorListener, listener, url);
        this.variant = variant;
    }

    @Override
    public final HashMap i() {
        switch (this.variant) {
            default: {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // HTTP header names are case-insensitive, so this matches the X-API-KEY header
                // that WallpaperRequest sends.
                hashMap.put("X-API-Key", "YOUR_API_KEY");
                return hashMap;
            }
            case 0:
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("X-API-Key", "YOUR_API_KEY");
        return hashMap;
    }
}
