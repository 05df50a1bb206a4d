/*
 * Shows ResultUser entries as rows with a circular avatar, first name and username, and reports a
 * tapped row to the listener passed to the constructor. onBindViewHolder stores the bound user on
 * its holder, so the click handler on the row root hands that same user to
 * OnNewConversationClickedListener. The rows come from the data list inherited from
 * DefaultAdapter.
 */
package fr.quanevia.business.messaging.ui.newConversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.quanevia.R;
import fr.quanevia.models.ResultUser;
import fr.quanevia.utils.glide.GlideApp;
import fr.quanevia.utils.image.glide.GlideCircleTransform;
import fr.quanevia.views.DefaultAdapter;

public class NewConversationAdapter extends DefaultAdapter<ResultUser> {

    private OnNewConversationClickedListener listener;

    public NewConversationAdapter(OnNewConversationClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_conversation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // data is inherited from DefaultAdapter, and position indexes into it.
        ResultUser actualUser = data.get(position);

        // Loads the picture through Glide cropped to a circle, and shows place_holder until the
        // image is ready.
        GlideApp.with(viewHolder.picture.getContext()).load(actualUser.getPicture()).transform(new GlideCircleTransform(viewHolder.picture.getContext())).placeholder(R.drawable.place_holder).into(viewHolder.picture);
        viewHolder.name.setText(actualUser.getFirstname());
        viewHolder.username.setText(actualUser.getUsername());

        // Recycled holders are overwritten here, so a click reports the user currently shown in
        // that row.
        viewHolder.user = actualUser;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture)
        ImageView picture;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.username)
        TextView username;

        ResultUser user;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs when the R.id.root view is tapped. user is null if the holder was never bound.
         */
        @OnClick(R.id.root)
        public void onClick() {
            listener.onNewConversationClicked(user);
        }

    }

    public interface OnNewConversationClickedListener {
        void onNewConversationClicked(ResultUser user);
    }

}
