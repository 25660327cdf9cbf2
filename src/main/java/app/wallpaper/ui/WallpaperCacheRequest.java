package app.wallpaper.ui;

import androidx.appcompat.widget.d0_2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import errors.ErrorListener;
import headers.HeaderParser;
import http.HttpResponse;
import http.HttpResult;
import http.ParseFailure;
import requests.JsonObjectCall;
import responses.ResponseListener;

/**
 * JSON request that sends an API key header and caches responses with a fixed max-age taken from
 * cacheConfig.
 */
public final class WallpaperCacheRequest extends JsonObjectCall {
   public final String url;
   public final d0_2 cacheConfig;

   public WallpaperCacheRequest(String tag, String url, d0_2 cacheConfig, ResponseListener listener, ErrorListener errorListener) {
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
   public final HttpResult parseNetworkResponse(HttpResponse response) {
      Map headers = response.headers;
      if (headers != null) {
         // Cache-Control is replaced before parseCacheHeaders reads it, so the cached lifetime
         // comes from cacheConfig.a, not the server. Without a headers map, the server's values
         // stand.
         headers.put("Cache-Control", "public, max-age=" + this.cacheConfig.a);
      }

      HttpResult result;
      try {
         // Decoding or JSON errors are returned as a ParseFailure result instead of being thrown.
         String jsonString = new String(response.data, HeaderParser.parseCharset("utf-8", headers));
         return new HttpResult(new JSONObject(jsonString), HeaderParser.parseCacheHeaders(response));
      } catch (UnsupportedEncodingException e) {
         result = new HttpResult(new ParseFailure(e));
      } catch (JSONException e) {
         result = new HttpResult(new ParseFailure(e));
      }

      return result;
   }
}
