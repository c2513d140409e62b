/*
 * Gives the screens one class of int view ids, each copied from the generated R.id field of the
 * same name. It has no methods or state. The values are whatever the resource build assigns, so
 * they are only meaningful within one build of the app.
 */
package com.daldador;

/**
 * View ids the screens look up, taken from the generated R.
 */
public final class ViewIds {

    /**
     * Each constant is read from R.id under the same name when the class initialises. Renaming or
     * removing an id in a layout makes the matching line here stop compiling until it is renamed
     * or removed too.
     */
    public static final int aboutUsButton = R.id.aboutUsButton;
    public static final int ad_layout = R.id.ad_layout;
    public static final int agenumButton = R.id.agenumButton;
    public static final int agreementButton = R.id.agreementButton;
    public static final int bgColorGroup = R.id.bgColorGroup;
    public static final int btn_calculate = R.id.btn_calculate;
    public static final int btn_record = R.id.btn_record;
    public static final int bulletText = R.id.bulletText;
    public static final int cameraContainer = R.id.cameraContainer;
    public static final int closeSetting = R.id.closeSetting;
    public static final int container = R.id.container;
    public static final int dmButton = R.id.dmButton;
    public static final int feedbackButton = R.id.feedbackButton;
    public static final int flashlightButton = R.id.flashlightButton;
    public static final int foot = R.id.foot;
    public static final int freezeButton = R.id.freezeButton;
    public static final int ibFlashlight = R.id.ibFlashlight;
    public static final int imageToTextButton = R.id.imageToTextButton;
    public static final int inputText = R.id.inputText;
    public static final int magnifierAdContainer = R.id.magnifierAdContainer;
    public static final int magnifierButton = R.id.magnifierButton;
    public static final int magnifier_view = R.id.magnifier_view;
    public static final int mainAdContainer = R.id.mainAdContainer;
    public static final int nsvSetting = R.id.nsvSetting;
    public static final int openSetting = R.id.openSetting;
    public static final int privacyButton = R.id.privacyButton;
    public static final int seekBar = R.id.seekBar;
    public static final int sizeGroup = R.id.sizeGroup;
    public static final int speedGroup = R.id.speedGroup;
    public static final int submit = R.id.submit;
    public static final int sun = R.id.sun;
    public static final int textColorGroup = R.id.textColorGroup;
    public static final int topbar = R.id.topbar;
    public static final int torchButton = R.id.torchButton;
    public static final int tvVersion = R.id.tvVersion;
    public static final int tv_decibels1 = R.id.tv_decibels1;
    public static final int tv_decibels2 = R.id.tv_decibels2;
    public static final int tv_time = R.id.tv_time;
    /**
     * This one sits outside the alphabetical run, but the order means nothing, since every field
     * is read by name.
     */
    public static final int decibelsButton = R.id.decibelsButton;
}
