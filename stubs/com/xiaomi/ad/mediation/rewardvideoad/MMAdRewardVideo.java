// Stand-in for the Xiaomi ad SDK: a reward video ad slot.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;

public class MMAdRewardVideo extends MMAdStandIn {
    public MMAdRewardVideo(Context context, String adId) {
        super(adId);
    }

    /**
     * The config is ignored here; the SDK sends it with the request.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        load(listener::onRewardVideoAdLoadError,
                () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
        void onRewardVideoAdLoadError(MMAdError error);
    }
}
