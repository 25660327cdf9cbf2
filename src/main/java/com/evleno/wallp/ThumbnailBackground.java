/*
 * Background loader that fetches a JSON list of wallpapers for one tab and fills a RecyclerView
 * with it. doInBackground maps the tab key to a request address, reads the whole response as text
 * and returns it, or null on an I/O error. onPostExecute then runs on the main thread: it parses
 * the items and deals them alternately into two lists for a two-column FrontAdapter, or, on null,
 * picks an error message and slides in the error bar. In both cases it hides the progress bar and
 * stops the refresh spinner, so every view passed to the constructor must stay attached until the
 * task ends.
 */
package com.evleno.wallp;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThumbnailBackground extends AsyncTask<String, Void, String> {

    /**
     * Decides which list the next parsed item goes to; it starts true, so the first item always
     * goes to the first list.
     */
    private boolean split;
    private String json_string;
    private RecyclerView recyclerView;
    private Context ctx;
    private ProgressBar bar;
    private LinearLayout errorBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView intErrText;

    ThumbnailBackground(Context ctx, RecyclerView recyclerView, ProgressBar bar,
                        LinearLayout errorBar, SwipeRefreshLayout swipeRefreshLayout, TextView intErrText)
    {
        split = true;
        this.ctx = ctx;
        this.recyclerView = recyclerView;
        this.bar = bar;
        this.errorBar = errorBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.intErrText = intErrText;
    }

    @Override
    protected String doInBackground(String... params) {
        String tab = params[0];
        String json_url;
        // Unknown tab keys leave the index at -1, which falls through to the default request
        // below.
        int index = -1;
        switch (tab) {
            case "shuffle":
                index = 0;
                break;
            case "all":
                index = 1;
                break;
            case "newtab":
                index = 2;
                break;
        }

        String temp;
        try {
            switch (index) {
                case 0:
                    json_url = "http://wallp.example/walp/phpfiles/random.php";
                    break;
                case 1:
                    json_url = "http://wallp.example/walp/phpfiles/popular.php";
                    break;
                case 2:
                    json_url = "http://wallp.example/walp/phpfiles/recent.php";
                    break;
                default:
                    json_url = "http://wallp.example/walp/phpfiles/special.php";
                    break;
            }
            URL url = new URL(json_url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Only the connect phase is limited to 9000 ms; a failure to connect surfaces as an
            // IOException and ends in the null result.
            httpURLConnection.setConnectTimeout(9000);
            httpURLConnection.setDoInput(true);
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are rejoined with newlines and the result is trimmed, so an empty body gives
            // an empty string, not null, and takes the parsing path, ending with an empty adapter.
            while ((json_string = bufferedReader.readLine()) != null) {
                stringBuilder.append(json_string).append("\n");
            }
            bufferedReader.close();
            inputStream.close();
            httpURLConnection.disconnect();

            temp = stringBuilder.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells onPostExecute to show the error bar instead of building a list.
            temp = null;
        }

        return temp;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(String result) {
        json_string = result;
        if(result != null) {
            ArrayList<ThumbnailData> thumbnailDataItemsObjects1 = new ArrayList<>();
            ArrayList<ThumbnailData> thumbnailDataItemsObjects2 = new ArrayList<>();

            try {
                // A body that is not a JSON object or lacks the "server response" array lands in
                // the catch with both lists empty, so an empty adapter still replaces the old one.
                JSONObject jsonObject = new JSONObject(json_string);
                JSONArray jsonArray = jsonObject.getJSONArray("server response");
                int count = 0;
                String w_id, w_name, thumbnailurl, F_url, dowloads, dimension,size;
                int lengthofarray;

                // Use an even count so both lists get the same number of items
                if(jsonArray.length() % 2 == 0)
                {
                    lengthofarray = jsonArray.length();
                }
                else
                {
                    lengthofarray = jsonArray.length() - 1;
                }

                // Example: 7 items give lengthofarray 6, so items 0, 2 and 4 go to the first list,
                // items 1, 3 and 5 to the second, and item 6 is dropped.
                while (count < lengthofarray) {
                    ThumbnailData thumbnailDataItems = new ThumbnailData();
                    JSONObject jo = jsonArray.getJSONObject(count);
                    // Every field is read with getString, so a missing key throws and ends the
                    // loop; downloads, dimension and size are kept as strings too.
                    w_id = jo.getString("w_id");
                    w_name = jo.getString("w_name");
                    thumbnailurl = jo.getString("w_thumb");
                    F_url = jo.getString("w_f_url");
                    dowloads = jo.getString("downloads");
                    dimension = jo.getString("dimension");
                    size = jo.getString("size");

                    thumbnailDataItems.setW_id(w_id);
                    thumbnailDataItems.setW_name(w_name);
                    thumbnailDataItems.setThumbnailurl(thumbnailurl);
                    thumbnailDataItems.setF_url(F_url);
                    thumbnailDataItems.setDowloads(dowloads);
                    thumbnailDataItems.setDimension(dimension);
                    thumbnailDataItems.setSize(size);
                    // Alternate items between the two lists
                    if(split) {
                        thumbnailDataItemsObjects1.add(thumbnailDataItems);
                        count++;
                        split = false;
                    } else {
                        thumbnailDataItemsObjects2.add(thumbnailDataItems);
                        count++;
                        split = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Only the whole rows read before the error are shown; the left list may hold one more.
                if (thumbnailDataItemsObjects1.size() > thumbnailDataItemsObjects2.size())
                    thumbnailDataItemsObjects1.remove(thumbnailDataItemsObjects2.size());
            }
            // Reached after a full or partial parse; after the even trim and the catch above, the
            // two lists always hold the same count.
            FrontAdapter adapter = new FrontAdapter(ctx, thumbnailDataItemsObjects1, thumbnailDataItemsObjects2);
            recyclerView.setAdapter(adapter);
        }
        else
        {
            // On a null result InternetCheck decides between three messages: not connected,
            // connected but isServerReachable false, and otherwise the server-down text.
            InternetCheck internetCheck = new InternetCheck(ctx);
            boolean internet = internetCheck.connectedCheck();
            if(!internet) intErrText.setText(ctx.getString(R.string.notconnected));
            else if(!internetCheck.isServerReachable()) intErrText.setText(ctx.getString(R.string.errTextLimited));
            else intErrText.setText(ctx.getString(R.string.server_down));
            errorBar.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.slide_down));
            errorBar.setVisibility(View.VISIBLE);
        }
        // Runs on both paths, so neither the loading spinner nor the pull-to-refresh indicator
        // stays on after a load.
        bar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }
}
