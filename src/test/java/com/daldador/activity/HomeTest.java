/*
 * Tests the home screen's buttons. Each tool button must start its own activity, and the image
 * button must ask the system for a single image. The magnifier must open only once the camera
 * permission is granted. Started activities are read through Screens.nextStarted, which passes
 * over intents without a component, such as permission requests.
 */
package com.daldador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.daldador.R;
import com.daldador.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachToolButtonOpensItsScreen() {
        MainActivity home = Screens.home();
        assertEquals("首页", Screens.title(home));
        // Buttons and screens are paired by index; qmui_dialog_edit_right_icon is the button
        // expected to open MineActivity.
        int[] buttons = {R.id.agenumButton, R.id.flashlightButton, R.id.dmButton, R.id.decibelsButton, R.id.qmui_dialog_edit_right_icon};
        Class<?>[] screens = {AgenumActivity.class, FlashlightActivity.class, DmActivity.class, DecibelsActivity.class, MineActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Screens.click(home, buttons[i]);
            assertEquals(screens[i].getName(), Screens.nextStarted());
        }
    }

    @Test
    public void imageButtonAsksTheSystemForOneImage() {
        MainActivity home = Screens.home();
        Screens.click(home, R.id.imageToTextButton);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Passing true as the default makes a missing extra fail the check, not only an explicit
        // true.
        assertEquals(false, pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled result must not start any screen.
        assertNull("a cancelled pick opens nothing", Screens.nextStarted());
    }

    @Test
    public void magnifierOpensOnlyWithTheCameraPermission() {
        MainActivity home = Screens.home();
        Screens.click(home, R.id.magnifierButton);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial is delivered through the activity's own callback, and idling lets the posted
        // toast show.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Screens.nextStarted());
        assertEquals("没有权限，无法操作放大镜！", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same tap must start MagnifierActivity directly,
        // without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.click(home, R.id.magnifierButton);
        assertEquals(MagnifierActivity.class.getName(), Screens.nextStarted());
    }
}
