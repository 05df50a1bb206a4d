/*
 * Fetches the discovery gallery one page of 40 items at a time. The request runs on a new thread
 * and the result is delivered on the Android main thread. The page counter, the isRequesting flag
 * and the disposable come from RxRequest.
 */
package fr.quanevia.ws.backend.services.items.gallery;

import fr.quanevia.models.items.Items;
import fr.quanevia.ws.backend.RxRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetDiscoverGalleryRequest extends RxRequest<Items>
{
    @Override
    public void call (Consumer<Items> onSuccess, Consumer<Throwable> onError)
    {
        cancel();

        disposable =
                ApiGallery.INSTANCE.getDiscoveryPictures(page, 40)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwableConsumer)
                        .doOnNext(items -> {isRequesting = false; page++;})
                        .subscribe(onSuccess, onError);
    }
}
