/*
 * Posts a category name to the server in the background, then shows the returned wallpapers in a
 * two-column grid. The network request runs in doInBackground. The UI work runs in onPostExecute:
 * it splits the "server response" JSON array between two lists in turn and hands them to a
 * FrontAdapter. A null result is treated as a network failure and shows the error bar, with a
 * message that depends on InternetCheck. Both the refresh spinner and the progress bar are cleared
 * on every path. All views passed to the constructor are touched only in onPostExecute.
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
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryData extends AsyncTask<String, Void ,String> {
    private Context ctx;
    private RecyclerView recyclerView;
    /**
     * Used as the line buffer while reading the response, and later set to the whole response
     * body.
     */
    private String json_string;
    private ProgressBar bar;
    private LinearLayout errorBar;
    private String categoryName;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView resultsDialog;
    private TextView wallNumber;
    /**
     * Chooses the column for the next item; it starts true, so item 0 goes to the left list.
     */
    private boolean split = true;
    /**
     * The number of items kept for display, always even so that both columns match.
     */
    private int lengthOfArray = 0;
    private TextView intErrTextView;

    CategoryData(Context ctx, RecyclerView recyclerView, ProgressBar bar, LinearLayout errorBar,
                 String categoryName, SwipeRefreshLayout swipeRefreshLayout, TextView resultsDialog,
                 TextView wallNumber, TextView intErrTextView) {
        this.ctx = ctx;
        this.recyclerView = recyclerView;
        this.bar = bar;
        this.errorBar = errorBar;
        this.categoryName = categoryName;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.resultsDialog = resultsDialog;
        this.wallNumber = wallNumber;
        this.intErrTextView = intErrTextView;
    }

    @Override
    protected String doInBackground(String... params) {

        String json_url;

        // Known brand names, plus "Wallp Special", go to the category script in any letter case;
        // any other text goes to the search script.
        if(categoryName.equalsIgnoreCase("Samsung") || categoryName.equalsIgnoreCase("LG")
                || categoryName.equalsIgnoreCase("OnePlus") || categoryName.equalsIgnoreCase("HTC")
                || categoryName.equalsIgnoreCase("Sony") || categoryName.equalsIgnoreCase("Apple")
                || categoryName.equalsIgnoreCase("Android") || categoryName.equalsIgnoreCase("Huawei")
                || categoryName.equalsIgnoreCase("Xiaomi") || categoryName.equalsIgnoreCase("OPPO")
                || categoryName.equalsIgnoreCase("Motorola") || categoryName.equalsIgnoreCase("Nokia")
                || categoryName.equalsIgnoreCase("Wallp Special") || categoryName.equalsIgnoreCase("Google")
                || categoryName.equalsIgnoreCase("ASUS"))
        {json_url = "http://media.example/walp/phpfiles/category.php";}
        else {
            json_url = "http://media.example/walp/phpfiles/search.php";
        }
        String return_error = null;

        try {
            URL url = new URL(json_url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set here, at 9 seconds.
            httpURLConnection.setConnectTimeout(9000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
            // Sent as a form body with a single field, e.g. "Wallp Special" becomes
            // TAG=Wallp+Special because URLEncoder turns spaces into '+'.
            String data = URLEncoder.encode("TAG","UTF-8") + "=" + URLEncoder.encode(categoryName,"UTF-8");
            bufferedWriter.write(data);
            bufferedWriter.flush();
            outputStream.close();
            bufferedWriter.close();
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            // readLine drops line breaks, so each one is added back with "\n"; trim then removes
            // the trailing one.
            while ((json_string = bufferedReader.readLine())!= null) {
                stringBuilder.append(json_string).append("\n");
            }
            bufferedReader.close();
            inputStream.close();
            httpURLConnection.disconnect();
            // An empty reply returns "" rather than null, so it takes the JSON path, fails to
            // parse there and ends with the no-results view.
            return stringBuilder.toString().trim();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null only after an IOException; onPostExecute reads null as a connection problem.
        return return_error;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {

        json_string = result;

        if (result != null) {

            ArrayList<ThumbnailData> thumbnailDataItemsObjects1 = new ArrayList<>();
            ArrayList<ThumbnailData> thumbnailDataItemsObjects2 = new ArrayList<>();

            try {
                JSONObject jo = new JSONObject(json_string);
                JSONArray jsonArray = jo.getJSONArray("server response");

                // An odd count drops the last item so both columns get equal length, e.g. 7 items
                // give 6 kept and 3 rows; FrontAdapter reads both lists at the same row index.
                if (jsonArray.length() % 2 == 0)
                    lengthOfArray = jsonArray.length();
                else
                    lengthOfArray = jsonArray.length()-1;

                for (int count = 0; count < lengthOfArray; count++) {

                    ThumbnailData thumbnailDataItems = new ThumbnailData();
                    JSONObject JO = jsonArray.getJSONObject(count);

                    thumbnailDataItems.setW_id(JO.getString("w_id"));
                    thumbnailDataItems.setW_name(JO.getString("w_name"));
                    thumbnailDataItems.setThumbnailurl(JO.getString("w_thumb"));
                    thumbnailDataItems.setF_url(JO.getString("w_f_url"));
                    thumbnailDataItems.setDowloads(JO.getString("downloads"));
                    thumbnailDataItems.setDimension(JO.getString("dimension"));
                    thumbnailDataItems.setSize(JO.getString("size"));

                    // Items go left and right in turn, e.g. items 0..5 end up as left 0,2,4 and
                    // right 1,3,5.
                    if(split){
                        thumbnailDataItemsObjects1.add(thumbnailDataItems);
                        split = false;
                    } else{
                        thumbnailDataItemsObjects2.add(thumbnailDataItems);
                        split = true;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only the whole rows read before the error are shown; the left list may hold one more.
                if (thumbnailDataItemsObjects1.size() > thumbnailDataItemsObjects2.size())
                    thumbnailDataItemsObjects1.remove(thumbnailDataItemsObjects2.size());
                // E.g. a bad item at index 5 leaves left 0,2,4 and right 1,3; item 4 is removed
                // and the label reads "4 wallpapers".
                lengthOfArray = thumbnailDataItemsObjects2.size() * 2;
            }
            // Because lengthOfArray is even, more than 1 means at least one full row; 0 shows the
            // no-results view instead of the grid.
            if(lengthOfArray > 1){
                String var = lengthOfArray+" wallpapers";
                wallNumber.setText(var);
                FrontAdapter adapter = new FrontAdapter(ctx, thumbnailDataItemsObjects1,thumbnailDataItemsObjects2);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
            } else {
                resultsDialog.setVisibility(View.VISIBLE);
            }

        } else {
            // Separates having no network at all from having a network on which the request still
            // failed.
            InternetCheck internetCheck = new InternetCheck(ctx);
            String str;
            if(internetCheck.connectedCheck())
                str = ctx.getString(R.string.errTextLimited);
            else
                str = ctx.getString(R.string.notconnected);
            intErrTextView.setText(str);
            errorBar.startAnimation(AnimationUtils.loadAnimation(ctx,R.anim.slide_down));
            errorBar.setVisibility(View.VISIBLE);
        }
        // Runs after either branch, so the spinner and progress bar stop whether or not loading
        // succeeded.
        swipeRefreshLayout.setRefreshing(false);
        bar.setVisibility(View.GONE);
    }
}
