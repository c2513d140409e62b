package com.daldador.util.ocr;

/**
 * Result of OcrUtils.recognize, delivered on the main thread.
 */
public interface OcrCallback {

    /** The recognised text; empty when the image holds none. */
    void onSuccess(String text);

    /** The server could not be reached or answered with an error. */
    default void onFailure(String message) {
    }
}
