/*
 * Binds the seven views GamificationLevelFragment uses from its inflated layout into the
 * fragment's fields. It fails through Utils when a required view is missing or has the wrong type.
 * unbind nulls each of those fields and drops the target, so a second call throws
 * IllegalStateException. The fragment's view fields are null after unbind, so setOffset must not
 * be called on it then.
 */
package fr.quanevia.business.gamification.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class GamificationLevelFragment_ViewBinding implements Unbinder {
  private GamificationLevelFragment target;

  @UiThread
  public GamificationLevelFragment_ViewBinding(GamificationLevelFragment target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.youAre = Utils.findRequiredViewAsType(source, R.id.you_are, "field 'youAre'", TextView.class);
    target.pendingPoints = Utils.findRequiredViewAsType(source, R.id.pending_points, "field 'pendingPoints'", TextView.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.points_layout, "field 'pointsLayout'", LinearLayout.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GamificationLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.icon = null;
    target.labelLayout = null;
    target.label = null;
    target.youAre = null;
    target.pendingPoints = null;
    target.pointsLayout = null;
    target.points = null;
  }
}
