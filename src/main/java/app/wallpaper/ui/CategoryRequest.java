/*
 * Issues a Volley GET whose body is delivered as a string, and attaches an X-API-Key header to
 * every request. The listeners passed in receive the result or the error, and the variant field
 * only chooses a branch in getHeaders.
 */
package app.wallpaper.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

public final class CategoryRequest extends StringRequest {
    public final int variant;

    public CategoryRequest(int variant, Response.ErrorListener errorListener, Response.Listener<String> listener, String url) {
        super(Request.Method.GET, url, listener, errorListener);
        this.variant = variant;
    }

    @Override
    public final HashMap getHeaders() {
        // Case 0 falls out of the switch to the map built below, and other variants return from
        // the default branch. Both build a new map per call with the same single header.
        switch (this.variant) {
            default: {
                HashMap<String, String> hashMap = new HashMap<String, String>();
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
