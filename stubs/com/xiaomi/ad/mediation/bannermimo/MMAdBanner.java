// Stand-in for the Xiaomi ad SDK: a banner ad slot.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdStandIn {
    public MMAdBanner(Context context, String adId) {
        super(adId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        load(listener::onBannerAdLoadError,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config))));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);
        void onBannerAdLoadError(MMAdError error);
    }
}
