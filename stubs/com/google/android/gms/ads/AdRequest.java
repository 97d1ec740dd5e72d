// Stand-in for Google Mobile Ads (not served here). No ad server is reached: a load is answered on
// the main looper from the device's network state, loaded with an active connection and a network
// error without one.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /** Posts the answer on the main looper; the listener is read when the answer arrives. */
    void answer(final Context context, final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                ad.answered(network != null && network.isConnected());
            }
        });
    }

    interface Ad {
        void answered(boolean loaded);
    }

    public static final class Builder {
        /**
         * Every request is the same here; the real Builder's targeting and test-device settings
         * are absent.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
