package com.daldador.util;

import android.app.Application;

import com.daldador.R;
import com.daldador.common.AppConfig;
import com.umeng.commonsdk.UMConfigure;

/**
 * Library set-up run from App.onCreate.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /** Umeng wants preInit at start; it collects nothing until the splash calls UMConfigure.init. */
    public static void init(Application app) {
        // The channel comes from a string resource, so it is fixed for each build.
        UMConfigure.preInit(app, AppConfig.umengAppKey, app.getString(R.string.channel));
    }
}
