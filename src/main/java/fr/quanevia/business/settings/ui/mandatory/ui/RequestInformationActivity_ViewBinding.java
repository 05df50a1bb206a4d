/*
 * Binds the overall root layout of RequestInformationActivity when the activity is bound and
 * clears it on unbind. The single field is looked up as a required CoordinatorLayout.
 */
package fr.quanevia.business.settings.ui.mandatory.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class RequestInformationActivity_ViewBinding implements Unbinder {
	private RequestInformationActivity target;

	public RequestInformationActivity_ViewBinding(RequestInformationActivity target, View source) {
		this.target = target;

		target.overall = Utils.findRequiredViewAsType(source, R.id.overall, "field 'overall'", CoordinatorLayout.class);
	}

	@Override
	public void unbind() {
		RequestInformationActivity target = this.target;
		// target is cleared before the field, so a repeated unbind throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.overall = null;
	}
}
