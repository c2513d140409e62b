package com.daldador.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file so that its amplitude can be read; decibels holds the latest
 * reading.
 */
public class SoundMeter {

    /**
     * Static, so one reading is shared by all meters and DecibelsView reads it without holding a
     * meter.
     */
    public static float decibels;

    private MediaRecorder recorder;
    private File file;

    public static void updateDecibels(float value) {
        decibels = value;
    }

    public void prepare(File file) throws IOException {
        this.file = file;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs this order: source, then format, then encoder, then output file,
        // then prepare. Any other order throws IllegalStateException.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
    }

    /** Whether recording started. */
    public boolean start() {
        try {
            // Throws IllegalStateException when prepare has not succeeded; that case gives false.
            recorder.start();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Largest amplitude since the last call. */
    public float getAmplitude() {
        // The first call after start returns 0.
        return recorder.getMaxAmplitude();
    }

    /** Stops and releases the recorder and deletes its file. */
    public void delete() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded yet; the recorder is released anyway.
            }
            // Released even when stop threw, so the recorder is never left holding the microphone.
            recorder.release();
            recorder = null;
        }
        if (file != null) {
            // Deleted only after release, once the recorder no longer writes to it.
            file.delete();
            file = null;
        }
    }
}
