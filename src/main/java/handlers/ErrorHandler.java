/*
 * Answers a failed Volley request by writing one warning line with the error's text to the log,
 * and nothing else.
 */
package handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A request error with nothing to show. Mode 26: CategoryTabFragment's flagship row stays empty.
 */
public final class ErrorHandler implements Response.ErrorListener {
    public final int mode;

    public ErrorHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("ErrorHandler", "request failed: " + error);
    }
}
