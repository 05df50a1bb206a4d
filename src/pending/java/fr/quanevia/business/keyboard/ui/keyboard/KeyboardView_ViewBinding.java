/*
 * Connects a KeyboardView layout to its KeyboardView. Eleven views are stored in the view's
 * fields, and six of them also get click handlers. Both input_layout and select_text call
 * onTextClicked, while the send, photo, gallery and emoji views call sendTextMessage,
 * onPhotoClicked, onGalleryClicked and onEmojiClicked. Unbind clears every field, detaches each of
 * the six listeners, and may run only once.
 */
package fr.quanevia.business.keyboard.ui.keyboard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.business.keyboard.ui.emoji.EmojisKeyboardView;

public class KeyboardView_ViewBinding implements Unbinder {
  private KeyboardView target;

  /**
   * Each of these six holds a view that has a click listener, so unbind can detach it.
   */
  private View view2131297301;

  private View view2131297299;

  private View view2131297298;

  private View view2131297297;

  private View view2131297296;

  private View view2131297295;

  public KeyboardView_ViewBinding(final KeyboardView target, View source) {
    this.target = target;

    View view;
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    // For a view that is both a field and a click target, one lookup is done and its result is
    // cast to the field's type, so the field and the listener share one view object.
    view = Utils.findRequiredView(source, R.id.input_layout, "field 'inputLayout' and method 'onTextClicked'");
    target.inputLayout = Utils.castView(view, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
    view2131297301 = view;
    // The debouncing listener drops rapid repeat clicks before calling onTextClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTextClicked();
      }
    });
    // Plain field lookup that throws if the profile view is missing or is not an ImageView.
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'sendTextMessage'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", ImageView.class);
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendTextMessage();
      }
    });
    target.selectTypeLayout = Utils.findRequiredViewAsType(source, R.id.select_type_layout, "field 'selectTypeLayout'", RelativeLayout.class);
    // Tapping select_text reaches the same onTextClicked handler as tapping the input layout.
    view = Utils.findRequiredView(source, R.id.select_text, "field 'selectText' and method 'onTextClicked'");
    target.selectText = Utils.castView(view, R.id.select_text, "field 'selectText'", ImageView.class);
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTextClicked();
      }
    });
    // The photo, gallery and emoji views follow the same steps: find, cast, store, then listen.
    view = Utils.findRequiredView(source, R.id.select_photo, "field 'selectPhoto' and method 'onPhotoClicked'");
    target.selectPhoto = Utils.castView(view, R.id.select_photo, "field 'selectPhoto'", ImageView.class);
    view2131297297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_gallery, "field 'selectGallery' and method 'onGalleryClicked'");
    target.selectGallery = Utils.castView(view, R.id.select_gallery, "field 'selectGallery'", ImageView.class);
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGalleryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_emoji, "field 'selectEmoji' and method 'onEmojiClicked'");
    target.selectEmoji = Utils.castView(view, R.id.select_emoji, "field 'selectEmoji'", ImageView.class);
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmojiClicked();
      }
    });
    // The emoji keyboard and the disabled overlay are plain fields with no click handler.
    target.emojisKeyboardView = Utils.findRequiredViewAsType(source, R.id.emoji_keyboard, "field 'emojisKeyboardView'", EmojisKeyboardView.class);
    target.disabledLayout = Utils.findRequiredViewAsType(source, R.id.disabled_layout, "field 'disabledLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields below can still be cleared,
    // and a second call throws.
    KeyboardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.inputLayout = null;
    target.profile = null;
    target.send = null;
    target.selectTypeLayout = null;
    target.selectText = null;
    target.selectPhoto = null;
    target.selectGallery = null;
    target.selectEmoji = null;
    target.emojisKeyboardView = null;
    target.disabledLayout = null;

    // Removing the listeners means clicks after unbind no longer reach the KeyboardView.
    view2131297301.setOnClickListener(null);
    view2131297301 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
  }
}
