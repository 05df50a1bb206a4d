/*
 * Binds a messages screen under a ConstraintLayout root: a FeedRecyclerView of messages, a
 * conversation block area made of a group view, a text and a button, and a feelSafeButton. The
 * inflate overloads inflate R.layout.view_messages and pass the root to bind. bind looks up the
 * five views in declaration order and throws at the first missing one, so the constructor runs
 * only once all five are found.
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
import fr.quanevia.feed.presentation.common.view.FeedRecyclerView;
import fr.quanevia.R;

/** Binding of `layout/view_messages`: messages, conversationBlockButton, conversationBlockGroup, conversationBlockText, feelSafeButton. */
public final class ViewMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedRecyclerView messages;

  @NonNull
  public final AppCompatTextView conversationBlockButton;

  /**
   * Typed as plain View; bind requires only that a view with this id exists, whatever its class.
   */
  @NonNull
  public final View conversationBlockGroup;

  @NonNull
  public final AppCompatTextView conversationBlockText;

  /**
   * Also a plain View, so using it as a button goes through View methods such as click listeners.
   */
  @NonNull
  public final View feelSafeButton;

  private ViewMessagesBinding(@NonNull ConstraintLayout rootView, @NonNull FeedRecyclerView messages, @NonNull AppCompatTextView conversationBlockButton, @NonNull View conversationBlockGroup, @NonNull AppCompatTextView conversationBlockText, @NonNull View feelSafeButton) {
    this.rootView = rootView;
    this.messages = messages;
    this.conversationBlockButton = conversationBlockButton;
    this.conversationBlockGroup = conversationBlockGroup;
    this.conversationBlockText = conversationBlockText;
    this.feelSafeButton = feelSafeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent's layout params and
    // returns the root; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ViewMessagesBinding bind(@NonNull View rootView) {
    // The five lookups share id. If messages is found but conversationBlockButton is not, id holds
    // R.id.conversationBlockButton when the message is built, so the error names that view.
    int id;
    id = R.id.messages;
    FeedRecyclerView messages = ViewBindings.findChildViewById(rootView, id);
    if (messages == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationBlockButton;
    AppCompatTextView conversationBlockButton = ViewBindings.findChildViewById(rootView, id);
    if (conversationBlockButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationBlockGroup;
    View conversationBlockGroup = ViewBindings.findChildViewById(rootView, id);
    if (conversationBlockGroup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationBlockText;
    AppCompatTextView conversationBlockText = ViewBindings.findChildViewById(rootView, id);
    if (conversationBlockText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.feelSafeButton;
    View feelSafeButton = ViewBindings.findChildViewById(rootView, id);
    if (feelSafeButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Arguments follow the constructor's parameter order; the two AppCompatTextView views share a
    // type, so swapping them would still compile but would bind the wrong views.
    return new ViewMessagesBinding((ConstraintLayout) rootView, messages, conversationBlockButton, conversationBlockGroup, conversationBlockText, feelSafeButton);
  }
}
