/*
 * Turns a system file pick into cache files. createIntent builds the ACTION_GET_CONTENT request
 * and stores the context and limit. parseResult must come afterwards on the same instance and
 * copies up to maxCount picked items. An item that fails to copy is dropped, so the result can
 * hold fewer files than were picked.
 */
package com.daldador.util.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for files of the options' type and copies each picked one into the cache, so that
 * the caller gets plain file paths.
 */
public class PickerContract extends ActivityResultContract<PickerOptions, PickerResult> {

    private Context context;
    private int maxCount;

    @Override
    public Intent createIntent(Context context, PickerOptions options) {
        // The application context is kept rather than the activity, since parseResult only needs
        // the cache dir and the content resolver.
        this.context = context.getApplicationContext();
        this.maxCount = options.maxCount;
        // Multiple selection is requested only when maxCount exceeds one; parseResult still
        // applies the limit itself.
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(options.mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.maxCount > 1);
    }

    @Override
    public PickerResult parseResult(int resultCode, Intent intent) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Several picks arrive as ClipData, a single pick as the intent's data URI, so both
            // forms are read.
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (intent.getData() != null) {
                uris.add(intent.getData());
            }
        }
        List<File> files = new ArrayList<>();
        // With 12 items returned and maxCount 9, items 0 to 8 are copied; a cancelled pick leaves
        // no URIs and an empty result.
        for (Uri uri : uris.subList(0, Math.min(uris.size(), maxCount))) {
            // files.size() counts only the copies made so far, so picks sharing a last path
            // segment get distinct names.
            File copy = new File(context.getCacheDir(), "picked_" + files.size() + "_" + uri.getLastPathSegment());
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                files.add(copy);
            } catch (IOException e) {
                // An unreadable item is left out.
            }
        }
        return new PickerResult(files);
    }
}
