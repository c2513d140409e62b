package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Stand-in for Anko's internals (no registry serves Anko): starts an activity, each pair an extra.
 */
public final class AnkoInternals {

    private AnkoInternals() {
    }

    public static void internalStartActivity(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Bundle extras = new Bundle();
        for (Pair<String, ?> param : params) {
            // A Parcelable that is not Serializable throws ClassCastException here; Anko puts it
            // as a Parcelable extra.
            extras.putSerializable(param.getFirst(), (Serializable) param.getSecond());
        }
        context.startActivity(new Intent(context, activity).putExtras(extras));
    }
}
