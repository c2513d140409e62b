/*
 * Shows the preview of a camera that the caller opens and releases, driven by the surface holder
 * callbacks. When the surface appears or changes size, the preview display is reattached, and the
 * preview is restarted only while not frozen.
 */
package com.daldador.view.magnifier;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview; while frozen it holds the last picture instead of restarting it.
 */
public class MagnifierView extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;
    /**
     * Read only when the surface is created or resized; setting it neither stops nor starts the
     * preview.
     */
    private boolean frozen;

    public MagnifierView(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        showPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before reattaching to the resized surface; while frozen it stays
        // stopped.
        camera.stopPreview();
        showPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The activity stops and releases the camera when it closes.
    }

    private void showPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            if (!frozen) {
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.w("MagnifierView", "no preview surface", e);
        }
    }
}
