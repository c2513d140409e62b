/*
 * Holds one mutable set of danmaku settings as four plain fields, each with a getter and setter.
 * Nothing checks the values, so a zero or negative duration or size is kept as given.
 */
package com.daldador.entity;

/**
 * Danmaku settings: scroll duration in ms, text size, text colour and background colour.
 */
public class SettingsBean {

    private long duration;
    private float size;
    private int textcolor;
    private int bgcolor;

    /**
     * Arguments come in field order, duration first, then size, text colour and background colour;
     * the setters change them later without a new object.
     */
    public SettingsBean(long duration, float size, int textcolor, int bgcolor) {
        this.duration = duration;
        this.size = size;
        this.textcolor = textcolor;
        this.bgcolor = bgcolor;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(int bgcolor) {
        this.bgcolor = bgcolor;
    }
}
