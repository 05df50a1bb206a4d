/*
 * Forwards each Material Slider value change, whether from the user or set in code, to
 * RalriMexFilterFragment's static onMaxLengthChanged, along with the held fragment, the slider,
 * the value and the fromUser flag.
 */
package ralrimex.filter;

import com.google.android.material.slider.Slider;

import fr.quanevia.tools.ralrimex.presentation.filter.RalriMexFilterFragment;

public final class RalriMexSliderListener implements Slider.OnChangeListener {
    public final RalriMexFilterFragment fragment;

    public RalriMexSliderListener(RalriMexFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        onSliderChanged(slider, value, fromUser);
    }

    public final void onSliderChanged(Slider slider, float value, boolean fromUser) {
        RalriMexFilterFragment.onMaxLengthChanged(this.fragment, slider, value, fromUser);
    }
}
