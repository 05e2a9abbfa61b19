/*
 * Shows one static screen: onCreate inflates the activity_privacy_policy layout, and the activity
 * adds no behaviour of its own.
 */
package com.unity3d.player.privacyview;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.R;

/**
 * 隐私政策
 **/
public class PrivacyPolicyActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
