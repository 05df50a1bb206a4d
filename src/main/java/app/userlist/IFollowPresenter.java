package app.userlist;

/**
 * refresh loads the first page again and loadMore appends the next one; attachView supplies the
 * view the pages are delivered to.
 */
public interface IFollowPresenter {
    void loadMore();

    void refresh();

    void attachView(IFollowView view);
}
