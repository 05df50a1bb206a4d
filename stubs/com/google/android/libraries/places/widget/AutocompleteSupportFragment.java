// Stand-in for com.google.android.libraries.places (Places SDK's AutocompleteSupportFragment), not served by the registry.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The search row of the Places autocomplete: a search button, the text field and a clear button. With no Places
 * service here, no suggestion is ever found, so no place is reported; the hint, country and fields are kept.
 */
public class AutocompleteSupportFragment extends Fragment {

    private CharSequence hint;
    private String country;
    private final List<Place.Field> placeFields = new ArrayList<>();
    @Nullable
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The row is a plain editable text field, while the Places SDK opens its own autocomplete
        // screen when the field is tapped.
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        AppCompatImageButton search = new AppCompatImageButton(inflater.getContext());
        search.setId(R.id.places_autocomplete_search_button);
        AppCompatEditText input = new AppCompatEditText(inflater.getContext());
        input.setId(R.id.places_autocomplete_search_input);
        input.setHint(hint);
        AppCompatImageButton clear = new AppCompatImageButton(inflater.getContext());
        clear.setId(R.id.places_autocomplete_clear_button);
        clear.setOnClickListener(v -> input.setText(null));
        row.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(clear, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setHint(@Nullable CharSequence hint) {
        this.hint = hint;
        View view = getView();
        if (view != null) {
            ((AppCompatEditText) view.findViewById(R.id.places_autocomplete_search_input)).setHint(hint);
        }
    }

    public void setCountry(@Nullable String country) {
        this.country = country;
    }

    public void setPlaceFields(@NonNull List<Place.Field> fields) {
        placeFields.clear();
        placeFields.addAll(fields);
    }

    /**
     * The listener is only kept here: this stub never calls it, unlike the Places SDK, which
     * reports the place picked in its autocomplete screen.
     */
    public void setOnPlaceSelectedListener(@Nullable PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
