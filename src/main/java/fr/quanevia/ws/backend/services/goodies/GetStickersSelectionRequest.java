/*
 * Fetches the sticker selection through ApiGoodies on a new thread and delivers it to the given
 * consumers on the Android main thread.
 */
package fr.quanevia.ws.backend.services.goodies;

import fr.quanevia.models.Stickers;
import fr.quanevia.ws.backend.RxRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetStickersSelectionRequest extends RxRequest<Stickers> {
    @Override
    public void call(Consumer<Stickers> consumer, Consumer<Throwable> throwableConsumer) {
        // cancel() runs before disposable is reassigned, so the base class can act on any previous
        // subscription first.
        cancel();
        disposable = ApiGoodies.INSTANCE.getStickersSelection()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this.throwableConsumer)
                .doOnNext(stickers -> isRequesting = false)
                .subscribe(consumer, throwableConsumer);
    }
}
