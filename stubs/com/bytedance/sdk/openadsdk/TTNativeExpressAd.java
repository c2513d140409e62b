package com.bytedance.sdk.openadsdk;

import android.view.View;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): it starts, but never has an
 * ad, so every load reports an error on the main thread and the app goes on without ads.
 */
public interface TTNativeExpressAd {

    View getExpressAdView();
}
