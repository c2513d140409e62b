/*
 * Holds a fixed array of nine attribute resource ids.
 */
package com.daldador;

public final class AttrIds {

    public static final int[] ids = {2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903380, 2130903488, 2130903489, 2130903490};
}
