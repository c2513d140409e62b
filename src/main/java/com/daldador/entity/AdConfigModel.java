package com.daldador.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey: result code, the config map, the ad switch and the holiday mode.
 */
public class AdConfigModel {

    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    /**
     * Null when nothing set it, since the field has no initial value.
     */
    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
