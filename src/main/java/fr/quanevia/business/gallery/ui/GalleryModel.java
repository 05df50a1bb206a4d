/*
 * Loads gallery items for GalleryPresenter. It starts with a discover request;
 * initializeFromUserGallery switches to the author's gallery at the next unloaded page and seeds
 * the presenter, while initializeFromPost shows one item with no further paging. fetchNextItems
 * sends results, empty pages and errors back through presenter callbacks.
 */
package fr.quanevia.business.gallery.ui;

import fr.quanevia.models.items.Item;
import fr.quanevia.models.items.ItemUtils;
import fr.quanevia.models.items.Items;
import fr.quanevia.ws.backend.RxRequest;
import fr.quanevia.ws.backend.services.items.gallery.GetDiscoverGalleryRequest;
import fr.quanevia.ws.backend.services.items.gallery.GetGalleryRequest;

import java.util.ArrayList;

public class GalleryModel {
    private GalleryPresenter presenter;
    private RxRequest request;

    public GalleryModel(GalleryPresenter presenter) {
        this.presenter = presenter;
        request = new GetDiscoverGalleryRequest();
    }

    public void initializeFromUserGallery(String authorId, ArrayList<Item> existingItems) {
        // remove add picture item
        if (existingItems.size() > 0 && ItemUtils.isAddPicture(existingItems.get(0)))
            existingItems.remove(0);
        request = new GetGalleryRequest(authorId);
        // pages hold 40 items; continue after the ones already loaded
        int page = (int) (1 + Math.ceil((existingItems.size() / 40f)));
        request.setPage(page);
        setPictureQuality(existingItems);
        presenter.onSetInitialItems(existingItems);
        // The first fetch starts at once, so the next page loads after the seeded items are shown.
        fetchNextItems();
    }

    public void initializeFromPost(Item item) {
        ArrayList<Item> items = new ArrayList<>();
        // Cancels the discover request created in the constructor, since a single post has no
        // further pages.
        cancelHttpRequest();
        items.add(item);
        setPictureQuality(items);
        presenter.onSetInitialItems(items);
    }

    public void fetchNextItems() {
        // Calls made while a request is in flight are dropped, so repeated scroll triggers do not
        // send duplicate page requests.
        if(request.isRequesting)
            return;

        request.call(response -> {
            Items items = (Items)response;
            // An empty page goes to onNoItemsFound instead of inserting nothing into the adapter.
            if(items.getItems().isEmpty()) {
                presenter.onNoItemsFound();
            } else {
                setPictureQuality(items.getItems());
                presenter.onItemsReceived(items.getItems());
            }
        }, error -> {
           presenter.onNoConnexion();
        });
    }

   void cancelHttpRequest() {
        if (request != null) request.cancel();
   }

   private void setPictureQuality(ArrayList<Item> items) {
       for(Item item: items) {
          // Both seeded and fetched items are set to "original" quality before they reach the
          // presenter.
          item.setPictureQuality("original");
       }
   }
}
