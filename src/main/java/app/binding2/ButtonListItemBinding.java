/*
 * Wraps one inflated list-row layout in final fields for its container, list button, two icons and
 * two texts. inflate builds the view tree and passes its root to bind. bind finds each child by ID
 * in a fixed order and throws on the first one that is absent. When all six are present, it casts
 * the root and fills the fields through the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonInList;

public final class ButtonListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ButtonInList listButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView secondaryIcon;

  @NonNull
  public final AppCompatTextView secondaryText;

  private ButtonListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ButtonInList listButton,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title,
      @NonNull AppCompatImageView secondaryIcon, @NonNull AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.container = container;
    this.listButton = listButton;
    this.icon = icon;
    this.title = title;
    this.secondaryIcon = secondaryIcon;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, and that root is what bind needs. parent still supplies layout params when it is
    // given. Attaching happens in the next step, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(MainResourceIds.button_list_item_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListItemBinding bind(@NonNull View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Every lookup sets id before it searches, so breaking out leaves id naming the first view
    // that was not found. The order is container, list button, icon, title, secondary icon,
    // secondary text. If icon and title are both absent, only icon is reported.
    missingId: {
      id = ViewIds.item_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.item_list_button;
      ButtonInList listButton = ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      id = ViewIds.item_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.item_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.item_secondary_icon;
      AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = ViewIds.item_secondary_text;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Runs only after all six lookups have succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ButtonListItemBinding((ConstraintLayout) rootView, container, listButton, icon,
          title, secondaryIcon, secondaryText);
    }
    // getResourceName turns the integer ID that failed into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
