/*
 * Inflates or wraps layout/gender_verification and keeps the root FrameLayout and six views from
 * it as fields. Both inflate methods end in bind, and bind finds every view through require, so a
 * binding that is returned never holds a null view.
 */
package xm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.genderchecker.presentation.view.FaceCamera;

/** Binding of `layout/gender_verification`: the selfie camera, its back button and the upload's progress. */
public final class GenderVerificationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FaceCamera faceCamera;
    @NonNull
    public final View genderVerificationBack;
    @NonNull
    public final TextView genderVerificationProcessInfo;
    @NonNull
    public final View genderVerificationProgressLayout;
    @NonNull
    public final ProgressBar genderVerificationSendingProgressBar;
    @NonNull
    public final ProgressBar genderVerificationProcessingProgressBar;

    private GenderVerificationBinding(@NonNull FrameLayout rootView, @NonNull FaceCamera faceCamera, @NonNull View genderVerificationBack,
            @NonNull TextView genderVerificationProcessInfo, @NonNull View genderVerificationProgressLayout,
            @NonNull ProgressBar genderVerificationSendingProgressBar, @NonNull ProgressBar genderVerificationProcessingProgressBar) {
        this.rootView = rootView;
        this.faceCamera = faceCamera;
        this.genderVerificationBack = genderVerificationBack;
        this.genderVerificationProcessInfo = genderVerificationProcessInfo;
        this.genderVerificationProgressLayout = genderVerificationProgressLayout;
        this.genderVerificationSendingProgressBar = genderVerificationSendingProgressBar;
        this.genderVerificationProcessingProgressBar = genderVerificationProcessingProgressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout root's own layout_ attributes are not applied and nothing is
     * attached.
     */
    @NonNull
    public static GenderVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GenderVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent but not attached, so it gets layout params from it.
        // attachToParent adds it afterwards and needs parent to be non-null.
        View root = inflater.inflate(R.layout.gender_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws a NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static GenderVerificationBinding bind(@NonNull View rootView) {
        // Arguments are evaluated in order, so the first missing view in this list is the one the
        // exception names. The cast throws ClassCastException if the root is not a FrameLayout.
        return new GenderVerificationBinding((FrameLayout) rootView,
                require(rootView, R.id.faceCamera),
                require(rootView, R.id.genderVerificationBack),
                require(rootView, R.id.genderVerificationProcessInfo),
                require(rootView, R.id.genderVerificationProgressLayout),
                require(rootView, R.id.genderVerificationSendingProgressBar),
                require(rootView, R.id.genderVerificationProcessingProgressBar));
    }

    /**
     * T is inferred from the constructor parameter each call fills, so a found view of another
     * class fails there with ClassCastException. findChildViewById looks only among the root's
     * descendants.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
