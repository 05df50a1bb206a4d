/*
 * Shows a scrollable list of feed items with pull-to-refresh and a no-connection panel, as the
 * view side of a presenter. Every constructor inflates, binds and wires the layout; init must then
 * attach the presenter and adapter and start the presenter. The presenter pushes results back
 * through the FeedMvp.View callbacks, which stop the spinner and change the adapter, while scroll,
 * list-end and refresh events go out through the stored Feed.EventListener.
 */
package fr.quanevia.business.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.business.feed.events.ScrollDownEvent;
import fr.quanevia.business.feed.events.ScrollUpEvent;
import fr.quanevia.business.feed.ui.cards.Card;
import fr.quanevia.enums.FeedMode;
import fr.quanevia.listeners.EndlessRecyclerScrollListener;
import fr.quanevia.models.LiveChat;
import fr.quanevia.models.items.Item;
import fr.quanevia.views.EndlessRecyclerView;

import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

import org.greenrobot.eventbus.EventBus;

public class FeedView extends FrameLayout implements EndlessRecyclerScrollListener.EndsReachedListener, SwipeRefreshLayout.OnRefreshListener, FeedMvp.View, ItemActionHandler.ItemEventsListener {

    @BindView(R.id.feed)
    public EndlessRecyclerView feed;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.no_connection)
    RelativeLayout noConnection;

    public ItemsAdapter adapter;

    private FeedPresenter presenter;
    private Feed.EventListener eventListener;

    /**
     * Last direction reported to listeners; scroll events are posted only when it changes, and a
     * settled list resets it to SCROLL_IDLE.
     */
    private Feed.ScrollEvent currentScrollState = Feed.ScrollEvent.SCROLL_IDLE;
    public boolean isInitialized = false;
    /**
     * Whether the jump-to-top access counts as hidden; only showAccessToTop and hideAccessToTop
     * toggle it.
     */
    private boolean upHidden = true;

    /**
     * True from up() until scrollIdle(); while set, showAccessToTop and hideAccessToTop leave
     * upHidden alone.
     */
    private boolean goingToTop = false;
    /**
     * Origin label given to the adapter and item action handler; init replaces it only when passed
     * a non-null value.
     */
    public String from = "feed";

    public FeedView(Context context) {
        super(context);
        initUI();
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI();
    }

    /**
     * Passes the label to the adapter without storing it in from, and needs init to have run,
     * since adapter is assigned there.
     */
    @Override
    public void setFrom(String from){
        this.adapter.setFrom(from);
    }

    private void initUI() {
        // The layout is inflated into this view and bound before the steps below, because they use
        // feed and swipeContainer. It is bound from the inflated layout's root, as this view itself
        // may carry the id of the list inside it (R.id.feed, as in activity_event).
        FrameLayout view = (FrameLayout) ((FrameLayout) inflate(getContext(), R.layout.view_feed, this)).getChildAt(0);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        feed.setLayoutManager(layoutManager);
        feed.setHasFixedSize(false);
        feed.setEndsReachedListener(this);
        // doAnimate runs during construction, so an override sees its subclass's fields before
        // their initializers run; by default it returns false and RecyclerView's default animator
        // stays.
        if (doAnimate()) {
            ScaleInAnimator scaleInAnimator = new ScaleInAnimator() {
                @Override
                public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
                    return true;
                }
            };
            scaleInAnimator.setAddDuration(400);
            feed.setItemAnimator(scaleInAnimator);
        }

        feed.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Moves of 15 pixels or less per callback are ignored, and an event fires only on
                // a direction change: dy of -20 while idle posts ScrollUpEvent once, and later -30
                // steps post nothing until the direction flips or the list settles. These branches
                // call eventListener without a null check, so scrolling expects init to have run.
                if (dy < -15 && currentScrollState != Feed.ScrollEvent.SCROLL_UP) {
                    EventBus.getDefault().post(new ScrollUpEvent());
                    eventListener.onScrollEvent(Feed.ScrollEvent.SCROLL_UP);
                    currentScrollState = Feed.ScrollEvent.SCROLL_UP;
                } else if (dy > 15 && currentScrollState != Feed.ScrollEvent.SCROLL_DOWN) {
                    EventBus.getDefault().post(new ScrollDownEvent());
                    eventListener.onScrollEvent(Feed.ScrollEvent.SCROLL_DOWN);
                    currentScrollState = Feed.ScrollEvent.SCROLL_DOWN;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Settling reports SCROLL_IDLE and resets the state so the next move in either
                // direction fires again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (eventListener != null)
                        eventListener.onScrollEvent(Feed.ScrollEvent.SCROLL_IDLE);
                    currentScrollState = Feed.ScrollEvent.SCROLL_IDLE;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.red));
    }

    /**
     * The default adapter is built here, so its action handler gets the from value held now,
     * before the five-argument init stores the new one.
     */
    public void init(FeedPresenter presenter, BaseActivity activity, Card.CardMode cardMode, String from) {
        init(presenter, activity, cardMode, getAdapter(activity, cardMode), from);
    }

    /**
     * All overloads funnel into the five-argument init; a null from keeps the current label.
     */
    public void init(FeedPresenter presenter, BaseActivity activity, Card.CardMode cardMode) {
        init(presenter, activity, cardMode, getAdapter(activity, cardMode), null);
    }

    public void init(FeedPresenter presenter, BaseActivity activity, Card.CardMode cardMode, ItemsAdapter itemsAdapter) {
        init(presenter, activity, cardMode, itemsAdapter, null);
    }

    /**
     * Attaches the given adapter or a freshly built default after registering the presenter as
     * listener, and starts the presenter last so its callbacks find the adapter in place.
     */
    public void init(FeedPresenter presenter, BaseActivity activity, Card.CardMode cardMode, ItemsAdapter itemsAdapter, String from) {
        isInitialized = true;
        this.presenter = presenter;
        if(from != null)
            this.from = from;
        setEventListener(presenter);

        if (itemsAdapter == null) {
            adapter = getAdapter(activity, cardMode);
            adapter.setFrom(this.from);
            feed.setAdapter(adapter);
        } else {
            adapter = itemsAdapter;
            adapter.setFrom(this.from);
            feed.setAdapter(itemsAdapter);
        }

        presenter.init();
    }

    protected ItemsAdapter getAdapter(BaseActivity activity, Card.CardMode cardMode) {
        ItemsAdapter adapter = new ItemsAdapter(getDefaultItemActionHandler(activity));
        adapter.setCardMode(cardMode);
        return adapter;
    }

    /**
     * Passes this view as the ItemEventsListener so item changes come back to the itemDelete and
     * onItem callbacks below.
     */
    protected ItemActionHandler getDefaultItemActionHandler(BaseActivity activity) {
        return new ItemActionHandler(activity, this, from);
    }

    private void setEventListener(Feed.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Replaces the whole list, stops the spinner and scrolls back to the first item.
     */
    @Override
    public void onInitialItemsFetched(List<Item> itemList) {
        swipeContainer.setRefreshing(false);
        adapter.set(itemList);
        feed.smoothScrollToPosition(0);
    }

    @Override
    public void onMoreItemsFetched(List<Item> itemList) {
        swipeContainer.setRefreshing(false);
        adapter.insert(itemList);
    }

    public void deleteItem(Item feedItem) {
        adapter.delete(feedItem);
    }

    public boolean doAnimate() {
        return false;
    }

    @Override
    public void refreshing() {
        swipeContainer.setRefreshing(true);
    }

    /**
     * Shows the no-connection panel only when the list is empty; with items already shown it just
     * stops the spinner and keeps them.
     */
    @Override
    public void onNoConnexion() {
        swipeContainer.setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            noConnection.setVisibility(VISIBLE);
            swipeContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onDefaultConnexionError() {
        swipeContainer.setRefreshing(false);
    }

    /**
     * Only flips upHidden from true to false, and not while up() is scrolling to the top; no view
     * is changed here.
     */
    @Override
    public void showAccessToTop() {
        if (!upHidden)
            return;

        if (!goingToTop) {
            upHidden = false;
        }
    }

    /**
     * Mirror of showAccessToTop: flips upHidden back to true unless a jump to the top is under
     * way.
     */
    @Override
    public void hideAccessToTop() {
        if (upHidden)
            return;
        if (!goingToTop) {
            upHidden = true;
        }
    }

    @Override
    public void scrollIdle() {
        goingToTop = false;
    }

    /**
     * The presenter decides whether a new post belongs in this feed and at which position after
     * the header; the list then scrolls to the top to show it.
     */
    public void postCreated(Item item) {
        if (presenter.doInsert()) {
            int insertionPosition = presenter.getItemInsertionPosition();
            adapter.insertPostAfterHeader(item, insertionPosition);
            feed.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        eventListener.onRefresh();
    }

    @Override
    public void onTopReached() {
        eventListener.onTopReached();
        hideAccessToTop();
    }

    @Override
    public void onBottomReached() {
        eventListener.onBottomReached();
    }

    public void trackScrollEnable(boolean enable) {

    }

    @Override
    public void itemDelete(Item item) {
        adapter.delete(item);
    }

    @Override
    public void onItemUpdated(Item item) {
        adapter.update(item);
    }

    @Override
    public void onItemLiked(Item item) {
        adapter.updateLove(item);

    }

    @Override
    public void onItemUpdateDataOnly(Item item) {
        adapter.updateDataOnly(item);
    }

    @Override
    public void onItemUnliked(Item item) {
        adapter.updateLove(item);
    }

    @Override
    public void changeFeedMode(FeedMode feedMode) {
        presenter.changeFeedMode(feedMode);
    }

    @Override
    public void onFilterFeedModeClicked() {
        presenter.onFilterFeedModeClicked();
    }

    @Override
    public void onFeedSettingsClicked() {
        presenter.onFeedSettingsClicked();
    }

    /**
     * Hides the access flag before setting goingToTop, because hideAccessToTop does nothing during
     * a jump; then swaps the panel for the list, scrolls up and asks for a refresh.
     */
    public void up() {
        hideAccessToTop();
        noConnection.setVisibility(GONE);
        swipeContainer.setVisibility(VISIBLE);
        goingToTop = true;
        feed.smoothScrollToPosition(0);
        eventListener.onRefresh();
    }

    /**
     * Called by the binding class on retry clicks; goes to the presenter directly, the same object
     * init stored as eventListener, then brings the list back.
     */
    @OnClick(R.id.retry)
    public void retry() {
        presenter.onRefresh();
        noConnection.setVisibility(GONE);
        swipeContainer.setVisibility(VISIBLE);
    }

    @Override
    public void updateLiveChat(LiveChat liveChat) {
        adapter.updateLiveChat(liveChat);
    }
}
