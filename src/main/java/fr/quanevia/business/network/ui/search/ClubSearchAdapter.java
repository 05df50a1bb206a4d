/*
 * Shows club search results from DefaultAdapter's data list in a RecyclerView. Each row is
 * inflated from item_club_search and its views are bound by ButterKnife. It is then filled from a
 * Club with a rounded picture, the name, a formatted post count and a member description. A tap
 * anywhere on the row is reported to the OnSearchClubListener given to the constructor.
 */
package fr.quanevia.business.network.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import fr.quanevia.R;
import fr.quanevia.models.Club;
import fr.quanevia.utils.GeneralUtils;
import fr.quanevia.utils.glide.GlideApp;
import fr.quanevia.views.DefaultAdapter;

public class ClubSearchAdapter extends DefaultAdapter<Club> {
    private final OnSearchClubListener listener;

    public ClubSearchAdapter(OnSearchClubListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs no check because onCreateViewHolder creates only ViewHolder, whatever the
        // viewType.
        Club club = data.get(position);
        ((ViewHolder) holder).bind(club, listener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View root;

        @BindView(2131296665)
        public ImageView image;
        @BindView(2131296671)
        public TextView name;
        @BindView(2131296670)
        public TextView members;
        @BindView(2131296672)
        public TextView posts;

        public ViewHolder(View itemView) {
            super(itemView);

            root = itemView;

            // The @BindView fields stay null until this call returns, so nothing may touch them
            // earlier in the constructor.
            ButterKnife.bind(this, itemView);
        }

        public void bind(Club club, OnSearchClubListener listener) {
            // The corner radius is the bubble_image_radius dimension in pixels, truncated to int
            // by the cast, e.g. 12.6 becomes 12.
            GlideApp.with(root.getContext())
                    .load(club.getPictureUrl())
                    .transform(new RoundedCorners((int) root.getContext().getResources().getDimension(R.dimen.bubble_image_radius)))
                    .into(image);
            // A null post count is replaced by 0 on the Club itself, so formatPostCount gets a
            // number and the model keeps that 0 afterwards.
            if (club.getPostsCount() == null) club.setPostsCount(0);
            name.setText(club.getName());
            posts.setText(GeneralUtils.formatPostCount(club.getPostsCount()));
            members.setText(club.getMomsCountDescription());
            // The listener is replaced on each bind, so a recycled row reports the club it
            // currently shows.
            root.setOnClickListener(view -> listener.onClubClicked(club));
        }
    }

    public interface OnSearchClubListener {
        void onClubClicked(Club club);
    }
}
