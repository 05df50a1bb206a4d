/*
 * Binds the nine views of the conversation layout: a KeyboardView, a MessagesView, four header
 * views (three texts and a picture) and three plain View targets. inflate builds the tree; bind
 * resolves every id under the root in field order and throws at the first one missing, so the
 * constructor only ever receives non-null views. Callers use the public fields directly and
 * getRoot for the ConstraintLayout at the top.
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
import fr.quanevia.business.messaging.ui.conversation.MessagesView;
import fr.quanevia.common.view.KeyboardView;
import fr.quanevia.R;

/** Binding of `layout/activity_conversation`: conversationKeyboard, conversationMessages, conversationUserStatus, conversationUserPicture, conversationUserName, conversationSecondaryText, conversationMenu, conversationBack, conversationUserLayout. */
public final class ActivityConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held with its own KeyboardView type, so that view's API is reachable without a cast.
   */
  @NonNull
  public final KeyboardView conversationKeyboard;

  /**
   * MessagesView is the app's own type; the binding only keeps the reference and does not
   * configure it.
   */
  @NonNull
  public final MessagesView conversationMessages;

  /**
   * The three AppCompatTextView fields (status, name and secondary text) take their text directly
   * through setText.
   */
  @NonNull
  public final AppCompatTextView conversationUserStatus;

  /**
   * An AppCompatImageView, so code that shows a picture can set a drawable or bitmap on it
   * directly.
   */
  @NonNull
  public final AppCompatImageView conversationUserPicture;

  @NonNull
  public final AppCompatTextView conversationUserName;

  @NonNull
  public final AppCompatTextView conversationSecondaryText;

  /**
   * conversationMenu, conversationBack and conversationUserLayout are plain View fields: click
   * listeners and visibility work without a cast, anything more needs one.
   */
  @NonNull
  public final View conversationMenu;

  @NonNull
  public final View conversationBack;

  @NonNull
  public final View conversationUserLayout;

  /**
   * Private and reached only from bind, once all nine lookups returned a view.
   */
  private ActivityConversationBinding(@NonNull ConstraintLayout rootView, @NonNull KeyboardView conversationKeyboard, @NonNull MessagesView conversationMessages, @NonNull AppCompatTextView conversationUserStatus, @NonNull AppCompatImageView conversationUserPicture, @NonNull AppCompatTextView conversationUserName, @NonNull AppCompatTextView conversationSecondaryText, @NonNull View conversationMenu, @NonNull View conversationBack, @NonNull View conversationUserLayout) {
    this.rootView = rootView;
    this.conversationKeyboard = conversationKeyboard;
    this.conversationMessages = conversationMessages;
    this.conversationUserStatus = conversationUserStatus;
    this.conversationUserPicture = conversationUserPicture;
    this.conversationUserName = conversationUserName;
    this.conversationSecondaryText = conversationSecondaryText;
    this.conversationMenu = conversationMenu;
    this.conversationBack = conversationBack;
    this.conversationUserLayout = conversationUserLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which bind
    // needs; any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      // Only runs when attaching was requested, so parent must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the throw that follows can name exactly the view
    // that was not found.
    int id;
    id = R.id.conversationKeyboard;
    // findChildViewById searches below rootView, so these ids must belong to descendants, not to
    // the root itself.
    KeyboardView conversationKeyboard = ViewBindings.findChildViewById(rootView, id);
    if (conversationKeyboard == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationMessages;
    MessagesView conversationMessages = ViewBindings.findChildViewById(rootView, id);
    if (conversationMessages == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationUserStatus;
    AppCompatTextView conversationUserStatus = ViewBindings.findChildViewById(rootView, id);
    if (conversationUserStatus == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationUserPicture;
    AppCompatImageView conversationUserPicture = ViewBindings.findChildViewById(rootView, id);
    if (conversationUserPicture == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationUserName;
    AppCompatTextView conversationUserName = ViewBindings.findChildViewById(rootView, id);
    if (conversationUserName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationSecondaryText;
    AppCompatTextView conversationSecondaryText = ViewBindings.findChildViewById(rootView, id);
    if (conversationSecondaryText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationMenu;
    View conversationMenu = ViewBindings.findChildViewById(rootView, id);
    if (conversationMenu == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.conversationBack;
    View conversationBack = ViewBindings.findChildViewById(rootView, id);
    if (conversationBack == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Last lookup; if it fails, every earlier view was found and the message names
    // conversationUserLayout.
    id = R.id.conversationUserLayout;
    View conversationUserLayout = ViewBindings.findChildViewById(rootView, id);
    if (conversationUserLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast expects a ConstraintLayout root, the type getRoot returns.
    return new ActivityConversationBinding((ConstraintLayout) rootView, conversationKeyboard, conversationMessages, conversationUserStatus, conversationUserPicture, conversationUserName, conversationSecondaryText, conversationMenu, conversationBack, conversationUserLayout);
  }
}
