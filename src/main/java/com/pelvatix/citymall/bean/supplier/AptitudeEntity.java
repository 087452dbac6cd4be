package com.pelvatix.citymall.bean.supplier;

/**
 * A row of the flattened aptitude list: a header for an aptitude, or one of its images.
 */
public class AptitudeEntity {
    private final boolean header;
    private final String url;
    private AptitudeBean aptitude;

    public AptitudeEntity(boolean header) {
        this.header = header;
        this.url = null;
    }

    public AptitudeEntity(String url) {
        this.header = false;
        this.url = url;
    }

    public boolean isHeader() {
        return header;
    }

    public String getUrl() {
        return url;
    }

    public AptitudeBean getAptitude() {
        return aptitude;
    }

    public void setAptitude(AptitudeBean aptitude) {
        this.aptitude = aptitude;
    }
}
