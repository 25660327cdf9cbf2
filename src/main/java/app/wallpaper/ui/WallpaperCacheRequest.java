/*
 * Volley JSON request that fetches from its own url field and sends an API-key header. It rewrites
 * the response's Cache-Control header with a max-age taken from cacheConfig, so the cached copy
 * lasts as long as that value says. Parse failures come back as ParseError.
 */
package app.wallpaper.ui;

import androidx.appcompat.widget.d0_2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

public final class WallpaperCacheRequest extends JsonObjectRequest {
   public final String url;
   public final d0_2 cacheConfig;

   public WallpaperCacheRequest(String tag, String url, d0_2 cacheConfig, Response.Listener<JSONObject> listener, ErrorListener errorListener) {
      // The first argument is handed to JsonObjectRequest as given, but getUrl returns the url
      // field, so the request goes to url.
      super(tag, listener, errorListener);
      this.url = url;
      this.cacheConfig = cacheConfig;
   }

   @Override
   public final String getUrl() {
      return this.url;
   }

   @Override
   public final HashMap getHeaders() {
      HashMap headers = new HashMap();
      headers.put("X-API-KEY", "YOUR_API_KEY");
      return headers;
   }

   @Override
   public final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
      Map headers = response.headers;
      if (headers != null) {
         // Because the header is overwritten before parseCacheHeaders runs, Volley bases the cache
         // entry's lifetime on this max-age instead of the server's value; with 600, for example,
         // the entry stays fresh for 600 seconds.
         headers.put("Cache-Control", "public, max-age=" + this.cacheConfig.a);
      }

      Response<JSONObject> result;
      try {
         // The body is decoded with the charset named in Content-Type, or UTF-8 when none is
         // given; an unsupported charset or invalid JSON becomes a ParseError for the error
         // listener.
         String jsonString = new String(response.data, HttpHeaderParser.parseCharset(headers, "utf-8"));
         return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
      } catch (UnsupportedEncodingException e) {
         result = Response.error(new ParseError(e));
      } catch (JSONException e) {
         result = Response.error(new ParseError(e));
      }

      return result;
   }
}
