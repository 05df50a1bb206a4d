/*
 * Fetches the sticker selection from the backend and hands it to the presenter with an
 * AddMoreSticker entry placed at both ends.
 */
package fr.quanevia.business.stickers.ui.stickers;

import fr.quanevia.models.AddMoreSticker;
import fr.quanevia.ws.backend.services.goodies.GetStickersSelectionRequest;

public class StickersSelectionModel {

    private StickersPresenter presenter;
    private GetStickersSelectionRequest request = new GetStickersSelectionRequest();

    public StickersSelectionModel(final StickersPresenter presenter) {
        this.presenter = presenter;
    }

    public void getStickers() {
        // Skips the call while a previous request is still running, so repeated init() calls do
        // not stack requests.
        if (request.isRequesting) {
            return;
        }
        request.call(response -> {
            // With 3 stickers the list becomes 5 entries, with the extra tiles at positions 0 and
            // 4.
            response.stickers.add(0, new AddMoreSticker());
            response.stickers.add(new AddMoreSticker());
            presenter.onStickersReceived(response.stickers); }, error -> presenter.onNoStickersFound());
    }
}
