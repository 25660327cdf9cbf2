/*
 * Connectivity helpers: connectedCheck reports whether the active network is connected or
 * connecting, and isServerReachable tries to resolve and probe google.com.
 */
package com.evleno.wallp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

class InternetCheck {

    private Context ctx;

    InternetCheck(Context ctx) {
        this.ctx = ctx;
    }

    boolean connectedCheck() {

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // False when there is no active network at all.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

    }
    boolean isServerReachable() {
        boolean value=false;
        try{
            InetAddress address = InetAddress.getByName("google.com");
            // The probe's answer is not used; value becomes true whenever the lookup and the call
            // finish without throwing.
            address.isReachable(3000);
            value=true;
        }catch(Exception e){}
        return value;
    }

}
