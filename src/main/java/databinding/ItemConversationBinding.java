/*
 * Inflates layout item_conversation_db and keeps its ConstraintLayout root with five children: an
 * AppCompatImageView, three AppCompatTextViews and a plain View. Either inflate overload ends in
 * bind, which finds the children by ID in declaration order. If one is missing, bind throws before
 * the private constructor runs, so a binding always arrives fully populated. Callers that already
 * hold an inflated row can call bind directly.
 */
package databinding;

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
import fr.quanevia.R;

/** Binding of `layout/item_conversation_db`: conversationPicture, conversationName, conversationSnippet, conversationDate, conversationBadgeUnread. */
public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView conversationPicture;

  @NonNull
  public final AppCompatTextView conversationName;

  @NonNull
  public final AppCompatTextView conversationSnippet;

  @NonNull
  public final AppCompatTextView conversationDate;

  /**
   * Declared as plain View, so the layout may use any widget under this ID; only View methods are
   * reachable without a cast.
   */
  @NonNull
  public final View conversationBadgeUnread;

  private ItemConversationBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView conversationPicture, @NonNull AppCompatTextView conversationName, @NonNull AppCompatTextView conversationSnippet, @NonNull AppCompatTextView conversationDate, @NonNull View conversationBadgeUnread) {
    this.rootView = rootView;
    this.conversationPicture = conversationPicture;
    this.conversationName = conversationName;
    this.conversationSnippet = conversationSnippet;
    this.conversationDate = conversationDate;
    this.conversationBadgeUnread = conversationBadgeUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes have no container to build params from and the
    // row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply layout params without the inflater attaching; attachment happens
    // through addView below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_conversation_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // One id variable is overwritten before each lookup so the thrown message names the current
    // ID. For example, a layout lacking conversationDate and conversationBadgeUnread reports
    // conversationDate only.
    int id;
    id = R.id.conversationPicture;
    AppCompatImageView conversationPicture = ViewBindings.findChildViewById(rootView, id);
    if (conversationPicture == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationName;
    AppCompatTextView conversationName = ViewBindings.findChildViewById(rootView, id);
    if (conversationName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationSnippet;
    AppCompatTextView conversationSnippet = ViewBindings.findChildViewById(rootView, id);
    if (conversationSnippet == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationDate;
    AppCompatTextView conversationDate = ViewBindings.findChildViewById(rootView, id);
    if (conversationDate == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationBadgeUnread;
    View conversationBadgeUnread = ViewBindings.findChildViewById(rootView, id);
    if (conversationBadgeUnread == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new ItemConversationBinding((ConstraintLayout) rootView, conversationPicture, conversationName, conversationSnippet, conversationDate, conversationBadgeUnread);
  }
}
