/*
 * Pages through one user's pictures, 40 per request, the same way the discovery request does: the
 * user's id, the current page and the page size go to ApiGallery, and each successful emission
 * advances the page.
 */
package fr.quanevia.ws.backend.services.items.gallery;

import fr.quanevia.models.items.Items;
import fr.quanevia.ws.backend.RxRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetGalleryRequest extends RxRequest<Items>
{
    /**
     * Set once in the constructor, so an instance only ever pages through a single user's
     * pictures; only the inherited page changes between calls.
     */
    private String uid;

    public GetGalleryRequest(String uid)
    {
        this.uid = uid;
    }

    @Override
    public void call(Consumer<Items> onSuccess, Consumer<Throwable> onError)
    {
        cancel();

        // cancel() is called first so a new subscription can take over disposable when call() is
        // repeated, such as when the next page is requested.
        disposable =
                ApiGallery.INSTANCE.getUserPictures(uid, page, 40)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwableConsumer)
                        .doOnNext(items -> {isRequesting = false; page++;})
                        .subscribe(onSuccess, onError);
    }
}
