package com.pelvatix.citymall.base;

/**
 * A refused or failed request: the server's code and message.
 */
public class ApiException extends Exception {
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
