// Stand-in for the ActiveAndroid Rx fork's AndroidSchedulers (com.activeandroid.rxschedulers, not served): RxJava 1 main-thread scheduler.
package com.activeandroid.rxschedulers;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class AndroidSchedulers {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
