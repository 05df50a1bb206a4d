/*
 * Binds a title, a TextFieldWithInfo and a helper text under a LinearLayout root. inflate, or
 * inflateAttached with a parent, builds the tree and hands its root to bind, which looks up the
 * three children by id and throws on the first missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.molecules.TextFieldWithInfo;

public final class TextFieldInfoBinding implements ViewBinding {
    public final AppCompatTextView helperText;

    public final TextFieldWithInfo infoField;

    public final AppCompatTextView titleText;

    @NonNull
    private final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private TextFieldInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText,
                                 @NonNull TextFieldWithInfo infoField, @NonNull AppCompatTextView helperText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.infoField = infoField;
        this.helperText = helperText;
    }

    @NonNull
    public static TextFieldInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the tree gets no parent layout parameters and parent is
        // never dereferenced.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static TextFieldInfoBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View v = inflater.inflate(MainResourceIds.textFieldInfoLayout, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static TextFieldInfoBinding bind(@NonNull View rootView) {
        // id advances with each lookup. If the title and field resolve but the helper does not, id
        // is textFieldInfoHelper when the throw is reached.
        int id = ViewIds.textFieldInfoTitle;
        AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if(titleText != null) {
            id = ViewIds.textFieldInfoField;
            TextFieldWithInfo infoField = (TextFieldWithInfo)ViewBindings.findChildViewById(rootView, id);
            if(infoField != null) {
                id = ViewIds.textFieldInfoHelper;
                AppCompatTextView helperText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                // Requires the layout root to be a LinearLayout; other types throw
                // ClassCastException.
                if(helperText != null)
                    return new TextFieldInfoBinding((LinearLayout)rootView, titleText, infoField, helperText);
            }
        }
        // Reached when any of the three lookups returns null; the message carries the resource
        // name of that id.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
