/*
 * Compound view that inflates the view_gallery layout into itself and shows one item's picture,
 * texts, counts and action buttons above a horizontal, snapping RecyclerView. Every constructor
 * runs initUi, which looks up the child views and sets up the RecyclerView, so setAdapter,
 * scrollToPosition and setHorizontalScrollListener work right after construction. updateUi fills
 * the views from an Item and then rebinds all click and like listeners. Each listener captures
 * that Item and the ItemActionHandler, so user actions are forwarded to the handler for the item
 * bound last. The overflow button builds a new popup menu from the item's flags on each tap.
 */
package fr.quanevia.business.gallery.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.ItemActionHandler;
import fr.quanevia.business.gallery.GalleryAdapter;
import fr.quanevia.extensions.views.IVUtils;
import fr.quanevia.listeners.HorizontalScrollListener;
import fr.quanevia.listeners.SnapFlingListener;
import fr.quanevia.listeners.SnapScrollListener;
import fr.quanevia.models.items.Item;
import fr.quanevia.utils.AppIndexingUtils;

public class GalleryView extends LinearLayout {

    /**
     * Set by initUi to the value inflate returns. The layout is attached to this view, so that
     * value is this GalleryView itself, and its click listener covers the whole view.
     */
    View root;
    ImageView picture;
    TextView title;
    TextView subtitle;
    TextView description;
    LikeButton heart;
    LikeButton comment;
    LikeButton share;
    /**
     * Shared by the RecyclerView and by the snap, fling and horizontal scroll listeners, which are
     * all built with this same instance.
     */
    LinearLayoutManager linearLayoutManager;
    TextView commentCount;
    TextView likeCount;

    View more;
    RecyclerView recyclerView;

    public GalleryView(Context context) {
        super(context);
        initUi();
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUi();
    }

    @TargetApi(21)
    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUi();
    }

    public void setAdapter(GalleryAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Adds rather than replaces: each call stacks another HorizontalScrollListener next to the
     * SnapScrollListener added in initRecyclerView.
     */
    public void setHorizontalScrollListener(HorizontalScrollListener.OnHorizontalScrollListener listener) {
        recyclerView.addOnScrollListener(new HorizontalScrollListener(linearLayoutManager, listener));
    }

    /**
     * Call this for every item shown. The listeners bound at the end capture this item and
     * handler, so binding a new item replaces the old callbacks. The share button stays hidden
     * unless the item is sharable.
     */
    public void updateUi(Item item, ItemActionHandler handler, int position) {
        IVUtils.loadCircle(picture, item.picture);
        title.setText(item.title);
        subtitle.setText(item.subtitle);
        subtitle.setVisibility(GONE);
        description.setText(item.description);
        updateLikeCount(item);
        commentCount.setText(String.valueOf(item.commentsCount));
        heart.setLiked(item.hasLiked);
        share.setVisibility(item.isSharable ? VISIBLE : GONE);
        bindListeners(item, handler, position);
    }

    /**
     * Refreshes only the like count text, so the count can change after a like or unlike without
     * rebinding the whole view.
     */
    public void updateLikeCount(Item item) {
        likeCount.setText(String.valueOf(item.likesCount));
    }

    /**
     * Each call installs new listener objects over those from the previous bind, so no callback
     * keeps acting on an earlier item.
     */
    private void bindListeners(Item item, ItemActionHandler handler, int position) {
        picture.setOnClickListener(pictureListener(item, handler));
        root.setOnClickListener(clickListener(item, handler));
        heart.setOnLikeListener(likeListener(item, handler));
        comment.setOnClickListener(commentListener(item, handler));
        share.setOnLikeListener(shareOnLikeListener(item, handler));
        more.setOnClickListener(moreListener(item, more, handler));
    }

    /**
     * These lookups must run before initRecyclerView and before any updateUi call, since both read
     * these fields.
     */
    private void initUi() {
        root = inflate(getContext(), R.layout.view_gallery, this);
        picture = (ImageView) root.findViewById(R.id.picture);
        title = (TextView) root.findViewById(R.id.title);
        subtitle = (TextView) root.findViewById(R.id.sub_title);
        description = (TextView) root.findViewById(R.id.description);
        likeCount = (TextView) root.findViewById(R.id.like_count);
        commentCount = (TextView) root.findViewById(R.id.comment_count);
        TextView label = (TextView) root.findViewById(R.id.label);
        heart = (LikeButton) root.findViewById(R.id.heart);
        share = (LikeButton) root.findViewById(R.id.share);
        comment = (LikeButton) root.findViewById(R.id.comment);
        more = root.findViewById(R.id.more);
        TextView actionText = (TextView) root.findViewById(R.id.action_text);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Removes any scroll listeners before the snap listener is added, so only the listeners
        // set here and through setHorizontalScrollListener remain.
        recyclerView.clearOnScrollListeners();
        // attachToRecyclerView throws IllegalStateException if a fling listener is already set, so
        // it has to run before setOnFlingListener. That later call then replaces the helper's own
        // fling listener with SnapFlingListener.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new SnapScrollListener(linearLayoutManager));
        recyclerView.setOnFlingListener(new SnapFlingListener(recyclerView, linearLayoutManager));
    }

    protected View.OnClickListener clickListener(final Item item, final ItemActionHandler handler) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.onItemClicked(item);
            }
        };
    }

    protected View.OnClickListener pictureListener(final Item item, final ItemActionHandler handler) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.onContentPictureClicked(item, null);
            }
        };
    }

    protected View.OnClickListener commentListener(final Item item, final ItemActionHandler handler) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.onCommentClicked(item, false);
            }
        };
    }

    /**
     * On like, the handler is told first. Then, if the item is indexable, a like action is
     * recorded for app indexing from its description and external link. Unlike only notifies the
     * handler.
     */
    protected OnLikeListener likeListener(final Item item, final ItemActionHandler handler) {
        return new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                handler.onLikedClicked(item);
                if (AppIndexingUtils.isItemIndexable(item)) {
                    AppIndexingUtils.actionLike(item.description, item.externalLink);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                handler.onUnlikedClicked(item);
            }
        };
    }

    /**
     * Share uses a LikeButton but never leaves the liked state: both callbacks force
     * setLiked(true) and call onItemShareClicked, so every tap shares.
     */
    protected OnLikeListener shareOnLikeListener(final Item item, final ItemActionHandler presenter) {
        return new OnLikeListener() {

            @Override
            public void liked(LikeButton likeButton) {
                likeButton.setLiked(true);
                presenter.onItemShareClicked(item);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likeButton.setLiked(true);
                presenter.onItemShareClicked(item);
            }
        };
    }

    protected View.OnClickListener moreListener(final Item item, final View view, final ItemActionHandler handler) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configureMoreActions(item, view, handler);
            }
        };
    }

    /**
     * Builds a new popup anchored to the overflow view on every tap and adds only the entries the
     * item's flags allow. The order values 0 to 3 keep report, block, follow or unfollow, and
     * delete in that order. Follow and unfollow exclusive: for a followable item, hasFollowed
     * picks which one appears.
     */
    private void configureMoreActions(final Item item, final View v, final ItemActionHandler handler) {
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        if (item.isReportable) {
            popupMenu.getMenu().add(Menu.NONE, R.id.action_report, 0, v.getContext().getString(R.string.report_post_button_title));
        }
        if (item.isBlockable) {
            popupMenu.getMenu().add(Menu.NONE, R.id.action_block, 1, v.getContext().getString(R.string.block_user_button_title));
        }
        if (item.isFollowable && item.hasFollowed) {
            popupMenu.getMenu().add(Menu.NONE, R.id.action_unfollow, 2, v.getContext().getString(R.string.post_unfollow));
        } else if (item.isFollowable && !item.hasFollowed) {
            popupMenu.getMenu().add(Menu.NONE, R.id.action_follow, 2, v.getContext().getString(R.string.post_follow));
        }
        if (item.isDeletable) {
            popupMenu.getMenu().add(Menu.NONE, R.id.action_delete, 3, v.getContext().getString(R.string.post_delete));
        }
        popupMenu.setOnMenuItemClickListener(moreMenuClickListener(item, handler));
        popupMenu.show();

    }

    /**
     * Maps each menu id added in configureMoreActions to its handler call and returns true to mark
     * the click consumed. Any other id throws an Error, so a new menu entry needs a matching case
     * here.
     */
    private PopupMenu.OnMenuItemClickListener moreMenuClickListener(final Item item, final ItemActionHandler handler) {
        return menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_block:
                    handler.blockClicked(item);
                    return true;
                case R.id.action_delete:
                    handler.deleteClicked(item);
                    return true;
                case R.id.action_follow:
                    handler.followClicked(item);
                    return true;
                case R.id.action_report:
                    handler.reportClicked(item);
                    return true;
                case R.id.action_unfollow:
                    handler.unfollowClicked(item);
                    return true;
            }
            throw new Error("Unknow menu entry");
        };
    }


}
