/*
 * Connects RequestFirstNameFragment to the views of its inflated root and undoes that on unbind.
 * The constructor looks up the name field and two click targets, wiring each click through a
 * DebouncingOnClickListener to onValidate or onBack. The clicked views are kept in fields so that
 * unbind can detach their listeners.
 */
package fr.quanevia.business.settings.ui.mandatory;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestFirstNameFragment_ViewBinding implements Unbinder {
	private RequestFirstNameFragment target;

	private View view2131297906;
	private View view2131297904;

	public RequestFirstNameFragment_ViewBinding(final RequestFirstNameFragment target, View source) {
		this.target = target;

		View view;
		target.name = Utils.findRequiredViewAsType(source, 2131297905, "field 'name'", AppCompatEditText.class);
		// findRequiredView throws when the id is absent, so the layout must contain both click
		// targets.
		view = Utils.findRequiredView(source, 2131297906, "method 'onValidate'");
		view2131297906 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onValidate();
			}
		});
		view = Utils.findRequiredView(source, 2131297904, "method 'onBack'");
		view2131297904 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onBack();
			}
		});
	}

	@Override
	public void unbind() {
		RequestFirstNameFragment target = this.target;
		// target is cleared before anything else, so a second unbind fails loudly instead of doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.name = null;

		// Detaching the listeners drops their references to the fragment, which the views could
		// otherwise keep alive.
		view2131297906.setOnClickListener(null);
		view2131297906 = null;
		view2131297904.setOnClickListener(null);
		view2131297904 = null;
	}
}
