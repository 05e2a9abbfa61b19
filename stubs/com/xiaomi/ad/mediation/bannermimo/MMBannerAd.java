// Stand-in for the Xiaomi ad SDK: a loaded banner ad, shown as a blue placeholder.
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMBannerAd {
    private final MMAdConfig config;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Never calls onAdDismissed or onAdClicked; the SDK calls them when the ad is closed or
     * tapped.
     */
    public void show(AdBannerActionListener listener) {
        MMAdError error = MMAdStandIn.takeShowError();
        if (error != null) {
            listener.onAdRenderFail(error.errorCode, error.errorMessage);
            return;
        }
        MMAdStandIn.place(config.getBannerContainer(), config, 0xFF1565C0);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String msg);
        void onAdShow();
        void onAdDismissed();
        void onAdClicked();
    }
}
