package com.torrarel.bean;

/**
 * Envelope of the answers read through CommonRequest: ret tells success, code marks special
 * cases (503, 501), msg is the server's message and data the payload. Also built locally to report
 * a failed call.
 */
public class ResponseBaseResult<T> {
    /**
     * Success is decided by ret, not code. code only flags special cases such as 503 and 501.
     */
    private boolean ret;
    private int code;
    private String msg;
    /**
     * Only ret and msg have setters. A locally built failure result therefore always has code 0
     * and data null.
     */
    private T data;

    public boolean isRet() {
        return ret;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseBaseResult{" +
                "ret=" + ret +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
