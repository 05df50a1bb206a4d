/*
 * Gives typed access to the root and four required children of the parameter_tags layout: two
 * texts and two tag buttons. inflate builds the view tree, optionally adds it to parent, then
 * passes it to bind, which searches each child by id in a fixed order and throws on the first
 * absent one. All references are final and set once by the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonParameterTag30;

/** Binding class for a layout with two texts, each followed by a parameter tag. */
public final class ParameterTagsBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatTextView label;
    public final AppCompatTextView valueText;
    public final ButtonParameterTag30 firstTag;
    public final ButtonParameterTag30 secondTag;

    private ParameterTagsBinding(
        ConstraintLayout root,
        AppCompatTextView label,
        ButtonParameterTag30 firstTag,
        AppCompatTextView valueText,
        ButtonParameterTag30 secondTag
    ) {
        this.root = root;
        this.label = label;
        this.firstTag = firstTag;
        this.valueText = valueText;
        this.secondTag = secondTag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Order is label, first tag, value text, second tag; id is reassigned before each search, so a
     * failure names the first missing view. For example, a missing value text yields
     * ViewIds.parameter_tags_value in the message and the second tag is never searched.
     */
    public static ParameterTagsBinding bind(View rootView) {
        int id = ViewIds.parameter_tags_label;
        AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = ViewIds.parameter_tags_first_tag;
            ButtonParameterTag30 firstTag = (ButtonParameterTag30) ViewBindings.findChildViewById(rootView, id);
            if (firstTag != null) {
                id = ViewIds.parameter_tags_value;
                AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    id = ViewIds.parameter_tags_second_tag;
                    ButtonParameterTag30 secondTag = (ButtonParameterTag30) ViewBindings.findChildViewById(rootView, id);
                    if (secondTag != null) {
                        // Two texts and two tags alternate in the parameter list, so swapping
                        // either pair would still compile; arguments must match constructor
                        // parameter order, which differs from field declaration order.
                        return new ParameterTagsBinding(
                            (ConstraintLayout) rootView,
                            label,
                            firstTag,
                            valueText,
                            secondTag
                        );
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ParameterTagsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // bind runs after addView, so a missing child is reported with the view already in parent;
        // a true flag with a null parent fails at addView.
        View view = inflater.inflate(MainResourceIds.parameter_tags, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
