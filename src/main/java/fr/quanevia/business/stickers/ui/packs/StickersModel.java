/*
 * Fetches the stickers of one pack through a GetStickersRequest keyed by the pack id and passes
 * the results to the detail presenter. getFirstStickers resets the request before calling, and
 * getStickers reuses it for each next page. An error on either call goes to onNoStickersFound.
 */
package fr.quanevia.business.stickers.ui.packs;

import fr.quanevia.models.StickerPack;
import fr.quanevia.ws.backend.services.goodies.GetStickersRequest;

public class StickersModel {

    private StickerPackDetailPresenter presenter;

    private GetStickersRequest request;

    public StickersModel(StickerPackDetailPresenter presenter, StickerPack pack) {
        this.presenter = presenter;
        request = new GetStickersRequest(pack.id);
    }

    public void getFirstStickers() {
        request.reset();
        request.call(response -> {
            presenter.onFirstStickersReceived(response.stickers);
        }, error -> {
            presenter.onNoStickersFound();
        });
    }

    public void getStickers() {
        // While a call is in flight, further bottom-reached events are dropped, so pages are not
        // asked for twice.
        if (request.isRequesting) {
            return;
        }

        request.call(response -> {
            presenter.onStickersReceived(response.stickers);
        }, error -> {
            presenter.onNoStickersFound();
        });
    }
}
