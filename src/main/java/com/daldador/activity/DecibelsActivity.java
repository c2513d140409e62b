/*
 * Measures sound level through the microphone. The record button requests RECORD_AUDIO, and when
 * it is granted it toggles recording. Starting prepares the SoundMeter with a temp.amr file in the
 * app temp directory and starts a handler loop that ticks every 100 ms. Each tick reads the
 * amplitude, converts it with 20·log10, passes it to SoundMeter.updateDecibels, updates the lowest
 * and highest labels and refreshes the DecibelsView. The recording flag is shared by the loop and
 * the toggle: clearing it stops the loop on the next tick. Image level 1 marks idle and level 2
 * marks recording.
 */
package com.daldador.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldador.App;
import com.daldador.R;
import com.daldador.ViewIds;
import com.daldador.base.BaseActivity;
import com.daldador.util.FileUtils;
import com.daldador.util.SoundMeter;
import com.daldador.view.magnifier.DecibelsView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import support.permissions.request.PermissionCallback;
import support.permissions.request.PermissionRequest;

public final class DecibelsActivity extends BaseActivity {

    private HashMap<Integer, View> viewCache;

    private final SoundMeter soundMeter = new SoundMeter();

    /**
     * Holds the last amplitude read; the initial value is overwritten before it is first used.
     */
    private float rawLevel = 10000.0F;

    /**
     * Zero means no reading yet. Neither extreme is reset when a new recording starts, so both
     * carry over between sessions.
     */
    private float lowestDecibels;

    private float highestDecibels;

    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // If another tick is already queued, this one returns without rescheduling, so at most
            // one tick chain continues.
            if (hasMessages(messageWhat)) {
                return;
            }
            // Returns without rescheduling, so the loop ends once recording is cleared.
            if (!recording) {
                return;
            }
            rawLevel = soundMeter.getAmplitude();
            // Excludes zero, where log10 gives negative infinity, and values of 1,000,000 and
            // above. For example, an amplitude of 1000 gives 20 × 3 = 60.
            if (rawLevel > 0 && rawLevel < 1000000) {
                float amplitude = 20 * (float) Math.log10(rawLevel);
                // The min and max below compare the static SoundMeter.decibels as updated here,
                // not the raw value just computed.
                SoundMeter.updateDecibels(amplitude);
                // lowest reading so far
                if (lowestDecibels == 0.0f || lowestDecibels > SoundMeter.decibels) {
                    lowestDecibels = SoundMeter.decibels;
                    TextView tv_decibels1 = (TextView) findCachedView(ViewIds.tv_decibels1);
                    tv_decibels1.setText(String.valueOf((int) lowestDecibels));
                }
                // highest reading so far
                if (highestDecibels == 0.0f || highestDecibels < SoundMeter.decibels) {
                    highestDecibels = SoundMeter.decibels;
                    TextView tv_decibels2 = (TextView) findCachedView(ViewIds.tv_decibels2);
                    tv_decibels2.setText(String.valueOf((int) highestDecibels));
                }
                DecibelsView magnifier_view = (DecibelsView) findCachedView(ViewIds.magnifier_view);
                magnifier_view.refresh();
            }
            // Rescheduled even when the reading was out of range, so the loop keeps running while
            // recording is on.
            sendEmptyMessageDelayed(messageWhat, refreshDelay);
        }
    };

    private boolean recording;

    /**
     * The code used for tick messages; both hasMessages and the scheduling calls key on it.
     */
    private final int messageWhat = 4097;

    private final long refreshDelay = 100;

    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_decibels;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("分贝测量");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(
                new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });

        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_record)).setImageLevel(1);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_record)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                requestRecordPermission();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the meter if the activity is destroyed mid-recording. A pending tick then sees
        // recording as false and ends the loop.
        if (recording) {
            recording = false;
            soundMeter.delete();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_record)).setImageLevel(1);
        }
    }

    private final void requestRecordPermission() {
        PermissionRequest requestPermission = PermissionRequest.with(this);
        requestPermission.permission("android.permission.RECORD_AUDIO");
        requestPermission.request(new PermissionCallback() {

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // The meaning of the never flag is not acted on; every denial gets the same toast.
                Toast.makeText(DecibelsActivity.this, "没有权限，无法进行分贝测量！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted(List<String> granted, boolean all) {
                // Recording toggles only when all are granted; otherwise the denial shows.
                if (all) {
                    toggleRecording();
                } else {
                    Toast.makeText(DecibelsActivity.this, "没有权限，无法进行分贝测量！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private final void toggleRecording() {
        // A tap while recording stops the meter and resets the icon; otherwise a new recording
        // starts.
        if (recording) {
            recording = false;
            soundMeter.delete();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_record)).setImageLevel(1);
            return;
        }
        File audioRecordFile = FileUtils.createFile(App.getContext().getTempPath() + "/temp.amr");
        // A null result from createFile is treated as failure to create the file.
        if (audioRecordFile != null) {
            startRecording(audioRecordFile);
        } else {
            Toast.makeText(activity, "创建文件失败", Toast.LENGTH_LONG).show();
        }
    }

    private final void startRecording(File file) {
        try {
            soundMeter.prepare(file);
            // The first tick is due in 100 ms on the same thread, so recording is already true
            // before it runs. Recording is only marked as started when start reports success.
            if (soundMeter.start()) {
                handler.sendEmptyMessageDelayed(messageWhat, refreshDelay);
                this.recording = true;
                ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_record)).setImageLevel(2);
            } else {
                Toast.makeText(activity, "启动录音失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // An exception from prepare or start lands here and leaves recording false, so the
            // next tap tries again.
            Toast.makeText(activity, "录音机已被占用或录音权限被禁止", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
