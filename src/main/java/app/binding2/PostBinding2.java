/*
 * Gives typed access to a post layout rooted at a LinearLayout holding an avatar, a badge, a meta
 * row, the author text and a post header. inflate builds that tree from a layout resource, and
 * bind looks up the five children by id in order. The first child that is missing ends the call
 * with an exception naming it. The footer field is not looked up at all but is the root itself, so
 * footer and getRoot return the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.post.PostHeader;

public final class PostBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatImageView avatar;

    public final ImageView badge;

    public final LinearLayout metaLayout;

    public final AppCompatTextView author;

    public final PostHeader postHeader;

    public final LinearLayout footer;

    private PostBinding2(LinearLayout root, AppCompatImageView avatar, ImageView badge, LinearLayout metaLayout, AppCompatTextView author, PostHeader postHeader, LinearLayout footer) {
        this.root = root;
        this.avatar = avatar;
        this.badge = badge;
        this.metaLayout = metaLayout;
        this.author = author;
        this.postHeader = postHeader;
        this.footer = footer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * All five lookups happen before any cast, so a missing child is reported with
     * NullPointerException even when the root has the wrong type.
     */
    public static PostBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.postAvatar;
            AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ViewIds.postBadge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ViewIds.postMetaLayout;
            LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
            if (metaLayout == null) {
                break missingId;
            }

            id = ViewIds.postAuthor;
            AppCompatTextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = ViewIds.postHeader;
            PostHeader postHeader = ViewBindings.findChildViewById(rootView, id);
            if (postHeader == null) {
                break missingId;
            }

            // The root layout is also exposed as its own field.
            LinearLayout footer = (LinearLayout) rootView;

            // Both casts need a LinearLayout root; root and footer end up holding the same
            // reference.
            return new PostBinding2((LinearLayout) rootView, avatar, badge, metaLayout, author,
                    postHeader, footer);
        }
        // For a tree lacking only the author view, id equals ViewIds.postAuthor here and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PostBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false limits parent to layout params; addView then attaches once,
        // and needs a non-null parent.
        View root = inflater.inflate(MainResourceIds.postWithHeaderLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
