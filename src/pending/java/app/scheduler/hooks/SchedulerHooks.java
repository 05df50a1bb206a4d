/*
 * Lets optional functions intercept scheduler setup. initIoScheduler builds a scheduler from a
 * Callable, either calling it directly or handing the Callable itself to initHook, while
 * onIoScheduler passes an existing scheduler through onScheduleHook. Failures inside calls or
 * hooks go through ExceptionWrapper.wrapOrThrow, and the creation path rejects null results.
 */
package app.scheduler.hooks;

import exceptions.ExceptionWrapper;

import functional.ThrowingFunction;

import java.util.concurrent.Callable;

import reactive.Scheduler;

public abstract class SchedulerHooks {
    // Optional hooks; when unset, schedulers are used unchanged.
    private static volatile ThrowingFunction initHook;
    private static volatile ThrowingFunction onScheduleHook;

    static Object applyHook(ThrowingFunction hook, Object value) {
        try {
            return hook.apply(value);
        } catch (Throwable throwable) {
            throw ExceptionWrapper.wrapOrThrow(throwable);
        }
    }

    static Scheduler callRequireNonNull(Callable callable) {
        try {
            Scheduler scheduler = (Scheduler) callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            // This exception is thrown inside the try block, so it also reaches the catch and goes
            // through wrapOrThrow.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable throwable) {
            throw ExceptionWrapper.wrapOrThrow(throwable);
        }
    }

    static Scheduler applyRequireNonNull(ThrowingFunction hook, Callable callable) {
        // The hook receives the Callable, not a scheduler, and must produce the Scheduler itself;
        // a result of another type fails this cast.
        Scheduler scheduler = (Scheduler) applyHook(hook, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    public static Scheduler initIoScheduler(Callable callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once into a local, so the null check and the call use the
        // same hook even if the field changes in between.
        ThrowingFunction hook = initHook;
        return hook == null ? callRequireNonNull(callable) : applyRequireNonNull(hook, callable);
    }

    public static Scheduler onIoScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction hook = onScheduleHook;
        return hook == null ? scheduler : (Scheduler) applyHook(hook, scheduler);
    }
}
