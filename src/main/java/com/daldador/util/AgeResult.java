package com.daldador.util;

/**
 * Result of TimeUtils.calAge: the full years lived.
 */
public class AgeResult {

    /**
     * Negative when the birth date lies after now; calAge does not check this.
     */
    private final int age;

    public AgeResult(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
