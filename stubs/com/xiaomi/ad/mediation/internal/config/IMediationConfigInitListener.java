// Stand-in for the Xiaomi ad SDK: the answer to its set-up.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();
    void onFailed(int errCode);
}
