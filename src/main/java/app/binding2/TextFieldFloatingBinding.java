/*
 * Binds a form screen with a TextField, a ButtonFloating, a header and a BigTitle under a
 * ConstraintLayout root. inflate creates the tree from the layout resource and passes its root to
 * bind. bind finds the four children by id in order and only then constructs the binding; the
 * first child not found ends binding with an exception naming its id.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.edittexts.TextField;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.ButtonFloating;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class TextFieldFloatingBinding implements ViewBinding {
    public final BigTitle bigTitle;

    public final ButtonFloating floatingButton;

    @NonNull
    private final ConstraintLayout rootView;

    public final HeaderPrimary header;

    public final TextField textField;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only reached through bind, after all four views were found.
     */
    private TextFieldFloatingBinding(@NonNull ConstraintLayout rootView, @NonNull TextField textField,
                                     @NonNull ButtonFloating floatingButton, @NonNull HeaderPrimary header,
                                     @NonNull BigTitle bigTitle) {
        this.rootView = rootView;
        this.textField = textField;
        this.floatingButton = floatingButton;
        this.header = header;
        this.bigTitle = bigTitle;
    }

    @NonNull
    public static TextFieldFloatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root even with a parent.
        // Attaching happens on the next line and needs parent to be non-null when attachToParent
        // is true.
        View v = inflater.inflate(MainResourceIds.textFieldFloatingLayout, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static TextFieldFloatingBinding bind(@NonNull View rootView) {
        // id keeps the current lookup, so if textField and the button resolve but the header is
        // missing, the exception names the header id.
        int id = ViewIds.textField;
        TextField textField = (TextField)ViewBindings.findChildViewById(rootView, id);
        if (textField != null) {
            id = ViewIds.floatingButton;
            ButtonFloating buttonFloating = (ButtonFloating)ViewBindings.findChildViewById(rootView, id);
            if (buttonFloating != null) {
                id = ViewIds.header;
                HeaderPrimary headerPrimary = (HeaderPrimary)ViewBindings.findChildViewById(rootView, id);
                if (headerPrimary != null) {
                    id = ViewIds.bigTitle;
                    BigTitle bigTitle = (BigTitle)ViewBindings.findChildViewById(rootView, id);
                    if (bigTitle != null) {
                        // Requires a ConstraintLayout root; another root type throws
                        // ClassCastException.
                        return new TextFieldFloatingBinding((ConstraintLayout)rootView, textField, buttonFloating,
                                headerPrimary, bigTitle);
                    }
                }
            }
        }
        // Resolves the failing id to its resource name for the message.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
