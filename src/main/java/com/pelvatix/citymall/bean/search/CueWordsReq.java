/*
 * Request body with one field, reqSource, set through its setter.
 */
package com.pelvatix.citymall.bean.search;

public class CueWordsReq {
    private String reqSource;

    public void setReqSource(String reqSource) {
        this.reqSource = reqSource;
    }
}
