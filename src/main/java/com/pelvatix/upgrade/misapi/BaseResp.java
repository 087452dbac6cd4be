/*
 * Generic envelope for API responses that accepts several alternative field names for the result
 * code and message, and resolves them through getCode and getMessage. The code and message fields
 * are fixed to empty strings. As a result, getCode falls back to resultcode, and getMessage falls
 * back to the first non-empty of subErrorMsg, msg and resultmsg. isRequestSuccess combines the
 * success flag with the resolved code.
 */
package com.pelvatix.upgrade.misapi;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseResp<T> {
    private final String subErrorMsg;
    private final String resultcode;
    private final String resultmsg;
    private final String msg;

    private final String code = "";
    private final String message = "";

    private final T data;
    private final boolean success;
    private final String traceID;
    private final String host;

    /**
     * With code empty, returns resultcode when it is non-empty, otherwise the empty code; e.g. a
     * null resultcode gives "".
     */
    public final String getCode() {
        return (code.length() == 0) && (resultcode != null && resultcode.length() != 0) ? resultcode : code;
    }

    public final T getData() {
        return data;
    }

    public final String getHost() {
        return host;
    }

    /**
     * Order of preference is subErrorMsg, then msg, then resultmsg; if all are null or empty, the
     * empty message is returned, never null.
     */
    public final String getMessage() {
        if (message.length() == 0) {
            if (!(subErrorMsg == null || subErrorMsg.length() == 0)) {
                return subErrorMsg;
            } else if (!(msg == null || msg.length() == 0)) {
                return msg;
            } else if (!(resultmsg == null || resultmsg.length() == 0)) {
                return resultmsg;
            }
        }
        return message;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getResultcode() {
        return resultcode;
    }

    public final String getResultmsg() {
        return resultmsg;
    }

    public final String getSubErrorMsg() {
        return subErrorMsg;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final String getTraceID() {
        return traceID;
    }

    public BaseResp(String subErrorMsg, String resultcode, String resultmsg, T data,
                    boolean success, String traceID, String host, String msg) {
        this.subErrorMsg = subErrorMsg;
        this.resultcode = resultcode;
        this.resultmsg = resultmsg;
        this.data = data;
        this.success = success;
        this.traceID = traceID;
        this.host = host;
        this.msg = msg;
    }

    public BaseResp() {
        // Mask 255 sets all eight bits, so every field takes its default: null, or false for
        // success.
        this(null, null, null, null, false, null, null, null, 255, null);
    }

    /**
     * True if the success flag is set or the resolved code is "000"; e.g. success false with
     * resultcode "000" still counts as success.
     */
    public final boolean isRequestSuccess() {
        return this.success || Intrinsics.areEqual(this.getCode(), "000");
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public BaseResp(String subErrorMsg, String resultcode, String resultmsg, Object data, boolean success, String traceID, String host, String msg, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : subErrorMsg,
                (mask & 2) != 0 ? null : resultcode,
                (mask & 4) != 0 ? null : resultmsg,
                (T) ((mask & 8) != 0 ? null : data),
                (mask & 16) != 0 ? false : success,
                (mask & 32) != 0 ? null : traceID,
                (mask & 64) != 0 ? null : host,
                (mask & 128) != 0 ? null : msg);
    }
}
