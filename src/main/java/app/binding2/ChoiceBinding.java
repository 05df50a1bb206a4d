/*
 * Binds the layout that shows a question, three ButtonChoice options, a hint and a login text,
 * keeping one public reference per child. inflate creates the LinearLayout-rooted tree without
 * attaching it and optionally adds it to parent. It then passes the tree to bind, which looks up
 * six ids in order and throws, naming the first one it cannot find.
 */
package app.binding2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonChoice;

/**
 * Binding du layout à trois ButtonChoice et deux textes.
 */
public final class ChoiceBinding implements ViewBinding {
    /**
     * getRoot returns this field. bind casts the root to LinearLayout, so a root of any other
     * class fails with ClassCastException.
     */
    private final LinearLayout root;

    public final AppCompatTextView questionText;
    public final ButtonChoice firstChoice;
    public final ButtonChoice secondChoice;
    public final AppCompatTextView hintText;
    public final ButtonChoice thirdChoice;
    /** The "I already have an account" link under the choices (OnboardingWhatMomFragment). */
    public final AppCompatTextView onboardingWhatMomLogin;

    private ChoiceBinding(LinearLayout root, AppCompatTextView questionText, ButtonChoice firstChoice, ButtonChoice secondChoice, AppCompatTextView hintText, ButtonChoice thirdChoice, AppCompatTextView onboardingWhatMomLogin) {
        this.root = root;
        this.questionText = questionText;
        this.firstChoice = firstChoice;
        this.secondChoice = secondChoice;
        this.hintText = hintText;
        this.thirdChoice = thirdChoice;
        this.onboardingWhatMomLogin = onboardingWhatMomLogin;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static ChoiceBinding bind(View rootView) {
        int id;

        // Lookups run question, first, second, hint, third, login. Only this order decides which
        // id is reported when several are absent, because id keeps the last one tried.
        missingId:
        {
            id = ViewIds.choiceQuestion;
            // findChildViewById searches only the descendants of rootView, not the root itself,
            // and returns the first match in child order. A duplicated id therefore binds the copy
            // in the earliest child subtree.
            AppCompatTextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) break missingId;

            id = ViewIds.choiceFirst;
            ButtonChoice firstChoice = ViewBindings.findChildViewById(rootView, id);
            if (firstChoice == null) break missingId;

            id = ViewIds.choiceSecond;
            ButtonChoice secondChoice = ViewBindings.findChildViewById(rootView, id);
            if (secondChoice == null) break missingId;

            id = ViewIds.choiceHint;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;

            id = ViewIds.choiceThird;
            ButtonChoice thirdChoice = ViewBindings.findChildViewById(rootView, id);
            if (thirdChoice == null) break missingId;

            id = ViewIds.choiceLogin;
            AppCompatTextView onboardingWhatMomLogin = ViewBindings.findChildViewById(rootView, id);
            if (onboardingWhatMomLogin == null) break missingId;

            return new ChoiceBinding((LinearLayout) rootView, questionText, firstChoice, secondChoice, hintText, thirdChoice, onboardingWhatMomLogin);
        }

        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * This is the only inflate overload, so callers without a parent pass null and false.
     * attachToParent true with a null parent throws at addView, after which bind never runs.
     */
    public static ChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(MainResourceIds.choice, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
