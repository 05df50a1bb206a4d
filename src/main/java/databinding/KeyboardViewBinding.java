package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.design.molecules.EmojiBar;

/** Binding of `layout/keyboard_view`: the input bar of the older screens' KeyboardView. */
public final class KeyboardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final ImageView keyboardSelectPhoto;

  @NonNull
  public final ImageView headerClearButton;

  @NonNull
  public final EmojiBar keyboardEmojis;

  @NonNull
  public final AppCompatEditText keyboardTextInput;

  @NonNull
  public final View keyboardDisabledLayout;

  @NonNull
  public final TextView replyingToText;

  private KeyboardViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sendButton,
      @NonNull ImageView keyboardSelectPhoto, @NonNull ImageView headerClearButton,
      @NonNull EmojiBar keyboardEmojis, @NonNull AppCompatEditText keyboardTextInput,
      @NonNull View keyboardDisabledLayout, @NonNull TextView replyingToText) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.keyboardSelectPhoto = keyboardSelectPhoto;
    this.headerClearButton = headerClearButton;
    this.keyboardEmojis = keyboardEmojis;
    this.keyboardTextInput = keyboardTextInput;
    this.keyboardDisabledLayout = keyboardDisabledLayout;
    this.replyingToText = replyingToText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static KeyboardViewBinding bind(@NonNull View rootView) {
    ImageView sendButton = required(rootView, R.id.send_button);
    ImageView keyboardSelectPhoto = required(rootView, R.id.keyboard_select_photo);
    ImageView headerClearButton = required(rootView, R.id.header_clear_button);
    EmojiBar keyboardEmojis = required(rootView, R.id.keyboard_emojis);
    AppCompatEditText keyboardTextInput = required(rootView, R.id.keyboard_text_input);
    View keyboardDisabledLayout = required(rootView, R.id.keyboard_disabled_layout);
    TextView replyingToText = required(rootView, R.id.replying_to_text);
    return new KeyboardViewBinding((RelativeLayout) rootView, sendButton, keyboardSelectPhoto, headerClearButton,
        keyboardEmojis, keyboardTextInput, keyboardDisabledLayout, replyingToText);
  }

  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
