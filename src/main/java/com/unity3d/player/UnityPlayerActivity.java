/*
 * Hosts the Unity player view and forwards the activity's lifecycle, memory, focus, configuration
 * and input events to it, pausing and resuming at different points depending on multi-window
 * support. At creation it records user agreement, starts a game-center login and the ad mediation
 * SDK init, and one second later builds the banner, reward-video and template ad objects. Public
 * methods then show an interstitial-style template ad, throttled by a flag and a 35-second timer,
 * and a banner used as its fallback. They also show a preloaded reward video, whose completion is
 * reported back to Unity through UnitySendMessage. The banner, template and reward-video entry
 * points rely on the fields set in the delayed step, so they must not run before it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.privacyview.PrivacyPolicyActivity;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    public String TAG = "zzzzzzzzzzzzzz";
    protected UnityPlayer mUnityPlayer;
    public Activity mActivity;
    public ViewGroup container;
    private boolean showIcon = true;
    private String UnitId = null;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private static RelativeLayout rl_icon;
    private static LinearLayout ll_banner;

    public static boolean noAD = true;
    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this precedes
        // setContentView; calling it afterwards makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The launch arguments pass through the overridable hook and are written back into the
        // intent before the UnityPlayer is constructed, so a subclass can change them.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Agreement is reported to the game-center SDK before the login call on the next line,
        // which goes through the same SDK instance.
        MiCommplatform.getInstance().onUserAgreed(mActivity);
        MiLogin();
        XM();
        // The ad objects are built after a fixed one-second delay rather than in the init
        // callback, and the first reward video is preloaded here so GameVideo1 usually finds one
        // ready.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                mAdBanner = new MMAdBanner(getApplication(), "YOUR_BANNER_AD_ID");
                mAdBanner.onCreate();
                mAdRewardVideo=new MMAdRewardVideo(getApplication(),"YOUR_REWARD_VIDEO_AD_ID");
                mAdRewardVideo.onCreate();
                loadRewardAD();
                // This template object is replaced by a fresh one on every requestAd call.
                mAdTemplate = new MMAdTemplate(getApplication(), "YOUR_TEMPLATE_AD_ID");
                mAdTemplate.onCreate();
            }
        }, 1000);
    }

    public void onUnityPlayerUnloaded() {
        // Unloading the player sends the whole task to the background instead of finishing the
        // activity.
        moveTaskToBack(true);
    }

    public void onUnityPlayerQuitted() {
    }

    @Override protected void onNewIntent(Intent intent) {
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override protected void onStop() {
        super.onStop();
        // When resizable windows are allowed, the player keeps running while merely paused and
        // visible, so it is paused only on stop; otherwise onPause handles it.
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override protected void onStart() {
        super.onStart();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        mUnityPlayer.resume();
    }

    @Override protected void onPause() {
        super.onPause();
        // The current multi-window mode is saved here so onResume can tell whether it has just
        // switched on.
        MultiWindowSupport.saveMultiWindowMode(this);
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override protected void onResume() {
        super.onResume();
        // With resizable windows the player resumes in onStart, except when multi-window mode has
        // just turned on, in which case it is also resumed here.
        if (MultiWindowSupport.getAllowResizableWindow(this) &&
            !MultiWindowSupport.isMultiWindowModeChangedToTrue(this)) {
            return;
        }
        mUnityPlayer.resume();
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers the player's low-memory handling; all other
        // trim levels go to the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to the player; others take the normal dispatch
        // path into onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is injected into the player, while onKeyDown below never injects any
        // key-down.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the SDK's exit dialog instead of reaching the game; the result
        // arrives later in onExit.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MiCommplatform.getInstance().miAppExit(mActivity,new OnExitListner(){
                    @Override
                    public void onExit(int code) {
                        // 10001: the user confirmed leaving the game
                        if(code==10001) {
                            // Killing the process ends it at once, so onDestroy and the player's
                            // destroy call do not run.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
        }
        // Returning false for every key, back included, leaves the key-down unhandled by this
        // activity.
        return false;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        // Identity hook: a subclass can override it to rewrite the Unity command line read in
        // onCreate.
        return cmdLine;
    }

    public void Hide(){
        Log.e(TAG,"打开隐私政策");
        // Opens the privacy policy screen as a separate activity on top of this one.
        Intent intent = new Intent(mActivity, PrivacyPolicyActivity.class);
        mActivity.startActivity(intent);
    }

    public String GetTime(){
        // Formats today's date as zero-padded year-month-day using the device's default time zone
        // and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private int mSize = 0;
    public boolean isShowad = false;

    /**
     * 加载插屏
     **/
    public void ChaPing() {

        // isShowad is set by the call that gets through and cleared 35 seconds after it, so
        // interstitials are throttled to one per window.
        if (isShowad){
            return;
        }


        // The reset timer is scheduled before the flag is set. For example, a call at 0 s requests
        // an ad, a call at 10 s returns early, and a call at 36 s goes through again, whether or
        // not the first ad ever loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowad = false;
            }
        }, 35*1000);
        // This test always passes after the early return above; the request is posted to the UI
        // thread because requestAd inflates and adds views.
        if (!isShowad){
            isShowad = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestAd();
                }
            });
        }
    }
    String VideoIndex;
    public void GameVideo1(String Index){
        // The index is kept for onAdVideoComplete to send back. A second call before the video
        // finishes overwrites it, so only the latest index is reported.
        VideoIndex = Index;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no preloaded ad the user gets a toast and a new load starts; the caller
                // must try again once it arrives in mAd.
                if (mAd.getValue() != null){
                    showRewardAD();
                }else {
                    Toast.makeText(mActivity,"视频资源加载中,请稍后再试",Toast.LENGTH_SHORT).show();
                    loadRewardAD();
                }
            }
        });
    }
    /**
     * The counter is never reset, so the three retries are shared across all login attempts for
     * the life of this activity.
     */
    private int loginRetries = 0;
    /**
     * 小米登录
     **/
    public void MiLogin(){
        Log.e(TAG,"MiLogin: 小米登录");
        // The result comes back asynchronously in finishLoginProcess; each retry goes through this
        // method again.
        MiCommplatform.getInstance().miLogin(mActivity,new OnLoginProcessListener(){
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                Log.e(TAG,"finishLoginProcess:     "+ code);
                switch (code){
                    // Login failure retries immediately, at most three times.
                    case -102:
                        if (loginRetries++ < 3) {
                            MiLogin();
                        }
                        Log.e(TAG,"finishLoginProcess:登陆失败");
                        break;
                    case -12:
                        Log.e(TAG,"finishLoginProcess:取消登录");
                        break;
                    case 0:
                        Log.e(TAG,"finishLoginProcess:登陆成功");
                        miAccountInfo.getUid();
                        miAccountInfo.getSessionId();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 广告配置
     **/
    public void XM(){
        //初始化广告SDK
        MiMoNewSdk.init(this, "YOUR_MIMO_APP_ID", "植物花园战争",
                new MIMOAdSdkConfig.Builder()
                        .setDebug(true)
                        .setStaging(false)
                        .build(), new IMediationConfigInitListener() {
                    // Both init callbacks only log; nothing waits on them, because the ad objects
                    // are created on the fixed delay in onCreate.
                    @Override
                    public void onSuccess() {
                        MLog.d(TAG, "mediation config init success");
                        Log.e(TAG, "onSuccess: " );
                    }

                    @Override
                    public void onFailed(int errCode) {
                        Log.e(TAG, "onFailed: " + errCode );
                    }
                });
    }

    /**
     * 模板广告
     **/


    private ViewGroup mTemplateContainer;
    private MMAdTemplate mAdTemplate;
    /**
     * Holds the template ad from the latest successful load; SowNative reads it right after it is
     * set.
     */
    private MutableLiveData<MMTemplateAd> mTemplateAd = new MutableLiveData<>();

    public LinearLayout view1;
    public void requestAd(){
        isShowad = true;
        Log.e(TAG, "requestAd: " );
        ((ViewGroup) findViewById(android.R.id.content)).removeView(view1);
        view1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_template,null);
        mTemplateContainer = view1.findViewById(R.id.template_container);
        // A new template ad object is created for each request, replacing the one built in
        // onCreate.
        mAdTemplate = new MMAdTemplate(mActivity,"YOUR_TEMPLATE_AD_ID");
        mAdTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // mSize is only ever 0 in this class, so the container gets no padding.
        mTemplateContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mTemplateContainer);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> mmTemplateAds) {
                // Only the first ad of a non-empty list is used; a null or empty result stores an
                // error in mAdError and shows nothing.
                if(mmTemplateAds!=null && mmTemplateAds.size() > 0) {
                    Log.e(TAG, "onTemplateAdLoaded: "+mmTemplateAds );
                    mTemplateAd.setValue(mmTemplateAds.get(0));
                    SowNative();
                }else {
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                // A load error only logs; isShowad stays set until the 35-second timer clears it.
                Log.e(TAG, "onTemplateAdLoadError: "+mmAdError );
            }
        });
    }



    public void SowNative() {
        // mTemplateAd must already hold an ad, which requestAd ensures before calling this.
        mTemplateAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "onAdRenderFailed: ");
            }

            @Override
            public void onError(MMAdError error) {
                // A template render error falls back to requesting a banner at the top of the
                // screen.
                showBanner();
                MLog.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed: ");
            }
        });
        // The template view fills the content area, with gravity pinning its content to the bottom
        // centre, and is added on top of the Unity view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layoutParams.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        addContentView(view1, layoutParams);
    }

    /**
     * 横幅
     **/

    public LinearLayout view;
    private ViewGroup mContainer;
    public void showBanner(){
        ((ViewGroup) findViewById(android.R.id.content)).removeView(view);
        view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_banner_ad,null);
        mContainer = view.findViewById(R.id.view_ad_container);
        mContainer.removeAllViews();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 320;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        // The banner renders into the inflated container, and the SDK is handed this activity to
        // host it.
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(this);

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                if (list != null && list.size() > 0) {
                    // Only the first loaded banner is kept, and loadBanner shows it right away.
                    mBannerAd = list.get(0);
                    loadBanner();
                }
            }
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.e(TAG, "onBannerAdLoadError: " + mmAdError.toString());
            }
        });
    }

    public void loadBanner() {
        // Depends on mBannerAd having been set by showBanner's load callback; none of the display
        // callbacks do anything.
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdRenderFail(int code, String msg) {}

            @Override
            public void onAdShow() {}

            @Override
            public void onAdDismissed() {}

            @Override
            public void onAdClicked() {}
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the template, the banner wraps its content and sits at the top centre.
        layoutParams.gravity= Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        addContentView(view, layoutParams);
    }

    /**
     * 激励视频
     **/

    MMAdRewardVideo mAdRewardVideo;
    /**
     * Holds the preloaded reward ad, or null once it has been shown; GameVideo1 decides between
     * showing and reloading from it.
     */
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    //请求激励视频广告
    public void loadRewardAD(){
        // Each call starts a new load on the shared reward-video object, with the shared listener
        // below delivering the result into mAd.
        Log.e(TAG, "loadRewardAD: " );
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080; //高，以像素为单位
        adConfig.imageWidth = 1820; //宽，以像素为单位
        adConfig.viewWidth = 1080; //宽，以像素为单位，所开发的view的宽度
        adConfig.viewHeight = 1920; //高，以像素为单位，所开发的view的高度
        // The reward count and name are passed to the SDK only; the game is told of success from
        // onAdVideoComplete, not from these values.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";  //设置奖励名称
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }
    /**
     * A null ad records error -100 in mAdError. A load error does nothing, so mAd stays empty
     * until a later GameVideo1 call starts another load.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardAd) {
            Log.e(TAG, "====="  + rewardAd  );
            if (rewardAd != null){
                mAd.setValue(rewardAd);
                Log.e(TAG, "=====" + mAd.getValue() );
            }else {
                mAdError.setValue(new MMAdError(-100));
                Log.e(TAG, "=====" + mAdError );
            }

        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {

        }
    };

    //展示激励视频广告
    public void showRewardAD(){
        // Requires mAd to hold an ad; GameVideo1 checks this before calling.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // The next ad is requested as soon as this one appears, so one is usually ready
                // for the next call. mAd is emptied so the shown ad is not shown again.
                mAd.setValue(null);
                loadRewardAD();
            }

            @Override
            public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError error) {
                Log.e(TAG, "onAdError"+rewardVideoAd +"---------"+error);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
                Log.e(TAG, "onAdVideoComplete"+rewardVideoAd);
                // The reward is reported when the video completes, passing the stored index to the
                // AdSuccessCallBack method on the AndroidObj object. A skipped video only logs, so
                // nothing is sent for it.
                UnityPlayer.UnitySendMessage("AndroidObj","AdSuccessCallBack",VideoIndex);
            }

            @Override
            public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
                Log.e(TAG, "onAdClosed"+rewardVideoAd);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd rewardVideoAd) {

            }

            @Override
            public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward reward) {
                Log.e(TAG, "onAdReward");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {
                Log.e(TAG, "onAdVideoSkipped");
            }
        });

        // Showing needs the activity as host; the listener set just above must be in place first
        // so the shown and completed events are caught.
        mAd.getValue().showAd(mActivity);
    }



}
