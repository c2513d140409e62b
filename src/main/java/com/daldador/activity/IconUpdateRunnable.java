/*
 * Sets the flashlight button's drawable level from the state a TorchCallback requested: level 1
 * when the torch was switched on and level 2 when it was switched off. These are the levels
 * toggleTorch reads back on the next tap.
 */
package com.daldador.activity;

import android.widget.ImageButton;

import com.daldador.ViewIds;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

final class IconUpdateRunnable implements Runnable {
    final TorchCallback callback;

    IconUpdateRunnable(TorchCallback outer) {
        this.callback = outer;
    }

    @Override
    public final void run() {
        ImageButton button;
        if (this.callback.torchOn) {
            button = (QMUIAlphaImageButton) this.callback.activity.findCachedView(ViewIds.ibFlashlight);
            button.setImageLevel(1);
        } else {
            button = (QMUIAlphaImageButton) this.callback.activity.findCachedView(ViewIds.ibFlashlight);
            button.setImageLevel(2);
        }
    }
}
