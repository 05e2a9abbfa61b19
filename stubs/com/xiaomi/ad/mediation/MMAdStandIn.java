// Stand-in for the Xiaomi ad SDK: what its ad slots and ads share. A test sets the next failure.
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public abstract class MMAdStandIn {
    public static MMAdError nextLoadError;
    public static MMAdError nextShowError;
    private final String adId;

    protected MMAdStandIn(String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * Fetches nothing, unlike the SDK: the result is posted to the main looper and arrives only
     * when that looper idles, and a set error fails just one load.
     */
    protected void load(Consumer<MMAdError> onError, Runnable onLoaded) {
        MMAdError error = nextLoadError;
        nextLoadError = null;
        Log.i("MMAd", "load " + adId + (error == null ? "" : " fails: " + error));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                onLoaded.run();
            } else {
                onError.accept(error);
            }
        });
    }

    public static MMAdError takeShowError() {
        MMAdError error = nextShowError;
        nextShowError = null;
        return error;
    }

    public static void place(ViewGroup container, MMAdConfig config, int colour) {
        TextView ad = new TextView(container.getContext());
        ad.setText("广告");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(colour);
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, new ViewGroup.LayoutParams(config.viewWidth > 0 ? config.viewWidth : -1,
                config.viewHeight > 0 ? config.viewHeight : -1));
    }
}
