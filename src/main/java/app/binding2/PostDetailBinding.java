/*
 * Binds the post detail screen, holding one typed reference for each of thirty-two views found
 * under a ConstraintLayout root. These include Compose hosts, a fragment container, a collapsing
 * app bar, a refresh layout, a video list, a shimmer placeholder and a Lottie view. inflate builds
 * the tree from the post detail layout without attaching it, adds it to parent only when asked,
 * and hands it to bind. bind walks the ids in one fixed sequence and stops at the first that is
 * not found. It turns that id into its resource name for the exception, so a caller either gets a
 * binding with every field set or no binding at all.
 */
package app.binding2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;
import fr.quanevia.design.atoms.buttons.ButtonPostExpanded;
import fr.quanevia.design.molecules.HeaderTitle;
import fr.quanevia.views.EndlessVideoRecyclerView;

/**
 * Binding du détail de post. {@code getRoot()} retourne le ConstraintLayout racine.
 */
public final class PostDetailBinding implements ViewBinding {
    /**
     * This is the same object as the View given to bind, cast to ConstraintLayout. contentLayout,
     * mediaLayout and footerLayout are separate ConstraintLayouts found below it, not the root.
     */
    private final ConstraintLayout root;

    /**
     * The fields are public and final so screens read views directly. Each is assigned exactly
     * once in the constructor, and none can be null after bind.
     */
    public final AppBarLayout appBar;
    /**
     * composeHeader and composeBody are plain ComposeView hosts; the binding only locates them and
     * sets no content.
     */
    public final ComposeView composeHeader;
    public final FrameLayout topFrame;
    public final ButtonPostExpanded expandButton;
    /**
     * fragmentContainer is looked up like any other view; nothing here places a fragment in it.
     */
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView topImage;
    public final CardView topCard;
    /**
     * collapsingToolbar, appBar and refreshLayout are bound as separate views. Their nesting comes
     * from the layout, and bind does not check parent-child relations between them.
     */
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * videoList is stored as found; the binding sets no adapter or listener on it.
     */
    public final EndlessVideoRecyclerView videoList;
    public final AppCompatImageView bannerImage;
    public final SwipeRefreshLayout refreshLayout;
    public final ComposeView composeBody;
    public final HeaderTitle headerTitle;
    public final CardView bodyCard;
    public final AppCompatImageView avatarImage;
    public final AppCompatTextView nameText;
    public final AppCompatTextView subtitleText;
    public final FrameLayout mediaFrame;
    public final AppCompatImageView mediaImage;
    public final ConstraintLayout mediaLayout;
    public final LottieAnimationView animationView;
    public final AppCompatTextView captionText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView countText;
    public final ShimmerFrameLayout shimmerLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView metaText;
    public final ConstraintLayout footerLayout;
    public final AppCompatTextView footerLeftText;
    public final AppCompatTextView footerRightText;
    public final AppCompatImageView footerImage;

    /**
     * The constructor is private so instances exist only through bind. Its thirty-three parameters
     * follow the field order, and swapping two of the same type, such as nameText and
     * subtitleText, would pass type checks and silently cross the references.
     */
    private PostDetailBinding(ConstraintLayout root, AppBarLayout appBar, ComposeView composeHeader, FrameLayout topFrame, ButtonPostExpanded expandButton,
            FragmentContainerView fragmentContainer, ConstraintLayout contentLayout, AppCompatImageView topImage, CardView topCard, CollapsingToolbarLayout collapsingToolbar,
            EndlessVideoRecyclerView videoList, AppCompatImageView bannerImage, SwipeRefreshLayout refreshLayout, ComposeView composeBody, HeaderTitle headerTitle,
            CardView bodyCard, AppCompatImageView avatarImage, AppCompatTextView nameText, AppCompatTextView subtitleText, FrameLayout mediaFrame,
            AppCompatImageView mediaImage, ConstraintLayout mediaLayout, LottieAnimationView animationView, AppCompatTextView captionText, AppCompatTextView dateText,
            AppCompatTextView countText, ShimmerFrameLayout shimmerLayout, AppCompatTextView titleText, AppCompatTextView metaText, ConstraintLayout footerLayout,
            AppCompatTextView footerLeftText, AppCompatTextView footerRightText, AppCompatImageView footerImage) {
        this.root = root;
        this.appBar = appBar;
        this.composeHeader = composeHeader;
        this.topFrame = topFrame;
        this.expandButton = expandButton;
        this.fragmentContainer = fragmentContainer;
        this.contentLayout = contentLayout;
        this.topImage = topImage;
        this.topCard = topCard;
        this.collapsingToolbar = collapsingToolbar;
        this.videoList = videoList;
        this.bannerImage = bannerImage;
        this.refreshLayout = refreshLayout;
        this.composeBody = composeBody;
        this.headerTitle = headerTitle;
        this.bodyCard = bodyCard;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.mediaFrame = mediaFrame;
        this.mediaImage = mediaImage;
        this.mediaLayout = mediaLayout;
        this.animationView = animationView;
        this.captionText = captionText;
        this.dateText = dateText;
        this.countText = countText;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
        this.metaText = metaText;
        this.footerLayout = footerLayout;
        this.footerLeftText = footerLeftText;
        this.footerRightText = footerRightText;
        this.footerImage = footerImage;
    }

    /**
     * Returns the root as ConstraintLayout, narrowing the View return type of ViewBinding.getRoot
     * so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() { return root; }

    public static PostDetailBinding bind(View rootView) {
        int id;
        // The label lets any failed lookup leave the whole block with one break. The return at its
        // end is reached only when all thirty-two lookups succeeded.
        missingId:
        {
            // Each line sets id before the lookup, so a break leaves id naming this view. The
            // sequence from appBar to footerImage decides which id is reported when several are
            // missing: a layout lacking both topImage and dateText reports topImage.
            id = ViewIds.postDetailAppBar; AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id); if (appBar == null) break missingId;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns the first match in child order. A view nested several containers deep is
            // therefore still found.
            id = ViewIds.postDetailComposeHeader; ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id); if (composeHeader == null) break missingId;
            id = ViewIds.postDetailTopFrame; FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id); if (topFrame == null) break missingId;
            id = ViewIds.postDetailExpandButton; ButtonPostExpanded expandButton = ViewBindings.findChildViewById(rootView, id); if (expandButton == null) break missingId;
            id = ViewIds.postDetailFragmentContainer; FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id); if (fragmentContainer == null) break missingId;
            id = ViewIds.postDetailContent; ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id); if (contentLayout == null) break missingId;
            id = ViewIds.postDetailTopImage; AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id); if (topImage == null) break missingId;
            id = ViewIds.postDetailTopCard; CardView topCard = ViewBindings.findChildViewById(rootView, id); if (topCard == null) break missingId;
            id = ViewIds.postDetailCollapsingToolbar; CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id); if (collapsingToolbar == null) break missingId;
            // Assigning the generic result to a typed local casts it. A view that carries this id
            // but is of another class throws ClassCastException here instead of breaking to the
            // error path.
            id = ViewIds.postDetailVideoList; EndlessVideoRecyclerView videoList = ViewBindings.findChildViewById(rootView, id); if (videoList == null) break missingId;
            id = ViewIds.postDetailBannerImage; AppCompatImageView bannerImage = ViewBindings.findChildViewById(rootView, id); if (bannerImage == null) break missingId;
            id = ViewIds.postDetailRefresh; SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id); if (refreshLayout == null) break missingId;
            id = ViewIds.postDetailComposeBody; ComposeView composeBody = ViewBindings.findChildViewById(rootView, id); if (composeBody == null) break missingId;
            id = ViewIds.postDetailHeaderTitle; HeaderTitle headerTitle = ViewBindings.findChildViewById(rootView, id); if (headerTitle == null) break missingId;
            id = ViewIds.postDetailBodyCard; CardView bodyCard = ViewBindings.findChildViewById(rootView, id); if (bodyCard == null) break missingId;
            id = ViewIds.postDetailAvatar; AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id); if (avatarImage == null) break missingId;
            id = ViewIds.postDetailName; AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id); if (nameText == null) break missingId;
            id = ViewIds.postDetailSubtitle; AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id); if (subtitleText == null) break missingId;
            id = ViewIds.postDetailMediaFrame; FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id); if (mediaFrame == null) break missingId;
            id = ViewIds.postDetailMediaImage; AppCompatImageView mediaImage = ViewBindings.findChildViewById(rootView, id); if (mediaImage == null) break missingId;
            id = ViewIds.postDetailMediaLayout; ConstraintLayout mediaLayout = ViewBindings.findChildViewById(rootView, id); if (mediaLayout == null) break missingId;
            id = ViewIds.postDetailAnimation; LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id); if (animationView == null) break missingId;
            id = ViewIds.postDetailCaption; AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id); if (captionText == null) break missingId;
            id = ViewIds.postDetailDate; AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id); if (dateText == null) break missingId;
            id = ViewIds.postDetailCount; AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id); if (countText == null) break missingId;
            id = ViewIds.postDetailShimmer; ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id); if (shimmerLayout == null) break missingId;
            id = ViewIds.postDetailTitle; AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id); if (titleText == null) break missingId;
            id = ViewIds.postDetailMeta; AppCompatTextView metaText = ViewBindings.findChildViewById(rootView, id); if (metaText == null) break missingId;
            id = ViewIds.postDetailFooter; ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id); if (footerLayout == null) break missingId;
            id = ViewIds.postDetailFooterLeft; AppCompatTextView footerLeftText = ViewBindings.findChildViewById(rootView, id); if (footerLeftText == null) break missingId;
            id = ViewIds.postDetailFooterRight; AppCompatTextView footerRightText = ViewBindings.findChildViewById(rootView, id); if (footerRightText == null) break missingId;
            id = ViewIds.postDetailFooterImage; AppCompatImageView footerImage = ViewBindings.findChildViewById(rootView, id); if (footerImage == null) break missingId;

            // rootView is cast only here, after all children were found. A root that is not a
            // ConstraintLayout therefore passes every lookup and then throws ClassCastException.
            return new PostDetailBinding((ConstraintLayout) rootView, appBar, composeHeader, topFrame, expandButton, fragmentContainer, contentLayout,
                    topImage, topCard, collapsingToolbar, videoList, bannerImage, refreshLayout, composeBody, headerTitle, bodyCard,
                    avatarImage, nameText, subtitleText, mediaFrame, mediaImage, mediaLayout, animationView, captionText, dateText,
                    countText, shimmerLayout, titleText, metaText, footerLayout, footerLeftText, footerRightText, footerImage);
        }
        // A null rootView also lands here, since findChildViewById returns null for it. It then
        // fails with a plain NullPointerException from getResources rather than the message below.
        // An id unknown to the resources would make getResourceName throw
        // Resources.NotFoundException.
        String name = rootView.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * attach is applied through addView after inflating with attachToRoot false, so the root takes
     * parent's layout params when parent is non-null. attach true with a null parent throws, and
     * if bind then fails, the view is already attached.
     */
    public static PostDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(MainResourceIds.postDetail, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }
}
