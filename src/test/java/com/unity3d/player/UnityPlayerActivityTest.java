/*
 * Checks UnityPlayerActivity against the engine and Xiaomi SDK classes under stubs, through what
 * they log in ShadowLog and the views the activity adds. launch runs the whole start-up and then
 * clears the log, so assertions count only what follows it. launchAndWaitASecond also idles the
 * main looper for one second, so the delayed reward video load has run. A value a test sets on
 * those classes, such as the next load error, show error or exit code, is used up by the next call
 * that reads it, so each is set just before the call it targets.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.privacyview.PrivacyPolicyActivity;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdStandIn;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /**
     * Keeps, in log order, the messages under tag that match pattern as a whole, because
     * String.matches needs a full match; ".*" keeps all of them.
     */
    private static List<String> messages(String tag, String pattern) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).filter(m -> m.matches(pattern))
                .collect(Collectors.toList());
    }

    private static ActivityController<UnityPlayerActivity> launch() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShadowLog.clear();
        return game;
    }

    private UnityPlayerActivity launchAndWaitASecond() {
        UnityPlayerActivity activity = launch().get();
        looper.idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Child index within the content frame: 0 is the player view, ad layers follow in the order
     * they are added, and an index with no child gives null.
     */
    private static View layer(UnityPlayerActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    /**
     * First child of the container with that id in the layer, which is where the ad classes put
     * their placeholder; null while none has been placed.
     */
    private static TextView ad(View layer, int container) {
        return (TextView) ((ViewGroup) layer.findViewById(container)).getChildAt(0);
    }

    /**
     * create() alone is enough: the player is focused and set as content there, and the
     * command-line log line echoes the unity extra.
     */
    @Test public void launchShowsTheFocusedPlayerWithTheCommandLine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class).putExtra("unity", "-batch");
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).create().get();
        assertTrue(activity.mUnityPlayer.isFocused());
        assertEquals(activity.mUnityPlayer, layer(activity, 0));
        assertEquals(List.of("command line: -batch"), messages("Unity", "command.*"));
    }

    @Test public void withoutResizableWindowsPauseAndResumeDriveThePlayer() {
        launch().pause().stop().restart().resume();
        assertEquals(List.of("pause", "resume"), messages("Unity", ".*"));
    }

    /**
     * The flag lives in this activity's meta-data, which MultiWindowSupport reads at run time, so
     * it has to be registered before launch.
     */
    @Test public void withResizableWindowsStopAndStartDriveThePlayer() {
        ActivityInfo info = new ActivityInfo();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.name = UnityPlayerActivity.class.getName();
        info.metaData = new Bundle();
        info.metaData.putBoolean("unity.allow-resizable-window", true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        ActivityController<UnityPlayerActivity> game = launch().pause().stop().restart().resume().pause();
        assertEquals(List.of("pause", "resume"), messages("Unity", ".*"));
        // Only the first resume after the switch into multi-window mode adds a player resume; the
        // pause and resume after it add nothing.
        shadowOf(game.get()).setInMultiWindowMode(true);
        game.resume().pause().resume();
        assertEquals(List.of("pause", "resume", "resume"), messages("Unity", ".*"));
    }

    @Test public void memoryConfigurationFocusIntentAndDestroyReachThePlayer() {
        ActivityController<UnityPlayerActivity> game = launch();
        game.get().onLowMemory();
        game.get().onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
        game.get().onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        game.get().onConfigurationChanged(new Configuration());
        game.get().onWindowFocusChanged(false);
        game.newIntent(new Intent("next")).destroy();
        // Three memory calls give only two lowMemory lines, so one of the two trim levels does not
        // reach the player.
        assertEquals(List.of("lowMemory", "lowMemory", "configurationChanged: " + new Configuration(),
                "windowFocusChanged: false", "newIntent: " + new Intent("next"), "destroy"), messages("Unity", ".*"));
    }

    @Test public void inputButKeyDownReachesThePlayer() {
        UnityPlayerActivity activity = launch().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        // Five events go in and four reach injectEvent; the pattern confirms that each logged one
        // is an up, multiple, down or hover event.
        assertEquals(4, messages("Unity", ".*").size());
        assertEquals(4, messages("Unity", ".*(ACTION_UP|ACTION_MULTIPLE|ACTION_DOWN, |ACTION_HOVER_MOVE).*").size());
    }

    @Test public void getTimeIsTodayAndUnloadingMovesTheTaskBack() {
        UnityPlayerActivity activity = launch().get();
        assertEquals(LocalDate.now().toString(), activity.GetTime());
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    /**
     * Sets the codes that successive miLogin calls answer, launches a new activity, and keeps that
     * tag's MiLogin lines and the finishLoginProcess results with no space after the colon.
     */
    private static List<String> loginAtLaunch(int... answers) {
        ShadowLog.clear();
        MiCommplatform.getInstance().setNextLoginCodes(answers);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        return messages("zzzzzzzzzzzzzz", "MiLogin.*|finishLoginProcess:[^ ].*");
    }

    @Test public void loginAtLaunchSucceedsStopsWhenCancelledAndRetriesAFailureThreeTimes() {
        assertEquals(List.of("MiLogin: 小米登录", "finishLoginProcess:登陆成功"), loginAtLaunch(0));
        // The first launch tells the SDK that the user agreed before it signs in, and code 0 takes
        // a single try.
        assertEquals(List.of("onUserAgreed", "miLogin answers 0"), messages("MiCommplatform", ".*"));
        assertEquals(List.of("MiLogin: 小米登录", "finishLoginProcess:取消登录"), loginAtLaunch(-12));
        // Four -102 failures give four tries, the first plus three retries, and no fifth try
        // follows.
        loginAtLaunch(-102, -102, -102, -102);
        assertEquals(4, messages("MiCommplatform", "miLogin.*").size());
    }

    @Test public void backExitsOnlyWhenThePlayerConfirms() {
        UnityPlayerActivity activity = launch().get();
        // 10000 is not taken as confirmation, so the process survives the first back; the SDK then
        // answers 10001 again, and the second back kills the process.
        MiCommplatform.getInstance().setNextExitCode(10000);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        looper.idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        looper.idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // There are two miAppExit calls for three key presses, so the menu key opens no exit
        // dialog.
        assertEquals(2, messages("MiCommplatform", "miAppExit.*").size());
    }

    @Test public void launchSetsUpAdsAndCachesARewardVideoAfterOneSecond() {
        UnityPlayerActivity activity = launch().get();
        // Nothing is loaded at launch; the reward video load waits for the looper's first second.
        assertEquals(List.of(), messages("MMAd", ".*"));
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("load YOUR_REWARD_VIDEO_AD_ID"), messages("MMAd", ".*"));
        activity.GameVideo1("1");
        // The video is already loaded and plays at once, so no wait toast appears.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test public void chaPingShowsATemplateAtMostOncePer35SecondsAndFallsBackToTheBanner() {
        UnityPlayerActivity activity = launchAndWaitASecond();
        activity.ChaPing();
        // The second call comes 34 s after the first, inside the 35 s window, and adds no layer.
        looper.idleFor(Duration.ofSeconds(34));
        activity.ChaPing();
        looper.idle();
        assertEquals("广告", ad(layer(activity, 1), R.id.template_container).getText().toString());
        assertNull(layer(activity, 2));
        looper.idleFor(Duration.ofSeconds(1));
        // The show error is used up by the template, so the banner fallback shows normally; the
        // template container is left empty and the banner gets layer 2.
        MMAdStandIn.nextShowError = new MMAdError(-1);
        activity.ChaPing();
        looper.idle();
        assertNull(ad(layer(activity, 1), R.id.template_container));
        assertEquals("广告", ad(layer(activity, 2), R.id.view_ad_container).getText().toString());
    }

    @Test public void showBannerPutsTheAdAtTopCentreOnceOneLoads() {
        UnityPlayerActivity activity = launchAndWaitASecond();
        // The first banner load finds no ad and adds no layer; only the second load, which
        // succeeds, adds the banner layer.
        MMAdBanner.nextEmpty = true;
        activity.showBanner();
        looper.idle();
        assertNull(layer(activity, 1));
        activity.showBanner();
        looper.idle();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) layer(activity, 1).getLayoutParams()).gravity);
        // 90 is the config's viewHeight, which the placeholder takes whenever it is positive.
        assertEquals(90, ad(layer(activity, 1), R.id.view_ad_container).getLayoutParams().height);
    }

    @Test public void gameVideoAsksToWaitAndLoadsThenShowsAndRewardsTheLatestIndex() {
        // The launch load fails, so call 3 only gets the wait toast and a new load, which
        // succeeds.
        MMAdStandIn.nextLoadError = new MMAdError(-1);
        UnityPlayerActivity activity = launchAndWaitASecond();
        activity.GameVideo1("3");
        looper.idle();
        assertEquals("视频资源加载中,请稍后再试", ShadowToast.getTextOfLatestToast());
        ShadowLog.clear();
        // The reward names 4, the call that showed the video, and not 3; this error fails the
        // reload after that video, so call 5 is not rewarded.
        MMAdStandIn.nextLoadError = new MMAdError(-1);
        activity.GameVideo1("4");
        looper.idle();
        activity.GameVideo1("5");
        looper.idle();
        assertEquals(List.of("UnitySendMessage: AndroidObj.AdSuccessCallBack(4)"), messages("Unity", ".*"));
        assertEquals(2, messages("MMAd", "load YOUR_REWARD_VIDEO_AD_ID.*").size());
    }

    @Test public void hideOpensThePrivacyPolicy() {
        UnityPlayerActivity activity = launch().get();
        // Hide starts the privacy policy activity, whose layout puts the privacy_policy text first
        // inside its root view group.
        activity.Hide();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
