/*
 * Turns any stream error into an ExceptionHandle.ResponseThrowable, so an onErrorResumeNext
 * handler gives subscribers one error type.
 */
package com.torrarel.utils.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ApiThrowableExceptionFunc<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionHandle.handleException(throwable));
    }
}
