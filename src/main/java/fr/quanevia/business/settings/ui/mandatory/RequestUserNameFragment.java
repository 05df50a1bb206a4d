/*
 * Asks for a user name and confirms it with a server check before reporting it to the host. The
 * field is pre-filled with the argument value plus a random four-digit suffix. The send key and
 * the validate click both run checkUserName, which cancels any earlier CheckUserNameRequest before
 * storing and starting a new one. The listener is told only when ApiSignOn accepts the response,
 * and errors are ignored. onPause cancels and drops any pending request, and onAttach requires the
 * host to implement RequestUserNameListener.
 */
package fr.quanevia.business.settings.ui.mandatory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.quanevia.R;
import fr.quanevia.utils.ToastUtils;
import fr.quanevia.ws.backend.services.signon.ApiSignOn;
import fr.quanevia.ws.backend.services.signon.CheckUserNameRequest;

import java.util.Random;

public class RequestUserNameFragment extends Fragment {
	@BindView(2131297910) EditText name;

	private RequestUserNameListener listener;
	/**
	 * The current name check, or null when none is pending; checkUserName and onPause share it.
	 */
	private CheckUserNameRequest request;

	//------------------------------------------------------------------------------------------------
	// Methods
	//------------------------------------------------------------------------------------------------
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_request_user_name, container, false);
		ButterKnife.bind(this, rootView);

		name.setOnEditorActionListener((textView, actionId, takeAction) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				checkUserName();
				return true;
			}

			return false;
		});

		return rootView;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		name.setText(getInputUserName());
	}

	//------------------------------------------------------------------------------------------------
	// Specific methods
	//------------------------------------------------------------------------------------------------
	@Override public void onAttach(Context context) {
		super.onAttach(context);

		try {
			listener = (RequestUserNameListener) context;
		} catch (ClassCastException exception) {
			throw new ClassCastException(context.toString()
					+ " must implement RequestUserNameListener");
		}
	}

	private String getInputUserName() {
		String userName = getArguments().getString("fr.quanevia.EXTRA_USER_NAME");
		// nextInt(8999) yields 0 to 8998, so the suffix runs from 1000 to 9998; an argument of
		// jean could give jean.4821.
		userName += "." + (new Random().nextInt(8999) + 1000);
		return userName;
	}

	@OnClick(2131297911) public void checkUserName() {
		if (name.getText().length() > 0) {
			// Only one check is kept, so a new attempt cancels the previous request before
			// replacing it.
			if (request != null) request.cancel();
			final String userName = name.getText().toString();
			request = new CheckUserNameRequest(userName);

			// The error callback is empty, so a failed check leaves the screen unchanged and shows
			// no message.
			request.call(response -> {
				// The name sent with the request is what gets checked and reported, even if the field
				// was edited while the request was pending.
				if (ApiSignOn.INSTANCE.handleNameInformationResponse(getContext(), userName, response.response)) {
					// handleNameInformationResponse decides whether the name is accepted, and the
					// flow advances only when it returns true.
					listener.onUserNameSelected(userName);
				}
			}, error -> { });
		} else {
			// An empty field produces a toast and no request.
			ToastUtils.longToast(getContext(), R.string.request_information_username);
		}
	}

	@OnClick(2131297909) public void onBack() {
		listener.onUserNameBackClicked();
	}

	//------------------------------------------------------------------------------------------------
	// Override methods
	//------------------------------------------------------------------------------------------------
	@Override public void onPause() {
		super.onPause();

		// Each pause cancels any pending check and resets the field to null, so the next
		// checkUserName starts with nothing to cancel.
		if (request != null) {
			request.cancel();
			request = null;
		}
	}

	//------------------------------------------------------------------------------------------------
	// Listener
	//------------------------------------------------------------------------------------------------
	public interface RequestUserNameListener {
		void onUserNameSelected(String userName);
		void onUserNameBackClicked();
	}
}
