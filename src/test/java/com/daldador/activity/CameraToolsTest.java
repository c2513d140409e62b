/*
 * Exercises the flashlight and magnifier screens against Robolectric's camera shadows. Setup
 * registers back camera "0" with a flash in the camera2 CameraManager and stores a maximum zoom of
 * 30 in the legacy Camera parameters. The tests then click through the screens and read state back
 * from the shadows (torch mode, previewing, released, zoom) and from the button drawables. The
 * magnifier's Camera is taken from the screen's private field named camera by reflection, so
 * renaming that field breaks these tests.
 */
package com.daldador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.daldador.R;
import com.daldador.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Flashlight and magnifier, on a device whose back camera has a flash and a 30-step zoom. */
@RunWith(RobolectricTestRunner.class)
public class CameraToolsTest {

    /**
     * Kept from setup so that tests can read back the torch mode the flashlight screen set on
     * camera "0".
     */
    private CameraManager cameras;

    @Before
    public void addCamera() {
        cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Without FLASH_INFO_AVAILABLE the registered camera would report no flash.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The magnifier test expects its slider maximum to be 30, so this value has to carry over
        // to the Camera the screen opens later. Releasing the camera afterwards lets the screen
        // open it.
        parameters.set("max-zoom", 30);
        camera.setParameters(parameters);
        camera.release();
    }

    @Test
    public void flashlightButtonSwitchesTheTorchAndItsIcon() {
        // Granted before the screen is built, so the first click switches the torch instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FlashlightActivity screen = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        ImageButton button = screen.findViewById(R.id.ibFlashlight);
        Screens.click(screen, R.id.ibFlashlight);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // Drawable level 1 is the lit icon and level 2 the dark one, as the two toggles show.
        assertEquals(1, button.getDrawable().getLevel());
        Screens.click(screen, R.id.ibFlashlight);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(2, button.getDrawable().getLevel());
    }

    @Test
    public void flashlightWithoutPermissionStaysOff() {
        FlashlightActivity screen = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        Screens.click(screen, R.id.ibFlashlight);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The denial is fed straight into the screen's own callback, and idling then lets the
        // posted toast appear.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有权限，无法操作手电筒！", ShadowToast.getTextOfLatestToast());
        // Level 2 is the off icon, the same level as after switching the torch off.
        assertEquals("icon still off", 2, ((ImageButton) screen.findViewById(R.id.ibFlashlight)).getDrawable().getLevel());
    }

    @Test
    public void magnifierZoomFreezeAndTorchReachTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MagnifierActivity screen = Robolectric.buildActivity(MagnifierActivity.class).setup().get();
        // Extra idle so that camera work the screen posts while starting has run before the field
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = ReflectionHelpers.getField(screen, "camera");
        SeekBar slider = screen.findViewById(R.id.seekBar);
        // The slider range comes from the max-zoom of 30 stored in setup.
        assertEquals(30, slider.getMax());
        slider.setProgress(12);
        assertEquals(12, camera.getParameters().getZoom());

        ImageButton freeze = screen.findViewById(R.id.freezeButton);
        Screens.click(screen, R.id.freezeButton);
        // Freezing stops the preview and swaps the button background to the _1 mipmap. A second
        // tap restarts the preview and restores the first background.
        assertFalse(shadowOf(camera).isPreviewing());
        assertEquals(R.mipmap.ic_magnifier3_1, shadowOf(freeze.getBackground()).getCreatedFromResId());
        slider.setProgress(20);
        // While frozen, slider moves must not reach the camera, so the zoom stays at 12.
        assertEquals("no zoom while frozen", 12, camera.getParameters().getZoom());
        Screens.click(screen, R.id.freezeButton);
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(R.mipmap.ic_magnifier3, shadowOf(freeze.getBackground()).getCreatedFromResId());

        Screens.click(screen, R.id.torchButton);
        // Polled rather than asserted once, since the flash mode may be applied after the click
        // returns.
        Screens.idleUntil(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode()));
    }

    @Test
    public void magnifierReleasesTheCameraInTheBackgroundAndReopensIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MagnifierActivity> controller = Robolectric.buildActivity(MagnifierActivity.class).setup();
        Camera first = ReflectionHelpers.getField(controller.get(), "camera");
        // Going to the background must release the first camera. Coming back must open a new one
        // in the same field, and zoom must then reach that new camera.
        controller.pause().stop();
        assertTrue(shadowOf(first).isReleased());
        controller.restart().start().resume();
        Camera second = ReflectionHelpers.getField(controller.get(), "camera");
        assertFalse(shadowOf(second).isReleased());
        ((SeekBar) controller.get().findViewById(R.id.seekBar)).setProgress(7);
        assertEquals(7, second.getParameters().getZoom());
    }
}
