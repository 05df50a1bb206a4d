/*
 * Binds a BioLayout's empty-state container, its bio text and its bio EditText, and sends taps on
 * the empty view to the layout's empty method. unbind clears the three fields and the listener and
 * throws if repeated.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of BioLayout and wires its clicks.
 */
public final class BioLayout_ViewBinding implements Unbinder {
  private BioLayout target;

  /**
   * Kept only for unbind, which must clear the listener that captures the BioLayout.
   */
  private View view7f090386;

  @UiThread
  public BioLayout_ViewBinding(final BioLayout target, View source) {
    this.target = target;

    View view;
    target.bioEmptyLayout = Utils.findRequiredViewAsType(source, R.id.bioEmptyLayout, "field 'bioEmptyLayout'", RelativeLayout.class);
    // The field bio is filled from the bioText id, not from an id named bio, so renaming either
    // side must keep this pairing.
    target.bio = Utils.findRequiredViewAsType(source, R.id.bioText, "field 'bio'", TextView.class);
    target.bioEdit = Utils.findRequiredViewAsType(source, R.id.bioEdit, "field 'bioEdit'", EditText.class);
    // The tap target is the view with id empty, which is a different view from the bioEmptyLayout
    // container bound above.
    view = Utils.findRequiredView(source, R.id.empty, "method 'empty'");
    view7f090386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.empty();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BioLayout target = this.target;
    // Guards against a second unbind, since target is cleared on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bioEmptyLayout = null;
    target.bio = null;
    target.bioEdit = null;

    view7f090386.setOnClickListener(null);
    view7f090386 = null;
  }
}
