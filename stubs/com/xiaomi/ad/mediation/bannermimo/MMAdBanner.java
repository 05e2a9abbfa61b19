// Stand-in for the Xiaomi ad SDK: a banner ad slot. A test can make the next load find no ad.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

import java.util.List;

public class MMAdBanner extends MMAdStandIn {
    public static boolean nextEmpty;

    public MMAdBanner(Context context, String adId) {
        super(adId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        List<MMBannerAd> ads = nextEmpty ? List.of() : List.of(new MMBannerAd(config));
        nextEmpty = false;
        load(listener::onBannerAdLoadError, () -> listener.onBannerAdLoaded(ads));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);
        void onBannerAdLoadError(MMAdError error);
    }
}
