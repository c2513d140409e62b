package com.daldador.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's settings (settings.properties on the class path, each one overridable by a system
 * property of the same name) and the ad rules that the splash screen sets from the server config.
 */
public final class AppConfig {

    private static final Properties SETTINGS = new Properties();

    static {
        // If the file is missing or unreadable, loading the class fails, so the first use of
        // AppConfig throws.
        try (InputStream in = AppConfig.class.getResourceAsStream("/settings.properties")) {
            SETTINGS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("settings.properties unreadable", e);
        }
    }

    /** Ads shown this session, per kind, and the most of each the config allows. */
    public static int primaryCount;
    public static int secondaryCount;
    /**
     * Plain static fields with no locking; they are meant to be set and read from one thread.
     */
    public static int primaryLimit;
    public static int secondaryLimit;

    /** Holiday mode from the config: 0 none, 1 and 2 ever fewer ads. */
    public static int vacation;

    public static boolean adClosed;
    public static boolean hideAds;

    /**
     * Read once, when the class loads, so a system property set later does not change it.
     */
    public static String umengAppKey = setting("umeng_app_key");

    /** Per-store values from the package-name config. */
    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    private AppConfig() {
    }

    public static String setting(String name) {
        // A system property wins over the file, and the file wins over the empty default. For
        // example, with -Docr_url set, the file's ocr_url is ignored.
        return System.getProperty(name, SETTINGS.getProperty(name, ""));
    }

    public static String getConfigKey() {
        return setting("config_key");
    }

    public static String getSplashCodeId() {
        return setting("splash_code_id");
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    public static void setThree(String value) {
        three = value;
    }
}
