/*
 * Posts an image that is already Base64 to the OCR endpoint through one shared OkHttp client and
 * reports the outcome to an OcrCallback. The call runs on an OkHttp worker thread, and each
 * callback path switches back with runOnUiThread so the callback may touch views.
 */
package com.daldador.util.ocr;

import android.app.Activity;

import com.daldador.common.AppConfig;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a Base64 image to the OCR server (setting ocr_url: form field image, answer JSON
 * {"text": ...}) and calls back on the activity's main thread.
 */
public final class OcrUtils {

    /**
     * A single client for every call, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OcrUtils() {
    }

    public static void recognize(Activity activity, String imageBase64, OcrCallback callback) {
        Request request = new Request.Builder()
                .url(AppConfig.setting("ocr_url"))
                .post(new FormBody.Builder().add("image", imageBase64).build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage() may be null; String.valueOf then passes the text null instead of
                // throwing.
                activity.runOnUiThread(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed and closed on both
                // paths.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    activity.runOnUiThread(() -> callback.onFailure("HTTP " + response.code()));
                    return;
                }
                // Expects a JSON object whose text field holds the recognised string.
                String text = JsonParser.parseString(body).getAsJsonObject().get("text").getAsString();
                activity.runOnUiThread(() -> callback.onSuccess(text));
            }
        });
    }
}
