package com.bytedance.sdk.openadsdk;

import android.content.Context;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): it starts, but never has an
 * ad, so every load reports an error on the main thread and the app goes on without ads.
 */
public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static boolean isInitSuccess() {
        return manager != null;
    }

    public static void init(Context context, String appId, InitCallback callback) {
        manager = new TTAdManager();
        TTAdNative.onMain(callback::success);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
