package com.daldador.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import com.daldador.App;

/**
 * Switches the torch of the first camera that has a flash.
 */
public final class TorchManager {

    public interface Callback {
        void onTorchStateChanged(boolean torchOn);
    }

    private static final TorchManager INSTANCE = new TorchManager();

    private TorchManager() {
    }

    public static TorchManager getInstance() {
        return INSTANCE;
    }

    /** Reports the new state once the torch is switched; nothing when no camera has a flash. */
    public void setTorch(boolean on, Callback callback) {
        CameraManager manager = (CameraManager) App.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Only the first camera with a flash is switched; the others are left as they are.
            for (String id : manager.getCameraIdList()) {
                // Boolean.TRUE.equals also covers a camera that reports no value for this key.
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(id, on);
                    // Called only after setTorchMode returned. The callback must be non-null
                    // whenever a flash exists.
                    callback.onTorchStateChanged(on);
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // On this error the callback is not called, so the caller keeps its old state.
            Log.w("TorchManager", "torch not switched", e);
        }
    }
}
