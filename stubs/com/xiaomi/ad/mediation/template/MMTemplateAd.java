// Stand-in for the Xiaomi ad SDK: a loaded template ad, shown as an orange placeholder.
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMTemplateAd {
    private final MMAdConfig config;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Never calls onAdClicked, onAdDismissed or onAdRenderFailed; the SDK calls them on a tap, a
     * close or a failed render.
     */
    public void showAd(TemplateAdInteractionListener listener) {
        MMAdError error = MMAdStandIn.takeShowError();
        if (error != null) {
            listener.onError(error);
            return;
        }
        MMAdStandIn.place(config.getTemplateContainer(), config, 0xFFBF360C);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();
        void onAdRenderFailed();
        void onError(MMAdError error);
        void onAdShow();
        void onAdClicked();
        void onAdDismissed();
    }
}
