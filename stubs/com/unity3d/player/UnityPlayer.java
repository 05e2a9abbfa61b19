// Stand-in for the Unity engine's player view: it logs what its host hands it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Every method here only logs under the tag Unity, while Unity's own player view runs the engine
 * these calls drive.
 */
public class UnityPlayer extends FrameLayout {
    static final String TAG = "Unity";

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        setFocusableInTouchMode(true);
        Log.i(TAG, "command line: " + ((Activity) context).getIntent().getStringExtra("unity"));
    }

    public void newIntent(Intent intent) {
        Log.i(TAG, "newIntent: " + intent);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged: " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged: " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent: " + event);
        return true;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage: " + gameObject + "." + method + "(" + message + ")");
    }
}
