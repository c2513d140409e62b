package com.bytedance.sdk.openadsdk;

import android.content.Context;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): it starts, but never has an
 * ad, so every load reports an error on the main thread and the app goes on without ads.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
