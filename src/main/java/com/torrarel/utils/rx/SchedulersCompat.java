/*
 * Supplies shared ObservableTransformers for use with compose. Each one delays emissions by
 * NETWORK_REQUEST_DELAY milliseconds and subscribes and disposes on the io scheduler. One of them
 * also delivers results on the Android main thread. The same two instances are returned for every
 * type T, cast from their raw type.
 */
package com.torrarel.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SchedulersCompat {
    public static final int NETWORK_REQUEST_DELAY = 16;

    private static ObservableTransformer ioToUiTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // delay(long, TimeUnit) emits on RxJava's computation scheduler and does not delay
            // onError, so only results wait the 16 ms; observeOn then moves delivery to the main
            // thread.
            return upstream.delay(NETWORK_REQUEST_DELAY, TimeUnit.MILLISECONDS).
                    subscribeOn(Schedulers.io()).
                    unsubscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread());
        }
    };

    private static ObservableTransformer ioTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // Without observeOn, results arrive on the computation thread used by delay, so
            // subscribers must not touch views directly.
            return upstream.delay(NETWORK_REQUEST_DELAY, TimeUnit.MILLISECONDS).
                    subscribeOn(Schedulers.io()).
                    unsubscribeOn(Schedulers.io());
        }
    };


    public static <T> ObservableTransformer<T, T> applyIoToUiSchedulers() {
        return ioToUiTransformer;
    }

    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return ioTransformer;
    }
}
