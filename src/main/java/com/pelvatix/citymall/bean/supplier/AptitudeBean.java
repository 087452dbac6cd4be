package com.pelvatix.citymall.bean.supplier;

/**
 * One aptitude (licence) of a supplier; aptitudeUrl holds its image URLs joined by commas.
 */
public class AptitudeBean {
    private String aptitudeName;
    private String aptitudeType;
    private String aptitudeUrl;

    public String getAptitudeName() {
        return aptitudeName;
    }

    public String getAptitudeUrl() {
        return aptitudeUrl;
    }
}
