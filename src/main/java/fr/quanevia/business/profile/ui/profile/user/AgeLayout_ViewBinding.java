/*
 * Gives an AgeLayout its seven age views, which are empty, small, big and edit containers plus the
 * name text shown in the small, big and edit ones, and makes a tap on the age view call
 * AgeLayout.age(). This code only assigns references and never changes visibility, so choosing
 * which variant shows is left to AgeLayout. unbind nulls every field, detaches the listener and
 * throws on a second call.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of AgeLayout and wires its clicks.
 */
public final class AgeLayout_ViewBinding implements Unbinder {
  private AgeLayout target;

  /**
   * Referenced again only by unbind, to remove the listener that captures the AgeLayout.
   */
  private View view7f0905ec;

  @UiThread
  public AgeLayout_ViewBinding(final AgeLayout target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes this throw at once, so the layout must contain
    // all seven ids with these exact widget types; for example, emptyAgeLayout must be a
    // RelativeLayout and smallAgeLayout a LinearLayout.
    target.emptyAgeLayout = Utils.findRequiredViewAsType(source, R.id.emptyAgeLayout, "field 'emptyAgeLayout'", RelativeLayout.class);
    target.smallAgeName = Utils.findRequiredViewAsType(source, R.id.smallAgeName, "field 'smallAgeName'", TextView.class);
    target.smallAgeLayout = Utils.findRequiredViewAsType(source, R.id.smallAgeLayout, "field 'smallAgeLayout'", LinearLayout.class);
    target.bigAgeName = Utils.findRequiredViewAsType(source, R.id.bigAgeName, "field 'bigAgeName'", TextView.class);
    target.bigAgeLayout = Utils.findRequiredViewAsType(source, R.id.bigAgeLayout, "field 'bigAgeLayout'", RelativeLayout.class);
    target.editAgeName = Utils.findRequiredViewAsType(source, R.id.editAgeName, "field 'editAgeName'", TextView.class);
    target.editAgeLayout = Utils.findRequiredViewAsType(source, R.id.editAgeLayout, "field 'editAgeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.age, "method 'age'");
    view7f0905ec = view;
    // The debounce gate is shared with every other DebouncingOnClickListener, so a tap elsewhere
    // in the same instant can swallow this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.age();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AgeLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here, before the fields, is what makes a repeated unbind fail at the check
    // above instead of running twice.
    this.target = null;

    target.emptyAgeLayout = null;
    target.smallAgeName = null;
    target.smallAgeLayout = null;
    target.bigAgeName = null;
    target.bigAgeLayout = null;
    target.editAgeName = null;
    target.editAgeLayout = null;

    view7f0905ec.setOnClickListener(null);
    view7f0905ec = null;
  }
}
