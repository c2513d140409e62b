package com.daldador.util.picker;

import java.io.File;
import java.util.List;

/**
 * The picked files, each a readable copy in the app's cache; none when the pick was cancelled.
 */
public class PickerResult {

    private final List<File> files;

    PickerResult(List<File> files) {
        this.files = files;
    }

    /**
     * Also false when every picked item failed to copy, not only when the pick was cancelled.
     */
    public boolean isSuccess() {
        return !files.isEmpty();
    }

    public List<File> getResultData() {
        return files;
    }
}
