// Stand-in for the Unity engine's multi-window helper.
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MultiWindowSupport {
    private static boolean savedMultiWindowMode;

    public static boolean getAllowResizableWindow(Activity activity) {
        try {
            Bundle metaData = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("unity.allow-resizable-window");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void saveMultiWindowMode(Activity activity) {
        savedMultiWindowMode = activity.isInMultiWindowMode();
    }

    public static boolean isMultiWindowModeChangedToTrue(Activity activity) {
        return activity.isInMultiWindowMode() && !savedMultiWindowMode;
    }
}
