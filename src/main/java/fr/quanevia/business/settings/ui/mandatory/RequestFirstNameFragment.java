/*
 * Collects a first name in one text field and passes it to the hosting activity. onCreateView
 * inflates the layout and binds the views, then onViewCreated fills the field from the fragment
 * arguments, so arguments must be set before the fragment is shown. The keyboard send action and
 * the validate click both go to onValidate, which either forwards non-empty text to the listener
 * or shows a toast. onAttach requires the host context to implement RequestFirstNameListener,
 * which receives the chosen name and the back request.
 */
package fr.quanevia.business.settings.ui.mandatory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.quanevia.R;
import fr.quanevia.utils.Constants;
import fr.quanevia.utils.ToastUtils;

public class RequestFirstNameFragment extends Fragment {
	/**
	 * Filled by the binding during onCreateView and cleared on unbind, so it is only usable while
	 * the view exists.
	 */
	@BindView(2131297905) AppCompatEditText name;

	private RequestFirstNameListener listener;

	//------------------------------------------------------------------------------------------------
	// Methods
	//------------------------------------------------------------------------------------------------
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_request_first_name, container, false);
		ButterKnife.bind(this, rootView);

		// Returning true only for the send action consumes it, and every other editor action falls
		// through to the default handling.
		name.setOnEditorActionListener((textView, actionId, takeAction) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				onValidate();
				return true;
			}

			return false;
		});

		return rootView;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The activity passes the first name it has stored, so returning from the user name step
		// shows the earlier entry, while the first display shows an empty field because that value
		// is still null.
		name.setText(getInputFirstName());
	}

	//------------------------------------------------------------------------------------------------
	// Specific methods
	//------------------------------------------------------------------------------------------------
	@Override public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// The cast fails at attach time instead of at the first callback, and the rethrown
			// message names the offending context.
			listener = (RequestFirstNameListener) context;
		} catch (ClassCastException exception) {
			throw new ClassCastException(context.toString()
					+ " must implement RequestFirstNameListener");
		}
	}

	private String getInputFirstName() {
		String firstName = getArguments().getString(Constants.EXTRA_FIRST_NAME);

		return firstName;
	}

	@OnClick(2131297906) public void onValidate() {
		// Only the length is checked, so text made of spaces passes here; the activity trims the
		// value before saving it.
		if (name.getText().length() > 0) {
			listener.onFirstNameSelected(name.getText().toString());
		} else {
			ToastUtils.longToast(getContext(), R.string.error_firstname_not_entered);
		}
	}

	@OnClick(2131297904) public void onBack() {
		listener.onFirstNameBackClicked();
	}

	//------------------------------------------------------------------------------------------------
	// Listener
	//------------------------------------------------------------------------------------------------
	public interface RequestFirstNameListener {
		void onFirstNameSelected(String firstName);
		void onFirstNameBackClicked();
	}
}
