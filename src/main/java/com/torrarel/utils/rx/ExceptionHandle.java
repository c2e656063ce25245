/*
 * Converts any Throwable into a ResponseThrowable that carries an ERROR code and a user-facing
 * message. It does this by testing the exception's type in a fixed order. Retrofit HttpException
 * comes first, then ServerException, then JSON and parse errors, then connect errors, timeouts,
 * SSL handshake failures and the no-network exception. Anything else becomes UNKNOWN.
 */
package com.torrarel.utils.rx;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    private static final int FORBIDDEN = 403;

    private static final int REQUEST_TIMEOUT = 408;

    private static final int INTERNAL_SERVER_ERROR = 500;

    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * 未授权
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 找不到
     */
    private static final int NOT_FOUND = 404;



    /**
     * The first matching branch wins, so the order of the instanceof tests decides the code; for
     * example, a SocketTimeoutException skips the connect branch and gets NETWORK_ERROR with the
     * timeout message.
     */
    public static ResponseThrowable handleException(Throwable e){
        boolean isHttpException = e instanceof HttpException;
        ResponseThrowable ex;
        if (isHttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            // Every HTTP status, listed or not, takes the same path: code HTTP_ERROR and the same
            // message, so a 401 and a 500 look alike downstream.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    break;
                case FORBIDDEN:
                    break;
                case NOT_FOUND:
                    break;
                case REQUEST_TIMEOUT:
                    break;
                case GATEWAY_TIMEOUT:
                    break;
                case INTERNAL_SERVER_ERROR:
                    break;
                case BAD_GATEWAY:
                    break;
                case SERVICE_UNAVAILABLE:
                    break;
                default:
                    break;
            }
            // The field is set directly because the Throwable constructor leaves message null, and
            // getMessage returns this field rather than the cause's text.
            ex.message = "网络错误";  //均视为网络错误
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // Here the server's own code and message are copied unchanged, not replaced by an
            // ERROR constant.
            ex = new ResponseThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;

        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof MalformedJsonException || e instanceof ParseException) {
            ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析服务器返回的数据错误";
            return ex;

        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, ERROR.NETWORK_ERROR);
            ex.message = "连接服务器失败";
            return ex;

        } else if (e instanceof TimeoutException||e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, ERROR.NETWORK_ERROR);
            ex.message = "连接服务器超时";
            return ex;

        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;

        } else if (isHttpException) {
            ex = new ResponseThrowable(e, ERROR.METHOD_ERROR);
            ex.message = "调用的方法不存在";
            return ex;

        } else if (e instanceof NetWorkErrorException) {
            ex = new ResponseThrowable(e, ERROR.METHOD_ERROR);
            ex.message = "没有可用的网络，请检查网络设置";
            return ex;

        } else {
            ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            // The message may be null when the original exception had none.
            ex.message = e.getMessage();
            return ex;
        }


    }

    /**
     * 约定异常
     */
    public class ERROR {
        /**
         * 服务器返回数据为空
         */
        public static final int HTTP_DATA_EMPTY = 103;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;

        /**
         * Http返回
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 方法错误
         */
        public static final int METHOD_ERROR = 1006;

        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
    }

    /**
     * 服务器返回code错误
     * 约定异常错误，错误最好写在最上边
     */
    public class ServerException extends RuntimeException {
        /**
         * Read by handleException to fill the ResponseThrowable's code and message.
         */
        public int code;
        public String message;
    }


    /**
     * 封装 服务器返回code 错误
     */
    public static class ResponseThrowable extends Exception {

        /**
         * Holds either an ERROR constant or a code copied from a ServerException.
         */
        private int code;
        /**
         * Shadows the Throwable detail message; getMessage returns only this field.
         */
        private String message;

        /**
         * 服务器返回数据为空
         */
        public static final String HTTP_DATA_EMPTY_MSG = "服务器返回数据为空";

        public ResponseThrowable(){}

        /**
         * Keeps message both here and in the superclass, so getMessage and the stored text agree.
         */
        public ResponseThrowable(String message, int code) {
            super(message);
            this.code=code;
            this.message=message;
        }


        public int getCode() {return code;}

        public void setCode(int code) {
            this.code = code;
        }

        @Override
        public String getMessage() {return message;}

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Leaves message null; callers must set it afterwards or getMessage returns null.
         */
        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

    }



}
