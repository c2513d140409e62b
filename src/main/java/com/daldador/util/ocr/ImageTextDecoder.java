package com.daldador.util.ocr;

import android.util.Base64;

/**
 * Encodes an image for the OCR server.
 */
public final class ImageTextDecoder {

    private ImageTextDecoder() {
    }

    public static String encode(byte[] image) {
        // NO_WRAP leaves out line breaks, so the whole image goes as one form value.
        return Base64.encodeToString(image, Base64.NO_WRAP);
    }
}
