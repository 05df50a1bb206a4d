/*
 * Binds the header_tag_list layout: a ConstraintLayout root holding sixteen required children,
 * among them a header, an items RecyclerView, a tag list, and details and summary groups that each
 * have their own layout, image and texts. Either inflate overload builds the tree and passes it to
 * bind. bind looks up every child by id in one fixed sequence and fails on the first absent one.
 * The resulting object keeps all sixteen references for the caller, and getRoot returns the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.post.TagHorizontalListView;

public final class HeaderTagListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView detailsImage;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final AppCompatTextView detailsTitle;

  @NonNull
  public final AppCompatTextView detailsSubtitle;

  @NonNull
  public final AppCompatTextView detailsCaption;

  /**
   * The divider is kept as a plain View, so a view of any type with this id is accepted and bind
   * applies no cast to it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TagHorizontalListView tagList;

  @NonNull
  public final AppCompatImageView summaryImage;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final AppCompatTextView extraTitle;

  @NonNull
  public final AppCompatTextView extraSubtitle;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked as non-null.
   */
  private HeaderTagListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemsRecycler,
      @NonNull AppCompatTextView infoText, @NonNull HeaderPrimary header, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatImageView detailsImage, @NonNull ConstraintLayout detailsLayout,
      @NonNull AppCompatTextView detailsTitle, @NonNull AppCompatTextView detailsSubtitle,
      @NonNull AppCompatTextView detailsCaption, @NonNull View divider, @NonNull TagHorizontalListView tagList,
      @NonNull AppCompatImageView summaryImage, @NonNull ConstraintLayout summaryLayout,
      @NonNull AppCompatTextView summaryText, @NonNull AppCompatTextView extraTitle,
      @NonNull AppCompatTextView extraSubtitle) {
    // These are plain assignments: neither the constructor nor bind changes any state of the
    // inflated tree.
    this.rootView = rootView;
    this.itemsRecycler = itemsRecycler;
    this.infoText = infoText;
    this.header = header;
    this.contentLayout = contentLayout;
    this.detailsImage = detailsImage;
    this.detailsLayout = detailsLayout;
    this.detailsTitle = detailsTitle;
    this.detailsSubtitle = detailsSubtitle;
    this.detailsCaption = detailsCaption;
    this.divider = divider;
    this.tagList = tagList;
    this.summaryImage = summaryImage;
    this.summaryLayout = summaryLayout;
    this.summaryText = summaryText;
    this.extraTitle = extraTitle;
    this.extraSubtitle = extraSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. Passing null and false means the root gets no parent
   * layout params and is not added anywhere.
   */
  @NonNull
  public static HeaderTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that the returned View is always the layout's root, which
    // bind expects. Attaching, when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.header_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTagListBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it still names the one
    // that was missing.
    int id;
    // Sixteen lookups run in a fixed order, and the first that returns null breaks out. For
    // example, if header and tag_list are both absent, items_recycler and info_text succeed, the
    // third lookup fails, and only header is reported.
    missingId: {
      id = ViewIds.items_recycler;
      // findChildViewById searches the whole tree beneath rootView, so nested children, for
      // example views inside details_layout or summary_layout, are found as well.
      RecyclerView itemsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.header;
      HeaderPrimary header = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.details_image;
      AppCompatImageView detailsImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailsImage == null) {
        break missingId;
      }

      id = ViewIds.details_layout;
      ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.details_title;
      AppCompatTextView detailsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = ViewIds.details_subtitle;
      AppCompatTextView detailsSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsSubtitle == null) {
        break missingId;
      }

      id = ViewIds.details_caption;
      AppCompatTextView detailsCaption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsCaption == null) {
        break missingId;
      }

      // Unlike the other results, this one is not cast, so the divider check only tests that the
      // view is present.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.tag_list;
      TagHorizontalListView tagList = (TagHorizontalListView) ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ViewIds.summary_image;
      AppCompatImageView summaryImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (summaryImage == null) {
        break missingId;
      }

      id = ViewIds.summary_layout;
      ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds.summary_text;
      AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.extra_title;
      AppCompatTextView extraTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (extraTitle == null) {
        break missingId;
      }

      id = ViewIds.extra_subtitle;
      AppCompatTextView extraSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (extraSubtitle == null) {
        break missingId;
      }

      // Reached only if all sixteen lookups succeed. The root cast requires the layout's top view
      // to be a ConstraintLayout, or a ClassCastException is thrown.
      return new HeaderTagListBinding((ConstraintLayout) rootView, itemsRecycler, infoText, header,
          contentLayout, detailsImage, detailsLayout, detailsTitle, detailsSubtitle, detailsCaption,
          divider, tagList, summaryImage, summaryLayout, summaryText, extraTitle, extraSubtitle);
    }
    // Reached only through a break. The id is turned into its resource name so the exception
    // message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
