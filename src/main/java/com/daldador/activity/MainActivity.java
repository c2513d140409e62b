/*
 * Home screen whose six feature buttons each store a numeric code in pendingAction and call
 * runPendingAction. handlePendingAction turns the stored code into a screen launch, a camera
 * permission request or an image pick, then resets the code to -1. The top bar's right button
 * opens MineActivity, and a banner ad is shown unless ads are hidden. A picker launcher registered
 * in initView hands a successful pick to ImgTransTextActivity. Views are looked up by id once and
 * cached.
 */
package com.daldador.activity;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.common.AdManager;
import com.daldador.common.AppConfig;
import com.daldador.base.BaseActivity;
import com.daldador.util.picker.PickerContract;
import com.daldador.util.picker.PickerOptions;
import com.daldador.util.picker.PickerResult;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;
import java.util.List;

import support.permissions.request.PermissionCallback;
import support.permissions.request.PermissionRequest;

/**
 * @Description 首页
 */

public final class MainActivity extends BaseActivity {

    //选择图片相关
    private ActivityResultLauncher<PickerOptions> pickerLauncher;
    //已查找过的控件缓存
    private HashMap<Integer, View> viewCache;
    //待执行的功能编号，-1 表示没有
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Sets the fade-in and fade-out transition for the current screen change.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        //顶部右侧设置按钮
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).addRightImageButton(R.mipmap.ic_setting, R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty Pair array starts MineActivity with no extras.
                        AnkoInternals.internalStartActivity(MainActivity.this, MineActivity.class, new Pair[0]);
                    }
                });
        //主页顶部大标题
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("首页");
        //主页功能按钮
        findCachedViewById(ViewIds.magnifierButton).setOnClickListener(v -> { pendingAction =0; runPendingAction();});
        // Like the magnifier button, each button stores its code (1 image to text, 2
        // AgenumActivity, 3 FlashlightActivity, 4 DmActivity, 5 DecibelsActivity) before calling
        // runPendingAction; handlePendingAction maps the same numbers.
        findCachedViewById(ViewIds.imageToTextButton).setOnClickListener(v -> { pendingAction =1; runPendingAction();});
        findCachedViewById(ViewIds.agenumButton).setOnClickListener(v -> { pendingAction =2; runPendingAction();});
        findCachedViewById(ViewIds.flashlightButton).setOnClickListener(v -> { pendingAction =3; runPendingAction();});
        findCachedViewById(ViewIds.dmButton).setOnClickListener(v -> { pendingAction =4; runPendingAction();});
        findCachedViewById(ViewIds.decibelsButton).setOnClickListener(v -> { pendingAction =5; runPendingAction();});
        //广告初始化
        setupBanner();

        //选择图片后的回调
        pickerLauncher = registerForActivityResult(new PickerContract(), new ActivityResultCallback<PickerResult>() {
            @Override
            public void onActivityResult(PickerResult it) {
                // Only a successful pick is used, and the path of its first result goes to
                // ImgTransTextActivity; a cancelled or failed pick does nothing.
                if (it.isSuccess()){
                    ImgTransTextActivity.start(MainActivity.this.activity,
                            it.getResultData().get(0).getPath());
                }
            }
        });
    }

    private void setupBanner() {
        // With ads hidden, the method returns before AdManager is attached, so nothing is added to
        // the banner container.
        if (AppConfig.hideAds)return;

        AdManager adManager = AdManager.getInstance();
        adManager.attach(this);
        adManager.setAutoShow(false);
        showBannerAd((FrameLayout) findCachedViewById(ViewIds.mainAdContainer));
    }

    //处理延迟运行的功能
    @Override
    protected void handlePendingAction () {
        // Code 0 asks for the camera permission first and opens MagnifierActivity only when all
        // requested permissions are granted; a partial grant and a denial show the same toast.
        if(pendingAction == 0){
            PermissionRequest request = PermissionRequest.with(activity);
            request.permission(Manifest.permission.CAMERA);
            request.request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                AnkoInternals.internalStartActivity(MainActivity.this, MagnifierActivity.class, new Pair[0]);
                            }else{
                                Toast.makeText(MainActivity.this.activity,"没有权限，无法操作放大镜！",Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean all) {
                            Toast.makeText(MainActivity.this.activity,"没有权限，无法操作放大镜！",Toast.LENGTH_SHORT).show();
                        }
                    });
        }else if(pendingAction == 1){
            // The launcher is null until initView registers it, so a pending action that runs
            // earlier does nothing.
            if (pickerLauncher!=null){
                PickerOptions picker = new PickerOptions();
                // setMaxCount comes after applyDefaults and limits the pick to one image.
                picker.applyDefaults();
                picker.setMaxCount(1);
                pickerLauncher.launch(picker);
            }
        }else if (pendingAction == 2){
            AnkoInternals.internalStartActivity(this,AgenumActivity.class, new Pair[0]);
        } else if (pendingAction == 3){
            AnkoInternals.internalStartActivity(this,FlashlightActivity.class, new Pair[0]);
        }else if (pendingAction == 4){
            AnkoInternals.internalStartActivity(this,DmActivity.class, new Pair[0]);
        }else if (pendingAction == 5){
            AnkoInternals.internalStartActivity(this,DecibelsActivity.class, new Pair[0]);
        }

        // The code is reset after every branch, including an unknown code, so a later call without
        // a new button press dispatches nothing.
        pendingAction = -1;
    }

    //按 id 查找控件，并缓存结果
    public View findCachedViewById(int id) {
        // The map is created on first use, and each id then costs one findViewById; for example,
        // the topbar id is found once in initView and read from the cache afterwards. An id with
        // no view stores null, which get cannot tell from a miss, so that lookup repeats.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
