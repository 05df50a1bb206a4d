/*
 * Gives typed access to the root and eight required children of the relatives_item row layout:
 * images, texts, containers and a custom one-line layout. Two inflate overloads build the tree,
 * one detached and one with an optional parent, then pass it to bind, which searches each child by
 * id in a fixed order and throws on the first absent one. References are final and set once by the
 * private constructor, so each binding belongs to one inflated row.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.views.RelativesOneLineLayout;
import fr.quanevia.views.SquareImageView;

/** Binding class for the relatives row item layout. */
public final class RelativesItemBinding implements ViewBinding {

    private final LinearLayout root;

    /**
     * Typed as a plain ImageView, while icon uses the AppCompat variant; the casts in bind must
     * match these field types.
     */
    public final ImageView avatar;
    public final AppCompatImageView icon;
    public final TextView name;
    public final TextView firstLine;
    public final TextView secondLine;
    public final RelativesOneLineLayout relativesLayout;
    public final SquareImageView photo;
    public final RelativeLayout container;

    private RelativesItemBinding(
        LinearLayout root,
        ImageView avatar,
        AppCompatImageView icon,
        TextView name,
        SquareImageView photo,
        RelativeLayout container,
        RelativesOneLineLayout relativesLayout,
        TextView firstLine,
        TextView secondLine
    ) {
        this.root = root;
        this.avatar = avatar;
        this.icon = icon;
        this.name = name;
        this.photo = photo;
        this.container = container;
        this.relativesLayout = relativesLayout;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Eight lookups run avatar, icon, name, photo, container, relatives layout, first line, second
     * line, with id reassigned before each one. The exception therefore names the first missing
     * view: if the first four are found but the container is missing, the message carries
     * ViewIds.relatives_item_container and the remaining three are never searched.
     */
    public static RelativesItemBinding bind(View rootView) {
        int id = ViewIds.relatives_item_avatar;
        ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = ViewIds.relatives_item_icon;
            // The local is named iconView but is stored into the icon field through the
            // constructor.
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = ViewIds.relatives_item_name;
                TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = ViewIds.relatives_item_photo;
                    SquareImageView photo = (SquareImageView) ViewBindings.findChildViewById(rootView, id);
                    if (photo != null) {
                        id = ViewIds.relatives_item_container;
                        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            id = ViewIds.relatives_item_relatives;
                            RelativesOneLineLayout relativesLayout = (RelativesOneLineLayout) ViewBindings.findChildViewById(rootView, id);
                            if (relativesLayout != null) {
                                id = ViewIds.relatives_item_first_line;
                                TextView firstLine = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (firstLine != null) {
                                    id = ViewIds.relatives_item_second_line;
                                    TextView secondLine = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (secondLine != null) {
                                        // Three TextView arguments (name, firstLine, secondLine)
                                        // share a type, so reordering them would compile and
                                        // silently bind wrong views; keep constructor parameter
                                        // order, which differs from field declaration order. The
                                        // root cast to LinearLayout happens only after every child
                                        // was found.
                                        return new RelativesItemBinding(
                                            (LinearLayout) rootView,
                                            avatar,
                                            iconView,
                                            name,
                                            photo,
                                            container,
                                            relativesLayout,
                                            firstLine,
                                            secondLine
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RelativesItemBinding inflate(LayoutInflater inflater) {
        // A null parent gives the inflater no layout params to derive and leaves the row detached,
        // with attachToRoot false.
        return inflate(inflater, null, false);
    }

    public static RelativesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent is used only for layout params during inflation; attaching happens below before
        // bind, so a missing child is reported with the view already in parent, and a true flag
        // with a null parent fails at addView.
        View view = inflater.inflate(MainResourceIds.relatives_item, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
