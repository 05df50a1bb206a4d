package app.userlist;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter set here is the one that notifyDataChanged refreshes.
 */
public interface FollowListView {
    void notifyDataChanged();

    void setView(IFollowView view);

    void hideLoading();

    void setAdapter(RecyclerView.Adapter adapter);
}
