package com.daldador.common;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daldador.App;

import java.util.List;

/**
 * Starts the ad SDK and loads banners into the screens' ad containers.
 */
public final class AdManager {

    /**
     * Created when the class loads; every caller shares this one instance.
     */
    private static final AdManager INSTANCE = new AdManager();

    private Activity activity;
    private boolean autoShow = true;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), AppConfig.setting("ad_app_id"), callback);
    }

    public static TTAdManager getTTAdManager() {
        return TTAdSdk.getAdManager();
    }

    /** The screen the manager serves now. */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /** Whether ads may show without a screen asking; a banner always waits for showBanner. */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /** Loads a banner into the container; nothing is loaded while ads are closed or the SDK is off. */
    public void showBanner(FrameLayout container) {
        // Returns before touching the container, so whatever it held stays as it was.
        if (AppConfig.adClosed || !TTAdSdk.isInitSuccess()) {
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(container.getContext()), 0)
                .build();
        getTTAdManager().createAdNative(container.getContext()).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Clearing first keeps repeated calls from stacking banners. Only the first ad of
                // the list is shown.
                container.removeAllViews();
                if (!ads.isEmpty()) {
                    container.addView(ads.get(0).getExpressAdView());
                }
            }
        });
    }
}
