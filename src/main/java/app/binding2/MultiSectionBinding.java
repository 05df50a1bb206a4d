/*
 * Exposes ten named views of a multi-section screen: a nested content layout, top and bottom
 * images, a title text, a header, an icon, a badge, a subtitle, a footer button and a big title.
 * inflate builds the tree and calls bind. bind searches for all ten by ID in that order and throws
 * on the first absent one. Once all are found, it casts the root to ConstraintLayout and stores
 * every reference through the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class MultiSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by its own ID below the root. Unlike the root field, it is
   * looked up and can be reported missing.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView imageTop;

  @NonNull
  public final AppCompatImageView imageBottom;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final FooterButtonFade footerButton;

  @NonNull
  public final BigTitle title;

  private MultiSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView imageTop,
      @NonNull AppCompatImageView imageBottom, @NonNull AppCompatTextView titleText,
      @NonNull HeaderPrimary header, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView badge, @NonNull AppCompatTextView subtitle,
      @NonNull FooterButtonFade footerButton, @NonNull BigTitle title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.titleText = titleText;
    this.header = header;
    this.icon = icon;
    this.badge = badge;
    this.subtitle = subtitle;
    this.footerButton = footerButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root. parent must be
    // non-null when attachToParent is true, because it is then used directly to add the root.
    View root = inflater.inflate(MainResourceIds.multi_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSectionBinding bind(@NonNull View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Each step overwrites id and then searches, so the value left in id on a break is the ID of
    // the view that failed. For example, if everything up to the header was found but the icon is
    // absent, bind skips the badge, subtitle, footer button and title lookups. It then reports the
    // icon's ID.
    missingId: {
      id = ViewIds.section_content_layout;
      // findChildViewById searches the root's children and their descendants, so this ID must sit
      // below the root rather than on the root itself.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.section_image_top;
      AppCompatImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = ViewIds.section_image_bottom;
      AppCompatImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = ViewIds.section_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.section_header;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.section_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.section_badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.section_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.section_footer_button;
      FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.section_title;
      BigTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All ten lookups passed. The constructor's argument order matches the field declarations,
      // so swapping two views of the same type would compile but bind the wrong views.
      return new MultiSectionBinding((ConstraintLayout) rootView, contentLayout, imageTop,
          imageBottom, titleText, header, icon, badge, subtitle, footerButton, title);
    }
    // Resolves the integer ID that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
