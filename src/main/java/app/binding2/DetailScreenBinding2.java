/*
 * Inflates the detail screen layout, or wraps a tree that already exists, and keeps typed
 * references to 38 of its child views so callers use fields instead of repeated id lookups.
 * inflate builds the view tree and passes it to bind, or a caller hands an existing tree straight
 * to bind. bind resolves each id in a fixed order and casts each result. It builds the object only
 * when every lookup found a view; the first missing id aborts with a NullPointerException that
 * names it. Because bind is the only caller of the private constructor, every public field is
 * non-null once an instance exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.SectionTitle;
import fr.quanevia.views.EndlessVideoRecyclerView;
import fr.quanevia.views.SeeMoreTextView;

/**
 * Implements ViewBinding so code can reach the root through getRoot. All other access goes through
 * the public final fields, which are set once in the constructor and never reassigned.
 */
public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * Private, so callers reach the top of the tree through getRoot. It is the same view that bind
   * received, cast to ConstraintLayout, not a copy.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field points at a view inside the root's tree, not a copy, so changes made through
   * the field apply to that view in the tree.
   */
  @NonNull
  public final SectionTitle sectionTitle;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Barrier is a ConstraintLayout helper view. bind looks it up and null-checks it like the
   * visible children, so a layout without it also fails in bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final SectionTitle secondaryTitle;

  /**
   * bind only checks that this ComposeView exists and sets no content on it.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Custom list type. The cast in bind throws ClassCastException if the view under its id is a
   * plain RecyclerView or any other class that is not an EndlessVideoRecyclerView.
   */
  @NonNull
  public final EndlessVideoRecyclerView videoList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatTextView labelSix;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final SeeMoreTextView seeMoreText;

  @NonNull
  public final LinearLayoutCompat actionRow;

  @NonNull
  public final AppCompatTextView labelSeven;

  @NonNull
  public final AppCompatTextView labelEight;

  @NonNull
  public final LinearLayoutCompat footerRow;

  @NonNull
  public final AppCompatTextView labelNine;

  @NonNull
  public final AppCompatTextView labelTen;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final AppCompatTextView labelEleven;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final LinearLayout legacyRow;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatImageView trailingIcon;

  private DetailScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull SectionTitle sectionTitle, @NonNull AppCompatImageView iconImage,
      @NonNull Barrier barrier, @NonNull AppCompatTextView labelOne,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView labelTwo, @NonNull SectionTitle secondaryTitle,
      @NonNull ComposeView composeView, @NonNull EndlessVideoRecyclerView videoList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour, @NonNull AppBarLayout appBar,
      @NonNull AppCompatTextView labelFive, @NonNull ConstraintLayout infoLayout,
      @NonNull AppCompatImageView thumbnail, @NonNull AppCompatTextView labelSix,
      @NonNull AppCompatImageView chevron, @NonNull SeeMoreTextView seeMoreText,
      @NonNull LinearLayoutCompat actionRow, @NonNull AppCompatTextView labelSeven,
      @NonNull AppCompatTextView labelEight, @NonNull LinearLayoutCompat footerRow,
      @NonNull AppCompatTextView labelNine, @NonNull AppCompatTextView labelTen,
      @NonNull HeaderPrimary header, @NonNull ConstraintLayout statusLayout,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout badgeLayout,
      @NonNull AppCompatTextView labelEleven, @NonNull AppCompatImageView iconLeft,
      @NonNull AppCompatImageView iconRight, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView avatar, @NonNull LinearLayout legacyRow,
      @NonNull RecyclerView recyclerList, @NonNull AppCompatImageView trailingIcon) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.iconImage = iconImage;
    this.barrier = barrier;
    this.labelOne = labelOne;
    this.contentLayout = contentLayout;
    this.image = image;
    this.labelTwo = labelTwo;
    this.secondaryTitle = secondaryTitle;
    this.composeView = composeView;
    this.videoList = videoList;
    this.refreshLayout = refreshLayout;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.appBar = appBar;
    this.labelFive = labelFive;
    this.infoLayout = infoLayout;
    this.thumbnail = thumbnail;
    this.labelSix = labelSix;
    this.chevron = chevron;
    this.seeMoreText = seeMoreText;
    this.actionRow = actionRow;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.footerRow = footerRow;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.header = header;
    this.statusLayout = statusLayout;
    this.frameContainer = frameContainer;
    this.badgeLayout = badgeLayout;
    this.labelEleven = labelEleven;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.progressBar = progressBar;
    this.avatar = avatar;
    this.legacyRow = legacyRow;
    this.recyclerList = recyclerList;
    this.trailingIcon = trailingIcon;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use ConstraintLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a new tree for the detail layout and binds it. parent is required here even when
   * attachToParent is false.
   */
  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than parent,
    // and bind needs that root. parent is still passed so the root gets layout params built for
    // that parent type.
    View root = inflater.inflate(MainResourceIds.detailScreen, parent, false);
    // Attaching by hand after inflation means the binding's root is the same view whether or not
    // it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the layout lacks any required id, so a layout that drops one of these views
    // fails here, at inflation time.
    return bind(root);
  }

  /**
   * Wraps an already inflated tree. The root must be a ConstraintLayout that holds all 38 ids
   * below, at any depth among its descendants.
   */
  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Labeled block: breaking out of it skips the return and falls through to the error code, with
    // id still holding the id that failed. Finishing the block normally always returns.
    missingId: {
      id = ViewIds.detailSectionTitle;
      // findChildViewById searches the descendants but not rootView itself. If a view with this id
      // has another type, the cast throws ClassCastException rather than yielding null.
      SectionTitle sectionTitle = (SectionTitle) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = ViewIds.detailIconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Example: if the layout has the first two ids but not this one, sectionTitle and iconImage
      // are found and this lookup yields null. id stays at ViewIds.detailBarrier, the exception
      // names that id, and no later lookup runs.
      id = ViewIds.detailBarrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.detailLabelOne;
      AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.detailContentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.detailImage;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.detailLabelTwo;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.detailSecondaryTitle;
      SectionTitle secondaryTitle = (SectionTitle) ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = ViewIds.detailComposeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The same id-then-check step repeats for every view. Adding a view takes a new step here, a
      // new field, a new constructor parameter, and a new argument in the matching position in the
      // constructor call at the end.
      id = ViewIds.detailVideoList;
      EndlessVideoRecyclerView videoList = (EndlessVideoRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = ViewIds.detailRefreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.detailLabelThree;
      AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.detailLabelFour;
      AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.detailAppBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.detailLabelFive;
      AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.detailInfoLayout;
      ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.detailThumbnail;
      AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.detailLabelSix;
      AppCompatTextView labelSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.detailChevron;
      AppCompatImageView chevron = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.detailSeeMoreText;
      SeeMoreTextView seeMoreText = (SeeMoreTextView) ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = ViewIds.detailActionRow;
      LinearLayoutCompat actionRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ViewIds.detailLabelSeven;
      AppCompatTextView labelSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ViewIds.detailLabelEight;
      AppCompatTextView labelEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ViewIds.detailFooterRow;
      LinearLayoutCompat footerRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = ViewIds.detailLabelNine;
      AppCompatTextView labelNine = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ViewIds.detailLabelTen;
      AppCompatTextView labelTen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = ViewIds.detailHeader;
      HeaderPrimary header = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.detailStatusLayout;
      ConstraintLayout statusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ViewIds.detailFrameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.detailBadgeLayout;
      ConstraintLayout badgeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ViewIds.detailLabelEleven;
      AppCompatTextView labelEleven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = ViewIds.detailIconLeft;
      AppCompatImageView iconLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = ViewIds.detailIconRight;
      AppCompatImageView iconRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ViewIds.detailProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.detailAvatar;
      AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Typed as LinearLayout, while actionRow and footerRow use LinearLayoutCompat. Each cast
      // must match the class the layout declares for that id.
      id = ViewIds.detailLegacyRow;
      LinearLayout legacyRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (legacyRow == null) {
        break missingId;
      }

      id = ViewIds.detailRecyclerList;
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 38 views were found.
      id = ViewIds.detailTrailingIcon;
      AppCompatImageView trailingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, such as the eleven AppCompatTextView
      // labels, so a reordering still compiles but wires fields to the wrong views. The rootView
      // cast throws if the root is not a ConstraintLayout.
      return new DetailScreenBinding2((ConstraintLayout) rootView, sectionTitle, iconImage, barrier,
          labelOne, contentLayout, image, labelTwo, secondaryTitle, composeView, videoList,
          refreshLayout, labelThree, labelFour, appBar, labelFive, infoLayout, thumbnail, labelSix,
          chevron, seeMoreText, actionRow, labelSeven, labelEight, footerRow, labelNine, labelTen,
          header, statusLayout, frameContainer, badgeLayout, labelEleven, iconLeft, iconRight,
          progressBar, avatar, legacyRow, recyclerList, trailingIcon);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException instead if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name from the line above.
    // NullPointerException is thrown even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
