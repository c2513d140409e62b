/*
 * Keeps the torch state that was requested and, when TorchManager reports a change, posts an
 * IconUpdateRunnable to the activity's UI thread. The icon follows the stored torchOn, not the
 * value passed to onTorchStateChanged.
 */
package com.daldador.activity;

import com.daldador.util.TorchManager;

final class TorchCallback implements TorchManager.Callback {
    final FlashlightActivity activity;
    final boolean torchOn;

    TorchCallback(FlashlightActivity outer, boolean torchOn) {
        this.activity = outer;
        this.torchOn = torchOn;
    }

    @Override
    public final void onTorchStateChanged(boolean torchOn) {
        this.activity.runOnUiThread(new IconUpdateRunnable(this));
    }
}
