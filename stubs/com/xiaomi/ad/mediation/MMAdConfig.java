// Stand-in for the Xiaomi ad SDK: what an ad request asks for and where its ad goes.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public boolean supportDeeplink;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private ViewGroup templateContainer;
    private ViewGroup bannerContainer;

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * Ignores the activity here; the SDK keeps it for showing the ad.
     */
    public void setBannerActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}
