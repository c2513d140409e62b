package com.daldador.util.picker;

/**
 * What PickerContract asks the system for: the file type and how many files.
 */
public class PickerOptions {

    String mimeType;
    /**
     * Package-private so that PickerContract can read the fields. Until applyDefaults or
     * setMaxCount runs, this is 0 and no file comes back.
     */
    int maxCount;

    /** Images, up to nine. */
    public void applyDefaults() {
        mimeType = "image/*";
        maxCount = 9;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
