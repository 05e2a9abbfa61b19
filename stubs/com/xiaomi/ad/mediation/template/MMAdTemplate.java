// Stand-in for the Xiaomi ad SDK: a template (interstitial) ad slot.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdStandIn {
    public MMAdTemplate(Context context, String adId) {
        super(adId);
    }

    /**
     * Fetches nothing, unlike the SDK's network request, and a successful load always gives
     * exactly one ad.
     */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        load(listener::onTemplateAdLoadError,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config))));
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);
        void onTemplateAdLoadError(MMAdError error);
    }
}
