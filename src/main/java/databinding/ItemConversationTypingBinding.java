/*
 * Inflates layout item_conversation_typing and holds only its ConstraintLayout root; no child
 * fields exist. Both inflate overloads hand the root to bind, which does no ID lookups and casts
 * the root for the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/item_conversation_typing`: the root alone. */
public final class ItemConversationTypingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemConversationTypingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationTypingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationTypingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, since false blocks attachment; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_conversation_typing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ItemConversationTypingBinding bind(@NonNull View rootView) {
    // The cast is the sole check: a root of another class throws ClassCastException.
    return new ItemConversationTypingBinding((ConstraintLayout) rootView);
  }
}
