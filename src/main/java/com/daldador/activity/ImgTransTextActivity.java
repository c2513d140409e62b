/*
 * Shows an image whose path arrives in the "imgPath" intent extra, extracts text from it and lets
 * the user copy that text. initView reads the path and calls showImage, which loads the picture
 * with Glide and starts recognition. recognizeText reads the file bytes on a background thread,
 * encodes them with ImageTextDecoder, then calls OcrUtils.recognize back on the UI thread. A
 * non-empty result replaces the image with the scrollable text view, which the copy button then
 * reads.
 */
package com.daldador.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daldador.R;
import com.daldador.base.BaseActivity;
import com.daldador.util.FileUtils;
import com.daldador.util.ocr.ImageTextDecoder;
import com.daldador.util.ocr.OcrCallback;
import com.daldador.util.ocr.OcrUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImgTransTextActivity extends BaseActivity{
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Set in initView from the extra written by start; it is null if the activity was opened
     * without that extra.
     */
    private String imagePath;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_trans_text;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        topBar.setTitle("图片转文字");
        topBar.addRightTextButton("复制", R.id.qmui_dialog_edit_right_icon).setOnClickListener(v -> onCopyClick(v));
        imagePath = getIntent().getStringExtra("imgPath");
        showImage();
        showBannerAd(bannerView);
    }

    /**
     * Recognition starts before the views are reset, which is harmless because the OCR result only
     * reaches the views through a task posted to the UI thread, and that task runs after this
     * method returns.
     */
    private void showImage()
    {
        Glide.with(activity).load(imagePath).into(iv);
        recognizeText(imagePath);
        tvContent.setText("");
        iv.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
    }

    /**
     * File reading and encoding run on a new thread; the OCR call and every view change go back to
     * the UI thread, and the loading indicator is hidden on both the file-error path and the
     * success path.
     */
    private void recognizeText(String imagePath) {
        showLoading("正在提取...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] imageBytes = FileUtils.readBytes(imagePath);
                // A null from FileUtils.readBytes means the file could not be read, so the thread
                // stops without calling OCR.
                if (imageBytes == null) {
                    activity.runOnUiThread(() -> showFileError());
                    return;
                }
                String base64 = ImageTextDecoder.encode(imageBytes);
                activity.runOnUiThread(() -> runOcr(base64));
            }

            private void showFileError() {
                hideLoading();
                showErrorTip(topBar,"文件错误");
            }

            private void runOcr(String b64) {
                OcrUtils.recognize(ImgTransTextActivity.this, b64, new OcrCallback() {
                    @Override
                    public void onSuccess(String resultText) {
                        hideLoading();
                        // An empty result keeps the image on screen and only shows a tip; a
                        // non-empty one swaps the image for the text.
                        if (resultText.isEmpty()) {
                            showInfoTip(topBar,"未识别到内容");
                        } else {
                            tvContent.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.GONE);
                            tvContent.setText(resultText);
                        }
                    }
                });
            }
        }).start();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Copies only after recognition has filled the text view; while it is empty the button does
     * nothing.
     */
    private void onCopyClick(View view) {
        if (tvContent.getText().toString().length() > 0) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(tvContent.getText().toString());
            showSuccessTip(iv,"复制成功");
        }
    }

    @Override
    protected void release() {
        super.release();
    }


    /**
     * Stores the path under the same "imgPath" key that initView reads.
     */
    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, ImgTransTextActivity.class);
        intent.putExtra("imgPath", imagePath);
        context.startActivity(intent);
    }

}
