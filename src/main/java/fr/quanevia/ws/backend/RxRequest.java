/*
 * Base for cancellable, paged Rx requests. cancel disposes any stored subscription and clears
 * isRequesting, and reset also rewinds page to 1.
 */
package fr.quanevia.ws.backend;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class RxRequest<T> {

    protected Disposable disposable;
    public boolean isRequesting;
    protected int page = 1;
    /**
     * Can be passed as an error handler so that a failed request clears isRequesting.
     */
    protected final Consumer<Throwable> throwableConsumer = throwable -> isRequesting = false;

    public void cancel() {

        if (disposable != null) {

            disposable.dispose();
            disposable = null;
        }
        isRequesting = false;
    }

    public void reset() {

        cancel();
        page = 1;
    }

    public void setPage(int page) {

        this.page = page;
    }

    public abstract void call(Consumer<T> consumer, Consumer<Throwable> errorConsumer);
}
