/*
 * Decodes a NetworkResponse body with the charset from its headers and parses its server_response
 * array into ModelData. The result is set as a ThumbnailAdapter on the fragment's grid.
 */
package listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evleno.wallp.ModelData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import app.wallpaper.ui.CategoryTabFragment;
import app.wallpaper.ui.ThumbnailAdapter;

/**
 * A list response. Mode 15: CategoryTabFragment's flagship models
 * ({"server_response":[{"m_id":..,"m_nam":..,"mca":..}]}) become its row of chips.
 */
public final class ResponseListener implements Response.Listener<NetworkResponse> {
    public final int mode;
    public final Object target;

    public ResponseListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        CategoryTabFragment fragment = (CategoryTabFragment) target;
        ArrayList<ModelData> models = new ArrayList<>();
        try {
            // Falls back to UTF-8 when the Content-Type header names no charset.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONArray array = new JSONObject(body).getJSONArray("server_response");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getString throws on a missing key, which ends the loop; the models read before
                // it are still shown.
                models.add(new ModelData(item.getString("m_id"), item.getString("m_nam"), item.getString("mca")));
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        // The response can arrive after the fragment has lost its view or activity, and then
        // nothing is set. An empty list still gets an adapter, which leaves an empty row.
        if (fragment.recyclerView != null && fragment.activity != null) {
            fragment.recyclerView.setAdapter(new ThumbnailAdapter(1, fragment.activity, models));
        }
    }
}
