/*
 * Keeps a static reference to the running Application, set in onCreate, so other code can reach a
 * Context through getContext; it returns null before onCreate runs. MultiDex is installed in
 * attachBaseContext, then the swipe-back manager, the app initializer, LitePal and permission
 * debug mode are set up in that order. getTempPath supplies a "temp" directory under the cache
 * directory.
 */
package com.daldador;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.daldador.util.AppInitializer;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

import java.io.File;

import org.litepal.LitePal;

import support.permissions.request.PermissionRequest;

public class App extends Application {

    private static App instance;

    public static App getContext(){
        return instance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below, so any of them that call getContext get this
        // instance.
        instance = this;
        QMUISwipeBackActivityManager.init(this);
        AppInitializer.init(this);
        LitePal.initialize(this);
        PermissionRequest.setDebugMode(true);
    }

    public String getTempPath() {
        File file = new File(getCacheDir().getAbsolutePath() + "/temp");
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
