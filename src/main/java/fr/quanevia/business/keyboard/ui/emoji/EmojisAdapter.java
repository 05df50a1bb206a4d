/*
 * Binds a list of emojis to square image cells. Each cell is inflated from the grid item layout,
 * its picture is loaded through IVUtils, and a click on it sends that cell's emoji to the owning
 * EmojiPresenter.
 */
package fr.quanevia.business.keyboard.ui.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.R;
import fr.quanevia.extensions.views.IVUtils;
import fr.quanevia.models.DaoEmoji;
import fr.quanevia.views.SquareImageView;

import java.util.ArrayList;

public class EmojisAdapter extends RecyclerView.Adapter<EmojisAdapter.ViewHolder> {

    private ArrayList<DaoEmoji> mDataset;

    private EmojiPresenter presenter;

    public EmojisAdapter(EmojiPresenter presenter, ArrayList<DaoEmoji> mDataset) {
        this.presenter = presenter;
        this.mDataset = mDataset;
    }

    @Override
    public EmojisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_in_grid, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DaoEmoji emoji = mDataset.get(position);
        IVUtils.load(holder.picture, mDataset.get(position).picture);
        // A new listener is set on every bind, so a recycled cell reports the emoji at its current
        // position rather than the one it first showed.
        holder.picture.setOnClickListener(onStickerClickedListener(emoji));
    }

    private View.OnClickListener onStickerClickedListener(final DaoEmoji emoji) {
        // The lambda captures the emoji object itself, not the position.
        return view -> presenter.onEmojiClicked(emoji);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView picture;

        public ViewHolder(View v) {
            super(v);
            // The picture is looked up once per holder, so every later bind reuses the reference.
            picture = v.findViewById(R.id.sticker_picture);
        }
    }
}
