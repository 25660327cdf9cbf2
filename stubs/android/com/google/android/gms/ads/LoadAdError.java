// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.LoadAdError: the error of a failed load
// (always "no fill", code 3, here).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
