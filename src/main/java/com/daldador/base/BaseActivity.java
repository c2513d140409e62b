package com.daldador.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daldador.common.AdManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds the ButterKnife fields, then
 * calls initView(). Also holds the shared banner, back handling, loading dialog and tips.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** How long a tip stays on screen. */
    private static final long TIP_MILLIS = 1500;

    protected AppCompatActivity activity;
    protected Context context;

    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at this screen, so subclasses can pass either to code that wants an
        // activity or a context.
        activity = this;
        context = this;
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        // initView comes last so that it sees the bound fields.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** Loads a banner ad into the container; it stays empty when ads are closed or none comes. */
    protected void showBannerAd(FrameLayout container) {
        AdManager.getInstance().showBanner(container);
    }

    /** Runs the action a screen has queued; see handlePendingAction(). */
    protected void runPendingAction() {
        handlePendingAction();
    }

    /**
     * Does nothing by default; only screens that queue an action override it.
     */
    protected void handlePendingAction() {
    }

    @Override
    public void onBackPressed() {
        // Routed through handleBackPressed so that subclasses override that method rather than
        // onBackPressed.
        handleBackPressed();
    }

    /** Back press; screens that hold a panel open override it to close the panel first. */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    protected void goBack() {
        finish();
    }

    /** Frees what the screen holds; called from onDestroy. */
    protected void release() {
        hideLoading();
        // After this the bound view fields no longer point at views, so nothing may touch them
        // once release has run.
        unbinder.unbind();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the window still exists for the loading dialog to be
        // dismissed.
        release();
        super.onDestroy();
    }

    protected void showLoading(String text) {
        // Closes any earlier loading dialog first, so that at most one is open and none is left
        // without a reference.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showErrorTip(View anchor, String text) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    protected void showInfoTip(View anchor, String text) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_INFO, text);
    }

    protected void showSuccessTip(View anchor, String text) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, text);
    }

    /** Shows a tip and closes it after TIP_MILLIS, timed on the anchor view. */
    private void showTip(View anchor, int iconType, String text) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(text).create();
        tip.show();
        // The dismiss is queued on the anchor view, so the anchor decides when it runs.
        anchor.postDelayed(tip::dismiss, TIP_MILLIS);
    }
}
