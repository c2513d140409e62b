/*
 * Finds the splash_container view in the given root and assigns it to the launcher's
 * mSplashContainer field; unbind leaves the field set.
 */
package com.daldador.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldador.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }
}
