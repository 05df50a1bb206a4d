package ralrimex.filter;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.a_2;

import fr.quanevia.tools.ralrimex.presentation.filter.RalriMexFilterFragment;

/**
 * Forwards slider changes to the fragment's max-length handler. The handler is static, so the
 * fragment is passed explicitly.
 */
public final class RalriMexSliderListener implements a_2 {
    public final RalriMexFilterFragment fragment;

    public RalriMexSliderListener(RalriMexFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object slider, float value, boolean fromUser) {
        // The cast assumes the source is a Slider; any other object throws ClassCastException.
        onSliderChanged((Slider) slider, value, fromUser);
    }

    public final void onSliderChanged(Slider slider, float value, boolean fromUser) {
        RalriMexFilterFragment.onMaxLengthChanged(this.fragment, slider, value, fromUser);
    }
}
