// Stand-in for the Xiaomi game centre SDK: sign-in and exit answer later on the main looper, by
// default with success (0, an account) and the player's exit confirmation (10001); a test's own
// call sets the next answers' codes.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();
    private int[] nextLoginCodes = {};
    private int loginsAnswered;
    private int nextExitCode = 10001;
    private long lastUid;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void setNextLoginCodes(int... codes) {
        nextLoginCodes = codes;
        loginsAnswered = 0;
    }

    public void setNextExitCode(int code) {
        nextExitCode = code;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = loginsAnswered < nextLoginCodes.length ? nextLoginCodes[loginsAnswered++] : 0;
        MiAccountInfo account = code == 0 ? new MiAccountInfo(++lastUid, UUID.randomUUID().toString()) : null;
        Log.i(TAG, "miLogin answers " + code);
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = nextExitCode;
        nextExitCode = 10001;
        Log.i(TAG, "miAppExit answers " + code);
        new Handler(Looper.getMainLooper()).post(() -> listener.onExit(code));
    }
}
