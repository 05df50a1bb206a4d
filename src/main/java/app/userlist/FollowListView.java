package app.userlist;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view: the adapter set here is shown in a two-column grid or, for a lone placeholder, a
 * single-column list.
 */
public interface FollowListView {
    void showGrid();

    void setView(IFollowView view);

    void showList();

    void setAdapter(RecyclerView.Adapter adapter);
}
