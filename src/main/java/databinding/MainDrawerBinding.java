/*
 * Binds the navigation drawer layout: a ConstraintLayout root, a MainDrawerHeader, two text views
 * and six entries kept as plain View. inflate creates the tree and delegates to bind, which
 * resolves all ten ids in declaration order and throws on the first one the tree lacks. A returned
 * binding therefore holds every view, and each field stays fixed because only the private
 * constructor writes them. The caller owns the binding and decides when the views are attached and
 * shown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.main.presentation.view.MainDrawerHeader;

/** Binding of `layout/main_drawer`: homeDrawerUser, homeDrawerHeader, homeDrawerSettings, homeDrawerSearch, homeDrawerInvite, homeDrawerHelp, homeDrawerSpecialEvent, homeDrawerDebugInfo, homeDrawerFirstName, homeDrawerUserName. */
public final class MainDrawerBinding implements ViewBinding {
  /**
   * Same object that bind received, cast once; getRoot hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so a caller that needs a narrower type must cast it; the lookup below only
   * checks that the id exists.
   */
  @NonNull
  public final View homeDrawerUser;

  /**
   * The only field with a project-specific view type; if the view at this id is another class,
   * bind fails with a ClassCastException at the assignment rather than with the missing-view
   * message.
   */
  @NonNull
  public final MainDrawerHeader homeDrawerHeader;

  @NonNull
  public final View homeDrawerSettings;

  @NonNull
  public final View homeDrawerSearch;

  @NonNull
  public final View homeDrawerInvite;

  @NonNull
  public final View homeDrawerHelp;

  @NonNull
  public final View homeDrawerSpecialEvent;

  @NonNull
  public final View homeDrawerDebugInfo;

  /**
   * Two text views are resolved separately from the row views above, so their text can be set
   * without casting.
   */
  @NonNull
  public final AppCompatTextView homeDrawerFirstName;

  @NonNull
  public final AppCompatTextView homeDrawerUserName;

  /**
   * Reached only from bind, once every lookup has returned non-null.
   */
  private MainDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull View homeDrawerUser, @NonNull MainDrawerHeader homeDrawerHeader, @NonNull View homeDrawerSettings, @NonNull View homeDrawerSearch, @NonNull View homeDrawerInvite, @NonNull View homeDrawerHelp, @NonNull View homeDrawerSpecialEvent, @NonNull View homeDrawerDebugInfo, @NonNull AppCompatTextView homeDrawerFirstName, @NonNull AppCompatTextView homeDrawerUserName) {
    this.rootView = rootView;
    this.homeDrawerUser = homeDrawerUser;
    this.homeDrawerHeader = homeDrawerHeader;
    this.homeDrawerSettings = homeDrawerSettings;
    this.homeDrawerSearch = homeDrawerSearch;
    this.homeDrawerInvite = homeDrawerInvite;
    this.homeDrawerHelp = homeDrawerHelp;
    this.homeDrawerSpecialEvent = homeDrawerSpecialEvent;
    this.homeDrawerDebugInfo = homeDrawerDebugInfo;
    this.homeDrawerFirstName = homeDrawerFirstName;
    this.homeDrawerUserName = homeDrawerUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false creates a detached tree whose root has no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater, since attaching there would
    // return the parent rather than the drawer root; addView below does the attaching, and it
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    // The ten lookups run in the order the fields are declared, so when several ids are absent the
    // message names the earliest one; a single int is reused so the throw reports the id that just
    // failed.
    int id;
    id = R.id.homeDrawerUser;
    View homeDrawerUser = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerUser == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerHeader;
    // findChildViewById is generic, so the cast to MainDrawerHeader happens at this assignment.
    MainDrawerHeader homeDrawerHeader = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerSettings;
    View homeDrawerSettings = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerSettings == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerSearch;
    View homeDrawerSearch = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerSearch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerInvite;
    View homeDrawerInvite = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerInvite == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerHelp;
    View homeDrawerHelp = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerHelp == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerSpecialEvent;
    View homeDrawerSpecialEvent = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerSpecialEvent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerDebugInfo;
    View homeDrawerDebugInfo = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerDebugInfo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerFirstName;
    AppCompatTextView homeDrawerFirstName = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerFirstName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.homeDrawerUserName;
    AppCompatTextView homeDrawerUserName = ViewBindings.findChildViewById(rootView, id);
    if (homeDrawerUserName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The final cast assumes the layout root is a ConstraintLayout; any other root type raises
    // ClassCastException here, after all lookups have passed.
    return new MainDrawerBinding((ConstraintLayout) rootView, homeDrawerUser, homeDrawerHeader, homeDrawerSettings, homeDrawerSearch, homeDrawerInvite, homeDrawerHelp, homeDrawerSpecialEvent, homeDrawerDebugInfo, homeDrawerFirstName, homeDrawerUserName);
  }
}
