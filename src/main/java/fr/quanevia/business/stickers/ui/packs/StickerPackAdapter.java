/*
 * Shows sticker packs as cards, each loading its background image from a URL and passing taps to
 * the presenter. The first setPacks call goes through insert and every later call goes through
 * set. The holder's image field is filled by ButterKnife when the holder is built.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.quanevia.R;
import fr.quanevia.models.StickerPack;
import fr.quanevia.utils.glide.GlideApp;
import fr.quanevia.views.DefaultAdapter;

import java.util.ArrayList;

public class StickerPackAdapter extends DefaultAdapter<StickerPack> {

    private StickerPacksPresenter presenter;
    /**
     * Starts true and flips to false on the first setPacks call; nothing sets it back.
     */
    private boolean firstInsert = true;

    public StickerPackAdapter(StickerPacksPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPacks(ArrayList<StickerPack> packs) {
        if (firstInsert) {
            firstInsert = false;
            insert(packs);
        } else {
            set(packs);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_sticker_pack, parent, false);

        return new PackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackViewHolder packViewHolder = (PackViewHolder) holder;

        // data is the list held by the base adapter, filled by insert or set.
        StickerPack pack = data.get(position);
        bind(packViewHolder, pack);
    }

    private void bind(PackViewHolder packViewHolder, StickerPack pack) {
        GlideApp.with(packViewHolder.backgroundPicture.getContext())
                .load(pack.backgroundUrl)
                .into(packViewHolder.backgroundPicture);
        // The listener is replaced on every bind, so a recycled holder reports the pack now at its
        // position and not an earlier one.
        packViewHolder.backgroundPicture.setOnClickListener(getClickListener(pack));
    }

    private View.OnClickListener getClickListener(StickerPack pack) {
        // Taps on locked packs still reach the presenter, which ignores them.
        return v -> presenter.onStickerPackClicked(pack);
    }

    public static class PackViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sticker_pack_image)
        public ImageView backgroundPicture;

        public PackViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
