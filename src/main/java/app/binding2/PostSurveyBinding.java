/*
 * Binds the post survey layout to typed references for a survey view, a post header, an avatar
 * image and a content label. inflate creates the tree from MainResourceIds.postSurvey and passes
 * the root to bind. bind looks up the four children by id, casts the root to ConstraintLayout and
 * builds the binding, or throws on the first missing child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.molecules.post.PostHeader;
import fr.quanevia.design.molecules.post.PostSurvey;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostSurveyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final AppCompatTextView contentLabel;
    @NonNull
    public final PostHeader header;
    @NonNull
    public final PostSurvey survey;

    /**
     * Private; only bind calls it, after confirming every view is non-null.
     */
    private PostSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull AppCompatTextView contentLabel,
      @NonNull PostHeader header, @NonNull PostSurvey survey) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.contentLabel = contentLabel;
        this.header = header;
        this.survey = survey;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Layout parameters are taken from parent, yet addView runs only when attachToParent is true,
     * and then parent must be non-null.
     */
    @NonNull
    public static PostSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.postSurvey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PostSurveyBinding.bind(root);
    }

    @NonNull
    public static PostSurveyBinding bind(@NonNull View rootView) {
        int id;
        // Survey is looked up first, then header, avatar and content; the first null breaks out
        // with id holding that child's id.
        missingId: {
            id = ViewIds.postSurveySurvey;
            PostSurvey survey = ViewBindings.findChildViewById(rootView, id);
            if (survey == null) {
                break missingId;
            }

            id = ViewIds.postSurveyHeader;
            PostHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.postSurveyAvatar;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.postSurveyContent;
            AppCompatTextView contentLabel = ViewBindings.findChildViewById(rootView, id);
            if (contentLabel == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a root that is not a ConstraintLayout.
            return new PostSurveyBinding((ConstraintLayout) rootView, avatarImage, contentLabel, header, survey);
        }
        // A missing avatar, for instance, is reported by its full resource name after the message
        // prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
