package com.torrarel.bean;

/**
 * Envelope of every Retrofit answer: code 0 or 200 means success, msg is the server's message and
 * data the payload.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    /**
     * data is null when the answer carries no payload, so check code before reading it.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
