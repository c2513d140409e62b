package com.daldador.activity;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.base.BaseActivity;
import com.daldador.view.magnifier.MagnifierView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;


import java.util.HashMap;
import java.util.List;

import support.permissions.request.PermissionCallback;
import support.permissions.request.PermissionRequest;

/**
 * @Description 放大镜主页
 */

public final class MagnifierActivity extends BaseActivity {

    /**
     * Opened only after the camera permission is granted; stays null if Camera.open() threw, and
     * is null while the screen is stopped, so every use checks it first.
     */
    private Camera camera;
    /**
     * Shared between the zoom slider and the torch thread, so zoom and flash mode are pushed
     * together on each setParameters call.
     */
    private Camera.Parameters parameters;

    private boolean isFlashOn;
    private boolean isFrozen;

    private int maxZoom;

    private MagnifierView magnifierView;

    //已查找过的控件缓存
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_magnifier;
    }

    @Override
    protected void initView() {
        //返回按钮
        QMUIAlphaImageButton backBtn = ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).addLeftBackImageButton();
        backBtn.setOnClickListener(v -> finish());
        //设置标题
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("放大镜");

        //请求相机权限
        requestCameraPermission();

        //拖动条，改变放大镜放大倍数
        SeekBar seekBar = (SeekBar) findCachedViewById(ViewIds.seekBar);
        // Progress maps straight to the camera zoom index, because initCamera sets the bar's max
        // to getMaxZoom(); a max of 30 gives zoom steps 0 to 30.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zoom changes are ignored while frozen, so the preview that stopPreview left on
                // screen is not refocused.
                // Locked like the torch thread, which changes the same parameters.
                synchronized (MagnifierActivity.this) {
                    if (camera!=null && !isFrozen) {
                        if (parameters != null) {
                            parameters.setZoom(progress);
                        }
                        camera.setParameters(parameters);
                        // Refocus after each zoom step, since the focus distance no longer fits the
                        // new magnification.
                        camera.autoFocus(null); //自动对焦
                    }
                }
            }
        });
        //冻结按钮
        QMUIAlphaImageButton frozenBtn = (QMUIAlphaImageButton) findCachedViewById(ViewIds.freezeButton);
        frozenBtn.setOnClickListener(v -> {
            // The flag flips before the camera is touched, so the icon and the view follow the
            // button even when no camera is open.
            isFrozen = !isFrozen;
            if (isFrozen){
                if (camera != null) {
                    camera.stopPreview();
                }
                frozenBtn.setBackgroundResource(R.mipmap.ic_magnifier3_1);
            }else {
                if (camera != null) {
                    camera.startPreview();
                }
                frozenBtn.setBackgroundResource(R.mipmap.ic_magnifier3);
            }
            // The custom view gets the same frozen state as the preview, so both agree on whether
            // the picture is live.
            if (magnifierView != null) {
                magnifierView.setFrozen(isFrozen);
            }
        });

        //闪光灯开关
        QMUIAlphaImageButton torchSwitchBtn = (QMUIAlphaImageButton) findCachedViewById(ViewIds.torchButton);
        torchSwitchBtn.setOnClickListener(v -> toggleTorch());

        //广告初始化
        showBannerAd((FrameLayout) findCachedViewById(ViewIds.magnifierAdContainer));
    }

    /**
     * 控制闪光灯开关
     */
    private void toggleTorch() {
        // With no camera, or a frozen preview, the torch press does nothing and isFlashOn keeps
        // its value.
        if (camera==null || isFrozen) {
            return;
        }
        // The parameter update runs off the UI thread, one press at a time: each thread holds the
        // activity's lock, as onStop does while it releases the camera, so a second press reads the
        // state that the first one left and no thread touches a released camera.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (MagnifierActivity.this) {
                    //开始或关闭闪光灯
                    if (isFlashOn) {
                        if (parameters!=null){
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                        if (camera != null) {
                            camera.setParameters(parameters);
                        }
                    }else {
                        if (parameters!=null){
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        }
                        if (camera != null) {
                            camera.setParameters(parameters);
                        }
                    }

                    if (camera != null) {
                        camera.autoFocus(null);
                    }
                    // The flag flips even when onStop has released the camera meanwhile;
                    // onRestart then switches the torch on again if the flag says so.
                    isFlashOn = !isFlashOn;
                }
            }
        }).start();
    }

    private void requestCameraPermission() {
        PermissionRequest request = PermissionRequest.with(activity);
        request.permission(Manifest.permission.CAMERA);
        request.request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // The camera is opened only when every requested permission is granted; a
                    // partial or denied result only shows a toast.
                    initCamera();
                }else{
                    Toast.makeText(MagnifierActivity.this,"没有权限，无法操作放大镜！",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onDenied(List<String> permissions, boolean all) {
                Toast.makeText(MagnifierActivity.this,"没有权限，无法操作放大镜！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        //打开摄像头
        camera = openCamera();
        // Without a camera nothing is added to the layout and the slider keeps its layout maximum.
        if (camera != null) {
            //设置自定义View
            magnifierView = new MagnifierView(this, camera);
            //移除之前的View，再添加新的View到当前布局
            ((FrameLayout) findCachedViewById(ViewIds.cameraContainer)).removeAllViews();
            ((FrameLayout) findCachedViewById(ViewIds.cameraContainer)).addView(magnifierView);
        }else{
            return;
        }

        //设置参数
        if (camera != null) {
            parameters = camera.getParameters();
        }
        // Safe to read here because the earlier return guarantees camera, and so parameters, are
        // set.
        maxZoom = parameters.getMaxZoom();
        SeekBar seekBar = (SeekBar) findCachedViewById(ViewIds.seekBar);
        seekBar.setMax(maxZoom);
    }

    private Camera openCamera() {
        Camera mCamera = null;
        try {
            // Opens the default back camera; failure is logged and turned into a null return.
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCamera;
    }

    //按 id 查找控件，并缓存结果
    public View findCachedViewById(int id) {
        // The cache is built on first use, because views are looked up before any constructor work
        // would run.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A view that is not found is cached as null, so the next call for that id searches again.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is released while the screen is in the background, so other apps can open
        // it; onRestart opens it again.
        synchronized (this) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a camera that was opened before is reopened, with the zoom, torch and freeze that
        // the screen still shows.
        if (magnifierView != null) {
            initCamera();
            if (camera != null) {
                parameters.setZoom(((SeekBar) findCachedViewById(ViewIds.seekBar)).getProgress());
                if (isFlashOn) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
                camera.setParameters(parameters);
                magnifierView.setFrozen(isFrozen);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released so other apps can open it; the field is cleared so late callbacks
        // see no camera.
        if (camera!=null){
            camera.release();
        }
        camera = null;
    }

    /**
     * Event被触发时的方法
     */
    public void onImgBtnClick(View v) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //如果获得焦点
        if (hasFocus) {
            // Refocus whenever the window comes back, unless frozen, since autoFocus fails on the
            // stopped preview; it also throws if the camera was lost while in the background.
            try {
                if (camera != null && !isFrozen)
                    camera.autoFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the camera is released and fully reopened, which also builds a new
                // preview view.
                try {
                    //如果出现异常，则释放掉之前的，再重新打开相机

                    //释放摄像头
                    if (camera != null) {
                        camera.release();
                    }
                    camera = null;

                    initCamera();

                    if (camera != null) {
                        camera.autoFocus(null);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
