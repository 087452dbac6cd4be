/*
 * Request body with one field, the access token, set before sending.
 */
package com.pelvatix.citymall.bean.login;

public class LogoutReq {
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
