/*
 * Wires a RecyclerView into a horizontal strip of stickers and sits between StickerAdapter and
 * StickersSelectionModel. The constructor sets up the layout first, then creates the model and the
 * adapter. init() starts the fetch, and the model calls back onStickersReceived to fill the
 * adapter. Tile clicks come back from the adapter and go either to the add-sticker listener or to
 * the sticker packs screen.
 */
package fr.quanevia.business.stickers.ui.stickers;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.business.stickers.ui.packs.StickerPacksActivity;
import fr.quanevia.listeners.OnAddStickerListener;
import fr.quanevia.models.Sticker;
import fr.quanevia.utils.GeneralUtils;
import fr.quanevia.views.HorizontalSpaceItemDecorator;

import java.util.ArrayList;

public class StickersPresenter {

    private Activity activity;
    private RecyclerView view;
    private StickerAdapter adapter;
    private StickersSelectionModel model;
    private OnAddStickerListener addStickerListener;

    public StickersPresenter(final Activity activity, final RecyclerView view, final OnAddStickerListener addStickerListener) {
        this.activity = activity;
        this.view = view;
        this.addStickerListener = addStickerListener;

        configureView();

        model = new StickersSelectionModel(this);

        adapter = new StickerAdapter(this);
        view.setAdapter(adapter);
    }

    /**
     * Uses a horizontal LinearLayoutManager and adds an 8dp gap decoration between items.
     */
    void configureView() {
        final LinearLayoutManager lm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        view.setLayoutManager(lm);
        view.addItemDecoration(new HorizontalSpaceItemDecorator((int) GeneralUtils.convertDpToPx(8)));
    }

    public void init() {
        model.getStickers();
    }

    public void onStickersReceived(final ArrayList<Sticker> stickers) {
        adapter.setStickers(stickers);
    }

    public void onNoStickersFound() {
        // nothing to do
    }

    /**
     * Does nothing when no listener was passed to the constructor.
     */
    public void onStickerClicked(final Sticker sticker) {
        if (addStickerListener != null) {
            addStickerListener.onAddSticker(sticker);
        }
    }

    public void onShowMoreClicked() {
        StickerPacksActivity.start(activity);
    }
}
