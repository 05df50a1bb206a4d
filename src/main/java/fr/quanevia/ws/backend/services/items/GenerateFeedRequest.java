/*
 * Asks the backend to generate the feed and hands the resulting items to the caller on the main
 * thread.
 */
package fr.quanevia.ws.backend.services.items;

import fr.quanevia.models.items.Items;
import fr.quanevia.ws.backend.RxRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GenerateFeedRequest extends RxRequest<Items> {
    @Override
    public void call(Consumer<Items> consumer, Consumer<Throwable> throwableConsumer) {
        cancel();
        // isRequesting stays true until the doOnNext step, which runs before the consumer, so the
        // flag is cleared once items arrive.
        isRequesting = true;
        disposable = ApiItems.INSTANCE.generateFeed()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this.throwableConsumer)
                .doOnNext(items -> isRequesting = false)
                .subscribe(consumer, throwableConsumer);
    }
}
