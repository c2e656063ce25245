package com.torrarel.utils.rx;

/**
 * Title: NetWorkErrorException
 * Class Description:    无网络异常  自定义异常
 */
public class NetWorkErrorException extends Exception {
    /**
     * Constructs a new {@code Exception} that includes the current stack
     * trace.
     */
    public NetWorkErrorException() {
        // Thrown for no network; handleException maps it to METHOD_ERROR with a no-network
        // message.
        super();
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public NetWorkErrorException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public NetWorkErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public NetWorkErrorException(Throwable throwable) {
        super(throwable);
    }
}
