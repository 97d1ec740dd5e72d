// Stand-in for Google Mobile Ads (not served here): a banner that shows as a plain grey block and
// loads through AdRequest's network-state answer. A paused banner holds its answer until resumed;
// a destroyed one reports nothing more.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements AdRequest.Ad {
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;
    private Boolean heldAnswer;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(getContext(), this);
    }

    @Override
    public void answered(boolean loaded) {
        if (destroyed) {
            return;
        }
        if (paused) {
            heldAnswer = loaded;
        } else if (loaded) {
            // With no listener set this throws NullPointerException; the real AdView loads without
            // one.
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (heldAnswer != null) {
            boolean loaded = heldAnswer;
            heldAnswer = null;
            answered(loaded);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
