/*
 * Pages through the feed: each call fetches count items for the current page from getObservable,
 * then advances page and remembers the last item received.
 */
package fr.quanevia.ws.backend.services.items;

import fr.quanevia.models.items.Item;
import fr.quanevia.models.items.Items;
import fr.quanevia.ws.backend.RxRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetFeedItemsRequest extends RxRequest<Items> {
    public Item lastItem;

    public Integer count = 10;

    @Override
    public void call(Consumer<Items> consumer, Consumer<Throwable> throwableConsumer) {
        cancel();
        isRequesting = true;
        disposable = getObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this.throwableConsumer)
                .doOnNext(items -> {
                    this.isRequesting = false;
                    page++;
                    // An empty page keeps the previous lastItem.
                    if (items.getItems().size() > 0) {
                        lastItem = items.getItems().get(items.getItems().size() - 1);
                    }
                })
                .subscribe(consumer, throwableConsumer);
    }

    protected Observable<Items> getObservable() {
        return ApiItems.INSTANCE.getFeedItemsRx(count, page);
    }
}
