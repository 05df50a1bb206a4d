/*
 * Drives the gallery screen. It connects GalleryView scroll events, a GalleryAdapter, a
 * GalleryModel and an ItemActionHandler. The constructor registers itself as scroll listener and
 * attaches the adapter, and init asks the model for the first items and moves the view to the
 * initial item. Right scrolls update the view and request the next page near the end. Like, update
 * and delete events from the action handler update the adapter, and deleting the last item tells
 * the listener that the gallery is empty.
 */
package fr.quanevia.business.gallery.ui;

import fr.quanevia.activities.BaseActivity;
import fr.quanevia.business.feed.ui.FeedMvp;
import fr.quanevia.business.feed.ui.ItemActionHandler;
import fr.quanevia.business.gallery.GalleryAdapter;
import fr.quanevia.enums.FeedMode;
import fr.quanevia.listeners.HorizontalScrollListener;
import fr.quanevia.models.items.Item;

import java.util.ArrayList;

public class GalleryPresenter implements HorizontalScrollListener.OnHorizontalScrollListener,
        FeedMvp.Presenter,
        ItemActionHandler.ItemEventsListener
{
    private BaseActivity activity;
    private final GalleryPresenterListener listener;
    private GalleryView view;
    private Item initialItem;
    private ArrayList<Item> listItems;
    private GalleryModel galleryModel;
    private final ItemActionHandler actionHandler;
    private GalleryAdapter adapter;

    public GalleryPresenter(BaseActivity activity, GalleryPresenterListener listener, GalleryView view,
                            Item initialItem, ArrayList<Item> listItems) {
        this.activity = activity;
        this.listener = listener;
        this.view = view;
        this.initialItem = initialItem;
        this.listItems = listItems;
        // Registered before init, so scroll callbacks are already wired when the first items
        // arrive.
        view.setHorizontalScrollListener(this);
        galleryModel = new GalleryModel(this);
        actionHandler = new ItemActionHandler(activity, this, "gallery");
        // The adapter's cards send user actions to actionHandler, which reports back through the
        // ItemEventsListener methods below.
        adapter = new GalleryAdapter(actionHandler);
        view.setAdapter(adapter);
    }

    public void init() {
        // A non-empty list selects paged author-gallery mode, which reads initialItem.authorId.
        // Otherwise only initialItem is shown.
        if (this.listItems!= null && !this.listItems.isEmpty())
            galleryModel.initializeFromUserGallery(initialItem.authorId, this.listItems);
        else
            galleryModel.initializeFromPost(initialItem);

        if(initialItem != null) {
            // Both initializers call onSetInitialItems before they return, so the adapter already
            // holds initialItem when its index is looked up.
            view.scrollToPosition(adapter.getIndexOf(initialItem));
            view.updateUi(initialItem, new ItemActionHandler(activity, this, "gallery"), adapter.getIndexOf(initialItem));
        }
    }

    @Override
    public void onSetInitialItems(ArrayList<Item> items) {
        adapter.set(items);
    }

    @Override
    public void onItemsReceived(ArrayList<Item> items) {
        adapter.insert(items);
    }

    public void onNoItemsFound() {
    }

    @Override
    public void itemDelete(Item item) {
        // delete returns the item to show next, or null when none remains, and null makes the
        // activity finish.
        Item nextItem = adapter.delete(item);

        if (nextItem == null) {
            listener.onEmptyGallery();
        } else {
            view.updateUi(nextItem, actionHandler, adapter.getIndexOf(nextItem));
        }
    }

    public void onDestroy() {
    }

    @Override
    public void onDefaultError() {
    }
    @Override
    public void changeFeedMode(FeedMode mode) {
    }

    @Override
    public void onFeedSettingsClicked() {

    }

    @Override
    public void onItemUpdated(Item item_) {
        adapter.update(item_);
    }

    @Override
    public void onItemUpdateDataOnly(Item item) {
    }

    @Override
    public void onItemLiked(Item item) {
        // Refreshes both the card and the like count shown by the view, and unlike does the same.
        adapter.update(item);
        view.updateLikeCount(item);
    }

    @Override
    public void onItemUnliked(Item item) {
        adapter.update(item);
        view.updateLikeCount(item);
    }

    @Override
    public void onFilterFeedModeClicked() {

    }

    @Override
    public void onRightScrolled(int position) {
        // The view's item-specific UI follows the item now at this position.
        view.updateUi(adapter.getItemAtPosition(position), actionHandler, position);
        // With 50 items, position 39 leaves 10 and position 49 leaves 0, and each triggers
        // fetchNextItems. Any other remaining count triggers nothing.
        int remaining = adapter.getItemCount() - (position+1);
        if(remaining == 10 || remaining == 0) {
            galleryModel.fetchNextItems();
        }
    }

    @Override
    public void onLeftScrolled(int position) {
        // Scrolling left only updates the UI and never loads more items.
        view.updateUi(adapter.getItemAtPosition(position), actionHandler, position);
    }

    @Override
    public void onNoConnexion() {

    }

    /**
     * Implemented by GalleryActivity, which finishes when onEmptyGallery is called.
     */
    public interface GalleryPresenterListener {
        void onEmptyGallery();
    }
}
