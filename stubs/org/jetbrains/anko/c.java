package org.jetbrains.anko;

import android.view.View;

/**
 * Stand-in for Anko's view properties (no registry serves Anko): a(view, colour) sets the
 * background colour.
 */
public final class c {

    private c() {
    }

    public static void a(View view, int color) {
        view.setBackgroundColor(color);
    }
}
