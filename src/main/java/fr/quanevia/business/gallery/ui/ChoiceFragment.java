/*
 * Shows one choice string in a text view scaled by a factor. newInstance stores both values in the
 * fragment arguments, and onCreateView reads them back.
 */
package fr.quanevia.business.gallery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.fragments.AbstractFragment;

public class ChoiceFragment extends AbstractFragment<BaseActivity> {
    /**
     * Each key is the package's string form plus a suffix. It only has to match between
     * newInstance and onCreateView.
     */
    private static final String BUNDLE_CHOICE = ChoiceFragment.class.getPackage() + ".choice";
    private static final String BUNDLE_SCALE = ChoiceFragment.class.getPackage() + ".scale";

    public static ChoiceFragment newInstance(String choice, float scale) {
        ChoiceFragment fragment = new ChoiceFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_CHOICE, choice);
        args.putFloat(BUNDLE_SCALE, scale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in the view field inherited from AbstractFragment as well as
        // returned.
        view = inflater.inflate(R.layout.item_choice, container, false);
        TextView text = (TextView) view.findViewById(R.id.choice_text);
        text.setText(getArguments().getString(BUNDLE_CHOICE));

        // The same factor is applied on both axes. For example, 1.0 leaves the text unchanged and
        // 0.5 halves its width and height.
        float scale = getArguments().getFloat(BUNDLE_SCALE);
        text.setScaleX(scale);
        text.setScaleY(scale);

        return view;
    }
}
