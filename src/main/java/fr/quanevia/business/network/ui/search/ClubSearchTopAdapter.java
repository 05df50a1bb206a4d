/*
 * Lists clubs in a RecyclerView from DefaultAdapter's data, for the top section of the club
 * search. Rows come from item_club_search_top, are bound by ButterKnife and show only a rounded
 * picture and the club name, with no counts. A tap on a row calls the OnSearchTopClubListener
 * given to the constructor, with that row's club.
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
import fr.quanevia.utils.glide.GlideApp;
import fr.quanevia.views.DefaultAdapter;

public class ClubSearchTopAdapter extends DefaultAdapter<Club> {
    private final OnSearchTopClubListener listener;

    public ClubSearchTopAdapter(OnSearchTopClubListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolderSearchClubTop onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club_search_top, parent, false);
        return new ViewHolderSearchClubTop(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ViewHolderSearchClubTop, whatever
        // the viewType.
        Club club = data.get(position);
        ((ViewHolderSearchClubTop) holder).bind(club, listener);
    }

    public static class ViewHolderSearchClubTop extends RecyclerView.ViewHolder {
        public View root;

        @BindView(2131296673)
        public ImageView image;
        @BindView(2131296677)
        public TextView name;

        public ViewHolderSearchClubTop(View itemView) {
            super(itemView);

            root = itemView;

            ButterKnife.bind(this, itemView);
        }

        public void bind(Club club, OnSearchTopClubListener listener) {
            GlideApp.with(root.getContext())
                    .load(club.getPictureUrl())
                    .transform(new RoundedCorners((int) root.getContext().getResources().getDimension(R.dimen.bubble_image_radius)))
                    .into(image);
            name.setText(club.getName());
            // Set again on every bind so a recycled row reports the club it currently shows.
            root.setOnClickListener(view -> listener.onTopClubClicked(club));
        }
    }

    public interface OnSearchTopClubListener {
        void onTopClubClicked(Club club);
    }
}
