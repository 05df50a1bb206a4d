package app.userlist;

/**
 * Implementations should pair start with stop; attachView supplies the view the presenter drives.
 */
public interface IFollowPresenter {
    void start();

    void stop();

    void attachView(IFollowView view);
}
