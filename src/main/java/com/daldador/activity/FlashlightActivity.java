/*
 * Turns the device torch on and off from one image button whose drawable level tracks the state: 2
 * for off, 1 for on. A tap first asks for the camera permission. Only when that is fully granted
 * does toggleTorch read the current level, ask TorchManager for the opposite state and pass a
 * TorchCallback that later updates the icon on the UI thread. A denial or a partial grant only
 * shows a toast.
 */
package com.daldador.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.base.BaseActivity;
import com.daldador.util.TorchManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;


import java.util.HashMap;
import java.util.List;

import support.permissions.request.PermissionCallback;
import support.permissions.request.PermissionRequest;

public final class FlashlightActivity extends BaseActivity

{
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flashlight;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FlashlightActivity.this.finish();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.ibFlashlight)).setImageLevel(2);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.ibFlashlight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FlashlightActivity.this.requestCameraPermission();
            }
        });
        showBannerAd((FrameLayout) findCachedView(ViewIds.container));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private final void requestCameraPermission() {
        PermissionRequest request = PermissionRequest.with(activity);
        request.permission("android.permission.CAMERA");
        request.request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is false when only some of the requested permissions were granted; the torch
                // is then left alone and the same toast as for a denial is shown.
                if (all) {
                    toggleTorch();
                } else {
                    Toast.makeText(FlashlightActivity.this, "没有权限，无法操作手电筒！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                Toast.makeText(FlashlightActivity.this, "没有权限，无法操作手电筒！", Toast.LENGTH_SHORT).show();

            }

        });


    }


    /**
     * Any level other than 2 counts as on, so the request turns the torch off. The icon is not
     * changed here, only once TorchManager calls back.
     */
    private final void toggleTorch() {
        ImageButton ibTorch = (QMUIAlphaImageButton) findCachedView(ViewIds.ibFlashlight);

        // Level 2 is the "off" icon, so a click in that state turns the torch on
        boolean turnOn = ibTorch.getDrawable().getLevel() == 2;
        TorchManager.getInstance().setTorch(turnOn, new TorchCallback(this, turnOn));


    }


    /**
     * Lazy per-id view cache; TorchCallback and IconUpdateRunnable reach the torch button through
     * it.
     */
    public View findCachedView(int resourceId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view2 = this.viewCache.get(resourceId);
        if (view2 == null) {
            view2 = findViewById(resourceId);
            this.viewCache.put(resourceId, view2);
        }
        return view2;
    }
}
