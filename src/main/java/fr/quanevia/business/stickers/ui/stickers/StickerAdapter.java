/*
 * Shows a list of Sticker entries as center-cropped, rounded image tiles, loading each picture
 * with Glide into a SquareImageView. Entries that are AddMoreSticker instances get view type 1 and
 * show a fixed icon instead of a picture. Clicks go back to the StickersPresenter: a tile calls
 * onStickerClicked with its sticker, and the icon calls onShowMoreClicked. The list comes from
 * setStickers and can then be extended with addStickers.
 */
package fr.quanevia.business.stickers.ui.stickers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import fr.quanevia.R;
import fr.quanevia.models.AddMoreSticker;
import fr.quanevia.models.Sticker;
import fr.quanevia.utils.GeneralUtils;
import fr.quanevia.utils.glide.GlideApp;
import fr.quanevia.views.SquareImageView;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private StickersPresenter presenter;
    private ArrayList<Sticker> stickers;
    /**
     * Stays true until the first setStickers call, so only the first list is announced as an
     * insertion.
     */
    private boolean firstInsert = true;

    public StickerAdapter(final StickersPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Keeps the given list itself rather than a copy. The first call reports its whole range as
     * inserted, so a list of 5 gives notifyItemRangeInserted(0, 5). Later calls redraw everything
     * with notifyDataSetChanged.
     */
    public void setStickers(final ArrayList<Sticker> stickers) {
        this.stickers = stickers;
        if (firstInsert) {
            firstInsert = false;
            notifyItemRangeInserted(0, stickers.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the list held since setStickers, which must have been called first. With 5 items
     * and 3 new ones, the insertion is reported at positions 5 to 7.
     */
    public void addStickers(final ArrayList<Sticker> stickersToAdd) {
        final int previousEnd = stickers.size();
        stickers.addAll(stickersToAdd);
        notifyItemRangeInserted(previousEnd, stickersToAdd.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_in_grid, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The click listener is set again on every bind, so a recycled holder never keeps the
        // click target of the sticker it showed before.
        if (getItemViewType(position) == 1) {
            GlideApp.with(holder.picture.getContext())
                    .load(R.drawable.icn_show_categories)
                    .transform(new CenterCrop(), new RoundedCorners((int) GeneralUtils.convertDpToPx(16)))
                    .into(holder.picture);
            holder.picture.setOnClickListener(onShowMoreClickedListener());
        } else {
            final Sticker sticker = stickers.get(position);
            GlideApp.with(holder.picture.getContext())
                    .load(sticker.picture)
                    .transform(new CenterCrop(), new RoundedCorners((int) GeneralUtils.convertDpToPx(16)))
                    .into(holder.picture);
            holder.picture.setOnClickListener(onStickerClickedListener(sticker));
        }
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Returns 0 while no list is set, which matches the zero item count above.
        return stickers != null && stickers.get(position) instanceof AddMoreSticker ? 1 : 0;
    }

    private View.OnClickListener onShowMoreClickedListener() {
        return v -> presenter.onShowMoreClicked();
    }

    private View.OnClickListener onStickerClickedListener(final Sticker sticker) {
        return v -> presenter.onStickerClicked(sticker);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        SquareImageView picture;

        /**
         * The root of the inflated layout must itself be a SquareImageView, or this cast throws.
         */
        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            picture = (SquareImageView) itemView;
        }
    }
}
