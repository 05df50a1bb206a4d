/*
 * Connects RequestUserNameFragment to the views of its inflated root and undoes that on unbind.
 * The constructor looks up the name field and two click targets, wiring clicks through
 * DebouncingOnClickListener to checkUserName and onBack. The click views are kept so unbind can
 * detach their listeners.
 */
package fr.quanevia.business.settings.ui.mandatory;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestUserNameFragment_ViewBinding implements Unbinder {
	private RequestUserNameFragment target;

	private View view2131297911;
	private View view2131297909;

	public RequestUserNameFragment_ViewBinding(final RequestUserNameFragment target, View source) {
		this.target = target;

		View view;
		target.name = Utils.findRequiredViewAsType(source, 2131297910, "field 'name'", EditText.class);
		// A required lookup throws if the id is missing, so the layout must provide both click
		// targets and the text field.
		view = Utils.findRequiredView(source, 2131297911, "method 'checkUserName'");
		view2131297911 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.checkUserName();
			}
		});
		view = Utils.findRequiredView(source, 2131297909, "method 'onBack'");
		view2131297909 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onBack();
			}
		});
	}

	@Override
	public void unbind() {
		RequestUserNameFragment target = this.target;
		// target is nulled first, so calling unbind twice throws instead of silently succeeding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.name = null;

		view2131297911.setOnClickListener(null);
		view2131297911 = null;
		view2131297909.setOnClickListener(null);
		view2131297909 = null;
	}
}
