package com.pelvatix.citymall.bean;

/**
 * Request envelope of the mall's API: the payload goes under "data".
 */
public class BaseReq<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
