/*
 * Runs the game activity under Robolectric through the comma-separated calls property and prints
 * what each call changes. A call is back, wait N (idle the main looper N seconds), or a public
 * UnityPlayerActivity method taking nothing or one String, invoked by reflection. After each call
 * the looper is idled, then the loop prints any return value, a new toast, an opened activity
 * closing or starting, and the visible texts when they changed. Only one started activity at a
 * time is tracked over the game, and the game stays paused while it is open.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start, not a test: runs the game under Robolectric and makes the calls of -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Nothing posted to the main thread runs until this looper is idled, so every step idles it
     * before reading results.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private List<String> shown = new ArrayList<>();

    @Test public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Lets the work the game delays by a second at launch, such as loading a reward video, run
        // before the first call.
        looper.idleFor(Duration.ofSeconds(1));
        UnityPlayerActivity activity = game.get();
        ActivityController<? extends Activity> opened = null;
        Toast toast = null;
        for (String call : System.getProperty("calls", "").split(",")) {
            // The limit of 2 keeps an argument with spaces whole, so "GameVideo1 3" gives
            // ["GameVideo1", "3"]; a blank entry, as from a trailing comma, gives an empty name
            // and is skipped.
            String[] words = call.trim().split(" +", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            Object result = null;
            if (words[0].equals("back")) {
                Activity top = opened != null ? opened.get() : activity;
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (words[0].equals("wait")) {
                looper.idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
            } else if (words.length > 1) {
                result = UnityPlayerActivity.class.getMethod(words[0], String.class).invoke(activity, words[1]);
            } else {
                result = UnityPlayerActivity.class.getMethod(words[0]).invoke(activity);
            }
            looper.idle();
            if (result != null) {
                System.out.println("returned: " + result);
            }
            // Compared by identity, so a second toast with the same text is still printed.
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (opened != null && opened.get().isFinishing()) {
                System.out.println("closed " + opened.get().getLocalClassName());
                opened.pause().stop().destroy();
                opened = null;
                game.resume();
            }
            // Reading the next started intent takes it off the shadow's queue, so each start opens
            // exactly one activity.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started " + started.getComponent().getClassName());
                game.pause();
                opened = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup();
            }
            List<String> texts = new ArrayList<>();
            collectTexts((opened != null ? opened.get() : activity).getWindow().getDecorView(), texts);
            if (!texts.equals(shown)) {
                System.out.println("the screen shows: " + texts);
                shown = texts;
            }
            // Moving the task back or killing the process ends the run, and no later call is made.
            if (shadowOf(activity).isTaskMovedToBack() || ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("the game has left the screen");
                break;
            }
        }
        (opened != null ? game : game.pause()).stop().destroy();
    }

    /**
     * Walks the tree depth first in child order and adds the text of each TextView, subclasses
     * included, whose isShown holds; that needs the view and every ancestor to be visible.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
