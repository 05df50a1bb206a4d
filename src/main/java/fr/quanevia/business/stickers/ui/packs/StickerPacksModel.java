/*
 * Reads every stored StickerPack once, querying on a new thread and delivering on the main thread,
 * then reports either the packs or an empty result to the presenter. The query starts in the
 * constructor, and destroy must be called to end the subscription.
 */
package fr.quanevia.business.stickers.ui.packs;

import com.activeandroid.rx.RxSelect;
import com.activeandroid.rxschedulers.AndroidSchedulers;

import fr.quanevia.models.StickerPack;

import java.util.ArrayList;

import rx.Subscription;
import rx.schedulers.Schedulers;

class StickerPacksModel {

    private final Subscription subscription;
    private StickerPacksPresenter presenter;

    private ArrayList<StickerPack> packs;

    StickerPacksModel(StickerPacksPresenter presenter) {
        this.presenter = presenter;
        this.subscription = RxSelect.from(StickerPack.class)
                .execute()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // The packs are kept, so a later getPacks call reports them again without
                    // another query.
                    this.packs = (ArrayList<StickerPack>) items;
                    getPacks();
                });
    }

    public void getPacks() {
        // Before the query ends the list is null, and both null and empty lead to
        // onNoStickerPacksFound.
        if (packs != null && !packs.isEmpty()) {
            presenter.onStickerPacksReceived(packs);
        } else {
            presenter.onNoStickerPacksFound();
        }
    }

    public void destroy() {
        subscription.unsubscribe();
    }
}
