/*
 * Launch screen that fetches ad configuration from a server, stores it in static AppConfig fields,
 * then either shows a splash ad or goes straight to MainActivity. initView picks one of two fetch
 * routes; both parse the same AdConfigModel response, retry failed requests through the shared
 * retryCount and finish in scheduleStart. After a one-second pause, initAds initialises Umeng and
 * the ad SDK only when ads are not closed, and loadSplashAd puts the ad view into
 * mSplashContainer. Skip, time-over, load error, timeout and SDK init failure all end in goMain.
 */
package com.daldador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.daldador.R;
import com.daldador.base.BaseActivity;
import com.daldador.common.AdManager;
import com.daldador.common.AppConfig;
import com.daldador.common.ScreenUtils;
import com.daldador.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 启动页：配置拉取 + 开屏广告
 */
public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Created anew in each loadSplashAd call from the SDK manager.
     */
    private TTAdNative adNative;
    /**
     * Starting at 1 and retrying while it is 2 or less allows at most three requests: failures at
     * 1 and 2 increment it and retry, and a failure at 3 gives up and continues to scheduleStart.
     */
    private int retryCount = 1;
    /**
     * When true, loadSplashAd asks for an ad four fifths of the screen height.
     */
    private boolean useShortSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT only brings an existing task forward,
        // so the launcher closes at once instead of fetching config and showing another splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Both counters start from zero on each fresh launch.
        AppConfig.primaryCount = 0;
        AppConfig.secondaryCount = 0;

        // Config key "1" or an empty splash code ID selects the route keyed by package name, which
        // also copies appName and the per-channel entries into AppConfig.
        if ("1".equals(AppConfig.getConfigKey()) || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            fetchConfigFallback();
        } else {
            fetchConfig();
        }
    }

    // ─── 配置拉取 ──────────────────────────────────────────────────────

    /**
     * 主路线：调用广告配置接口
     */
    private void fetchConfig() {
        // The response is parsed into AdConfigModel and delivered on the main thread, with RxLife
        // tying the subscription to this activity's lifecycle.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AppConfig.getConfigKey())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel res) {
                        int code = res.getCode();
                        // A non-200 code, or a 200 with a null obj map, closes ads only when
                        // closeAd is 1.
                        if (code == 200) {
                            Map<String, String> configMap = res.getObj();
                            if (configMap != null) {
                                String status = configMap.get("status");
                                // Status "0" together with this channel's map entry equal to "1.2"
                                // (ignoring case) closes ads outright.
                                if ("0".equals(status) && "1.2".equalsIgnoreCase(configMap.get(getString(R.string.channel)))) {
                                    AppConfig.adClosed = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    // Because && binds tighter than ||, the channel's map entry
                                    // decides when closeAd is -1 or the channel is neither huawei
                                    // nor vivo; otherwise closeAd == 1 decides. Example: channel
                                    // xiaomi with entry xiaomi=1.2 gives true whatever closeAd is,
                                    // while channel huawei with closeAd 0 gives false.
                                    AppConfig.adClosed = res.getCloseAd() == -1 || !"huawei".equals(channel) && !"vivo".equals(channel)
                                            ? "1.2".equalsIgnoreCase(configMap.get(getString(R.string.channel)))
                                            : res.getCloseAd() == 1;
                                }
                                AppConfig.vacation = res.getVacation();
                                // Status "0" forces vacation to 0 and the limits to 10/8;
                                // otherwise vacation 0, 1 and 2 give 10/8, 3/3 and 1/1, and any
                                // other value leaves both limits as they were.
                                if ("0".equals(status)) {
                                    AppConfig.vacation = 0;
                                    AppConfig.primaryLimit = 10;
                                    AppConfig.secondaryLimit = 8;
                                } else {
                                    if (AppConfig.vacation == 0) {
                                        AppConfig.primaryLimit = 10;
                                        AppConfig.secondaryLimit = 8;
                                    } else if (AppConfig.vacation == 1) {
                                        AppConfig.primaryLimit = 3;
                                        AppConfig.secondaryLimit = 3;
                                    } else if (AppConfig.vacation == 2) {
                                        AppConfig.primaryLimit = 1;
                                        AppConfig.secondaryLimit = 1;
                                    }
                                }
                                // Numeric meizu and baidu entries override the two limits after
                                // the table above, and a non-numeric one is logged while the table
                                // value stays. Example: vacation 1 with meizu=5 ends with limits
                                // 5/3.
                                String meizu = configMap.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AppConfig.primaryLimit = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = configMap.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AppConfig.secondaryLimit = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AppConfig.adClosed = res.getCloseAd() == 1;
                            }
                        } else {
                            AppConfig.adClosed = res.getCloseAd() == 1;
                        }
                        // Every response that arrives continues to the ad step, whatever it
                        // contained.
                        scheduleStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the third failed request the launch carries on with whatever
                        // AppConfig already held.
                        if (retryCount > 2) {
                            scheduleStart();
                        } else {
                            retryCount++;
                            fetchConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 备选路线：以包名为 key 查询配置
     */
    private void fetchConfigFallback() {
        // Sends the same request as fetchConfig, but with the fixed package name as the key.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.daldador")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel res) {
                        int code = res.getCode();
                        if (code == 200) {
                            Map<String, String> configMap = res.getObj();
                            if (configMap != null) {
                                AppConfig.setAppName(configMap.get("appName"));
                                AppConfig.setHuawei(configMap.get("huawei"));
                                AppConfig.setVivo(configMap.get("vivo"));
                                AppConfig.setXiaomi(configMap.get("xiaomi"));
                                AppConfig.setOppo(configMap.get("oppo"));
                                AppConfig.setThree(configMap.get("three"));
                                String channel = getString(R.string.channel);
                                // Same adClosed rule as the else branch in fetchConfig, but
                                // without the separate status "0" check that comes before it
                                // there.
                                AppConfig.adClosed = res.getCloseAd() == -1 || !"huawei".equals(channel) && !"vivo".equals(channel)
                                        ? "1.2".equalsIgnoreCase(configMap.get(getString(R.string.channel)))
                                        : res.getCloseAd() == 1;

                                AppConfig.vacation = res.getVacation();
                                String status = configMap.get("status");
                                if ("0".equals(status)) {
                                    AppConfig.vacation = 0;
                                    AppConfig.primaryLimit = 10;
                                    AppConfig.secondaryLimit = 8;
                                } else {
                                    if (AppConfig.vacation == 0) {
                                        AppConfig.primaryLimit = 10;
                                        AppConfig.secondaryLimit = 8;
                                    } else if (AppConfig.vacation == 1) {
                                        // This is the only limit that differs from fetchConfig:
                                        // vacation 1 gives a primary limit of 4 instead of 3.
                                        AppConfig.primaryLimit = 4;
                                        AppConfig.secondaryLimit = 3;
                                    } else if (AppConfig.vacation == 2) {
                                        AppConfig.primaryLimit = 1;
                                        AppConfig.secondaryLimit = 1;
                                    }
                                }
                                String meizu = configMap.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AppConfig.primaryLimit = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = configMap.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AppConfig.secondaryLimit = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AppConfig.adClosed = res.getCloseAd() == 1;
                            }
                        } else {
                            AppConfig.adClosed = res.getCloseAd() == 1;
                        }
                        scheduleStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares retryCount with fetchConfig; only one route runs per launch, so
                        // this route also makes at most three requests.
                        if (retryCount > 2) {
                            scheduleStart();
                        } else {
                            retryCount++;
                            fetchConfigFallback();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void scheduleStart() {
        // With no splash code ID there is nothing to load, so ads are marked closed and initAds
        // goes straight to MainActivity.
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            AppConfig.adClosed = true;
        }
        // Fixed 1-second delay before ad setup; the Handler binds to the main looper because this
        // runs on the UI thread. A splash closed or destroyed meanwhile goes no further.
        new Handler().postDelayed(() -> {
            if (!isFinishing() && !isDestroyed()) {
                initAds();
            }
        }, 1000L);
    }

    private void initAds() {
        // Umeng is initialised only on the ad path; with ads closed both SDKs are skipped.
        if (!AppConfig.adClosed) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            // An already initialised SDK loads the splash at once; otherwise AdManager.init runs
            // first, and on failure ads are marked closed before leaving.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        AppConfig.adClosed = true;
                        goMain();
                    }
                });
            }
        } else {
            goMain();
        }
    }

    private void initUmeng() {
        String appKey = AppConfig.umengAppKey;
        // Passes the channel string resource as the Umeng channel and turns on automatic page
        // collection.
        UMConfigure.init(this, appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Express size is in dp and image size in pixels, both taken from the full screen. With
        // useShortSplash, a 2400 px tall screen asks for 1920 px, and the dp height shrinks by the
        // same 4/5.
        float dipWidth = ScreenUtils.getScreenWidthDp(this);
        int pxWidth = ScreenUtils.getScreenWidth(this);
        int pxHeight = ScreenUtils.getScreenHeight(this);
        float displayedHeight = ScreenUtils.px2dp(this, pxHeight);
        if (useShortSplash) {
            displayedHeight = displayedHeight * 4.0F / 5.0F;
            pxHeight = (int) (pxHeight * 4 / 5.0F);
        }
        adNative = AdManager.getTTAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(dipWidth, displayedHeight)
                .setImageAcceptedSize(pxWidth, pxHeight)
                .setDownloadType(AppConfig.vacation == 0 ? 1 : 0)
                .build();
        // The final 3000 is the load timeout in milliseconds; a load error and a timeout both fall
        // through to MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                goMain();
            }

            @Override
            public void onTimeout() {
                goMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The ad view is attached only while the container exists and the activity is not
                // finishing; otherwise the launcher moves on without showing it.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // With ads marked closed the splash still shows, but neither the container nor
                    // the ad view accepts clicks.
                    if (AppConfig.adClosed) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goMain();
                }
                // Skip and the natural end both leave for MainActivity; clicks and impressions are
                // only logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        goMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goMain();
                    }
                });
                // 4: download-type interaction
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Set on the first onDownloadActive call; none of the other callbacks here
                        // does anything.
                        boolean activeReported = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Common exit for every ad outcome; finishing takes the launcher off the back stack.
     */
    private void goMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the launcher closes without the default window animation,
        // including on the early return in initView.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Removing the ad view here means the container no longer holds it when the activity is
        // destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
