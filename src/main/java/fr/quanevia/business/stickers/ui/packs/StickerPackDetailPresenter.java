/*
 * Drives the grid of one pack's stickers: a StickersModel fetches them, a StickerAdapter shows
 * them in two columns, and reaching the list bottom asks for the next page. The first page goes
 * through setStickers and later pages through addStickers. Picking a sticker ends the activity
 * with that sticker as its result.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.business.stickers.ui.stickers.StickerAdapter;
import fr.quanevia.business.stickers.ui.stickers.StickersPresenter;
import fr.quanevia.listeners.EndlessRecyclerScrollListener;
import fr.quanevia.models.Sticker;
import fr.quanevia.models.StickerPack;
import fr.quanevia.utils.GeneralUtils;
import fr.quanevia.views.EndlessRecyclerView;
import fr.quanevia.views.GridItemDecorator;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

import org.parceler.Parcels;

public class StickerPackDetailPresenter extends StickersPresenter
        implements EndlessRecyclerScrollListener.EndsReachedListener {
    private Activity activity;
    private StickersModel model;
    private StickerAdapter adapter;

    public StickerPackDetailPresenter(Activity activity, EndlessRecyclerView view,
                                      StickerPack pack) {
        super(activity, view, null);
        this.activity = activity;

        // The model calls back into this presenter, so it is built with this.
        model = new StickersModel(this, pack);

        adapter = new StickerAdapter(this);
        view.setAdapter(adapter);
        // Registers this presenter so bottom-reached events start the next page load.
        view.setEndsReachedListener(this);
        configureView(view);
    }

    void configureView(EndlessRecyclerView view) {
        int gridPadding = (int) GeneralUtils.convertDpToPx(16); // 16dp
        view.addItemDecoration(new GridItemDecorator(gridPadding, 2));
        // Left and top keep the full padding, the right side gets half (16 dp gives 8 dp), and the
        // bottom gets none.
        view.setPadding(gridPadding, gridPadding, gridPadding / 2, 0);
        RecyclerView.ItemAnimator itemAnimator = new ScaleInAnimator();
        itemAnimator.setAddDuration(300);
        view.setItemAnimator(itemAnimator);

        // Two columns, matching the span given to GridItemDecorator above.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this.activity, 2);
        if (view instanceof EndlessRecyclerView) {
            view.setCustomLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public void init() {
        model.getFirstStickers();
    }

    @Override
    public void onStickersReceived(ArrayList<Sticker> result) {
        adapter.addStickers(result);
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        Intent data = new Intent();
        // The sticker goes back wrapped by Parceler under sticker_extra; the receiver must unwrap
        // it the same way.
        data.putExtra("sticker_extra",Parcels.wrap(sticker));
        activity.setResult(Activity.RESULT_OK, data);
        // Finishing delivers RESULT_OK and the data to the activity that started this one for a
        // result.
        activity.finish();
    }

    @Override
    public void onBottomReached() {
        // The model skips this while a request is still running.
        model.getStickers();
    }

    @Override
    public void onTopReached() {
    }

    public void onFirstStickersReceived(ArrayList<Sticker> result) {
        adapter.setStickers(result);
    }
}
