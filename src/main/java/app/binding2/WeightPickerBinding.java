/*
 * Binds the weight_picker layout: a ConstraintLayout root holding a HeaderPrimary, a
 * ButtonPrimary, a BigTitle, a WeightPicker and two ButtonParameterTag50 tags. inflate inflates
 * LayoutIds.weight_picker, optionally adds it to a parent, and delegates to bind. bind looks up
 * the six children in order (header, button, title, picker, tag, second tag) and builds the holder
 * only when all are found. Otherwise it throws with the resource name of the first absent view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.ButtonParameterTag50;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.WeightPicker;

import resources.LayoutIds;
import app.resources.ViewIds;

/**
 * View binding for the weight_picker layout.
 */
public final class WeightPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WeightPicker picker;

    @NonNull
    public final HeaderPrimary header;

    @NonNull
    public final BigTitle title;

    @NonNull
    public final ButtonPrimary button;

    /**
     * tag and secondTag share the ButtonParameterTag50 type, so only the ID constants in bind
     * decide which view lands in which field.
     */
    @NonNull
    public final ButtonParameterTag50 tag;

    @NonNull
    public final ButtonParameterTag50 secondTag;

    /**
     * Parameters follow bind's lookup order. Because tag and secondTag have the same type,
     * swapping those two arguments would compile and exchange the fields.
     */
    private WeightPickerBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final HeaderPrimary header, @NonNull final ButtonPrimary button,
            @NonNull final BigTitle title, @NonNull final WeightPicker picker,
            @NonNull final ButtonParameterTag50 tag,
            @NonNull final ButtonParameterTag50 secondTag) {
        this.rootView = rootView;
        this.picker = picker;
        this.header = header;
        this.title = title;
        this.button = button;
        this.tag = tag;
        this.secondTag = secondTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WeightPickerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so the call returns the layout root, not parent. parent still
        // provides layout params, and the attach is done by addView.
        View root = inflater.inflate(LayoutIds.weight_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings({
        "deprecation",
        "unchecked"
    })
    public static WeightPickerBinding bind(@NonNull final View rootView) {
        // id is updated before each lookup so that, on failure, it holds the first missing ID. For
        // example, if header, button, title and picker are found but the first tag is not, the
        // message names weight_picker_tag and the second tag is never looked up.
        int id = ViewIds.weight_picker_header;
        final HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.weight_picker_button;
            ButtonPrimary button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.weight_picker_title;
                BigTitle title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ViewIds.weight_picker_picker;
                    WeightPicker picker = ViewBindings.findChildViewById(rootView, id);
                    if (picker != null) {
                        id = ViewIds.weight_picker_tag;
                        // If a view with this ID exists but is not a ButtonParameterTag50, the
                        // inferred generic cast throws ClassCastException instead of returning
                        // null.
                        ButtonParameterTag50 tag = ViewBindings.findChildViewById(rootView, id);
                        if (tag != null) {
                            id = ViewIds.weight_picker_second_tag;
                            ButtonParameterTag50 secondTag = ViewBindings.findChildViewById(rootView, id);
                            if (secondTag != null) {
                                // The root is cast only after all six children are found. Any
                                // other root type throws ClassCastException.
                                return new WeightPickerBinding((ConstraintLayout) rootView, header, button, title, picker, tag, secondTag);
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup arrives here. getResourceName converts the remaining id into a
        // readable resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
