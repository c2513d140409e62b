package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal (no registry serves it): initialize keeps the application context that the
 * database would open with. No screen stores anything in a database yet.
 */
public final class LitePal {

    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
