/*
 * Gives callers direct field access to the views of the date picker screen layout, so they do not
 * have to search by id. inflate builds the layout from MainResourceIds.datePickerScreen,
 * optionally adds it to a parent, and hands the root to bind. bind looks up twenty-six child views
 * by their ViewIds constants, one after another, and passes them with the root to the private
 * constructor. The chain stops at the first id it cannot find and throws, so an instance exists
 * only when every view was found. The root is exposed both through getRoot and through the wrapper
 * field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.ButtonWithCustomColor;
import fr.quanevia.design.molecules.DatePicker;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * Every public field is final and is set once in the constructor, so an instance is a fixed
 * snapshot of the views found at bind time. If the layout's children are later replaced, these
 * fields still refer to the views that were found.
 */
public final class DatePickerScreenBinding implements ViewBinding {

    /**
     * Found under ViewIds.datePickerScreenArrowEnd. It is the seventh lookup in bind, so it is
     * only reached once the button through arrowStart have all been found.
     */
    @NonNull
    public final AppCompatImageView arrowEnd;

    /**
     * Found under ViewIds.datePickerScreenArrowStart, the sixth lookup. If it is missing, arrowEnd
     * and every later view are never looked up.
     */
    @NonNull
    public final AppCompatImageView arrowStart;

    @NonNull
    public final AppCompatImageView calendarIcon;

    @NonNull
    public final AppCompatImageView closeIcon;

    /**
     * Found under ViewIds.datePickerScreenCard, the fifth lookup in bind, after infoContainer.
     */
    @NonNull
    public final ConstraintLayout card;

    @NonNull
    public final ConstraintLayout contentContainer;

    /**
     * Looked up under ViewIds.datePickerScreenFlipper and cast to ViewFlipper. If the layout
     * declares another class under that id, the cast fails with ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public final ViewFlipper flipper;

    @NonNull
    public final ConstraintLayout bottomFooter;

    @NonNull
    public final AppCompatImageView dividerIcon;

    /**
     * Kept as a plain View, so bind performs no cast for it. Any view class declared under
     * ViewIds.datePickerScreenDividerBottom is accepted.
     */
    @NonNull
    public final View dividerBottom;

    /**
     * Cast to ButtonWithCustomColor, the twenty-fifth lookup. Only hint is checked after it.
     */
    @NonNull
    public final ButtonWithCustomColor actionButton;

    /**
     * Found under ViewIds.datePickerScreenPicker, the second lookup in bind, right after the
     * button.
     */
    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final AppCompatImageView footerIcon;

    /**
     * The last child lookup in bind. Its success is the final condition before the instance is
     * built.
     */
    @NonNull
    public final AppCompatTextView hint;

    /**
     * Like dividerBottom, typed as a plain View, so no cast is applied when it is found under
     * ViewIds.datePickerScreenDivider.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout daysContainer;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Found under ViewIds.datePickerScreenButton. It is the first lookup, so if it is missing,
     * bind reports that id and looks up nothing else.
     */
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatTextView dayLabel;

    @NonNull
    public final AppCompatTextView monthLabel;

    @NonNull
    public final AppCompatImageView nextIcon;

    @NonNull
    public final AppCompatImageView prevIcon;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final LinearLayout weekRow;

    @NonNull
    public final AppCompatTextView yearLabel;

    /**
     * The same object as the root returned by getRoot, not a separate child. Changes made through
     * either reference affect one view.
     */
    @NonNull
    public final ConstraintLayout wrapper;

    /**
     * Private and exposed only through getRoot, which narrows ViewBinding's return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind or inflate, which pass every argument non-null.
     * The parameters follow bind's lookup order, not the field order. Many of them share a type
     * (ten AppCompatImageView, seven AppCompatTextView, five ConstraintLayout), so a swapped
     * argument at the call in bind would still compile and silently bind the wrong view.
     */
    private DatePickerScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton button,
            @NonNull DatePicker datePicker,
            @NonNull AppCompatTextView title,
            @NonNull LinearLayout infoContainer,
            @NonNull ConstraintLayout card,
            @NonNull AppCompatImageView arrowStart,
            @NonNull AppCompatImageView arrowEnd,
            @NonNull AppCompatImageView closeIcon,
            @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatImageView calendarIcon,
            @NonNull AppCompatTextView dayLabel,
            @NonNull AppCompatTextView monthLabel,
            @NonNull AppCompatTextView yearLabel,
            @NonNull AppCompatImageView prevIcon,
            @NonNull AppCompatImageView nextIcon,
            @NonNull LinearLayout weekRow,
            @NonNull ConstraintLayout daysContainer,
            @NonNull AppCompatImageView dividerIcon,
            @NonNull View divider,
            @NonNull ConstraintLayout bottomFooter,
            @NonNull AppCompatImageView footerIcon,
            @NonNull View dividerBottom,
            @NonNull ConstraintLayout contentContainer,
            @NonNull ViewFlipper flipper,
            @NonNull ButtonWithCustomColor actionButton,
            @NonNull AppCompatTextView hint,
            @NonNull ConstraintLayout wrapper
    ) {
        // The root is stored first and read back only by getRoot; the remaining assignments just
        // copy each argument into its same-named field.
        this.rootView = rootView;
        this.button = button;
        this.datePicker = datePicker;
        this.title = title;
        this.infoContainer = infoContainer;
        this.card = card;
        this.arrowStart = arrowStart;
        this.arrowEnd = arrowEnd;
        this.closeIcon = closeIcon;
        this.subtitle = subtitle;
        this.calendarIcon = calendarIcon;
        this.dayLabel = dayLabel;
        this.monthLabel = monthLabel;
        this.yearLabel = yearLabel;
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.weekRow = weekRow;
        this.daysContainer = daysContainer;
        this.dividerIcon = dividerIcon;
        this.divider = divider;
        this.bottomFooter = bottomFooter;
        this.footerIcon = footerIcon;
        this.dividerBottom = dividerBottom;
        this.contentContainer = contentContainer;
        this.flipper = flipper;
        this.actionButton = actionButton;
        this.hint = hint;
        this.wrapper = wrapper;
    }

    /**
     * Walks the ids in a fixed order and reassigns id before each lookup. When a lookup returns
     * null, id therefore still holds that view's id, and control falls out of the nested ifs to
     * the throw. For example, if button and datePicker are found but the title lookup returns
     * null, id equals ViewIds.datePickerScreenTitle, and the exception message ends with that id's
     * resource name.
     */
    @NonNull
    public static DatePickerScreenBinding bind(@NonNull View rootView) {
        // Starts the chain with the button. Each lookup searches under rootView for the given id,
        // and the result is cast to the expected widget class.
        int id = ViewIds.datePickerScreenButton;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);

        // Each null check guards the next lookup. Views after the first missing one are never
        // looked up, and their local variables never come into scope.
        if (button != null) {
            id = ViewIds.datePickerScreenPicker;
            DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);

            if (datePicker != null) {
                id = ViewIds.datePickerScreenTitle;
                AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                if (title != null) {
                    id = ViewIds.datePickerScreenInfoContainer;
                    LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

                    if (infoContainer != null) {
                        id = ViewIds.datePickerScreenCard;
                        ConstraintLayout card = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                        if (card != null) {
                            id = ViewIds.datePickerScreenArrowStart;
                            AppCompatImageView arrowStart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                            if (arrowStart != null) {
                                id = ViewIds.datePickerScreenArrowEnd;
                                AppCompatImageView arrowEnd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                                if (arrowEnd != null) {
                                    id = ViewIds.datePickerScreenCloseIcon;
                                    AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                                    if (closeIcon != null) {
                                        id = ViewIds.datePickerScreenSubtitle;
                                        AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                                        if (subtitle != null) {
                                            id = ViewIds.datePickerScreenCalendarIcon;
                                            AppCompatImageView calendarIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                                            if (calendarIcon != null) {
                                                id = ViewIds.datePickerScreenDayLabel;
                                                AppCompatTextView dayLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                                                if (dayLabel != null) {
                                                    id = ViewIds.datePickerScreenMonthLabel;
                                                    AppCompatTextView monthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                                                    if (monthLabel != null) {
                                                        id = ViewIds.datePickerScreenYearLabel;
                                                        AppCompatTextView yearLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                                                        if (yearLabel != null) {
                                                            id = ViewIds.datePickerScreenPrevIcon;
                                                            AppCompatImageView prevIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                                                            if (prevIcon != null) {
                                                                id = ViewIds.datePickerScreenNextIcon;
                                                                AppCompatImageView nextIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                                                                if (nextIcon != null) {
                                                                    id = ViewIds.datePickerScreenWeekRow;
                                                                    LinearLayout weekRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

                                                                    if (weekRow != null) {
                                                                        id = ViewIds.datePickerScreenDaysContainer;
                                                                        ConstraintLayout daysContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                                                        if (daysContainer != null) {
                                                                            id = ViewIds.datePickerScreenDividerIcon;
                                                                            AppCompatImageView dividerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                                                                            if (dividerIcon != null) {
                                                                                id = ViewIds.datePickerScreenDivider;
                                                                                // No cast is needed, because the divider field is
                                                                                // typed as View.
                                                                                View divider = ViewBindings.findChildViewById(rootView, id);

                                                                                if (divider != null) {
                                                                                    id = ViewIds.datePickerScreenBottomFooter;
                                                                                    ConstraintLayout bottomFooter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                                                                    if (bottomFooter != null) {
                                                                                        id = ViewIds.datePickerScreenFooterIcon;
                                                                                        AppCompatImageView footerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                                                                                        if (footerIcon != null) {
                                                                                            id = ViewIds.datePickerScreenDividerBottom;
                                                                                            // As with divider, the result is used uncast as a
                                                                                            // View.
                                                                                            View dividerBottom = ViewBindings.findChildViewById(rootView, id);

                                                                                            if (dividerBottom != null) {
                                                                                                id = ViewIds.datePickerScreenContentContainer;
                                                                                                ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                                                                                if (contentContainer != null) {
                                                                                                    id = ViewIds.datePickerScreenFlipper;
                                                                                                    ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);

                                                                                                    if (flipper != null) {
                                                                                                        id = ViewIds.datePickerScreenActionButton;
                                                                                                        ButtonWithCustomColor actionButton = (ButtonWithCustomColor) ViewBindings.findChildViewById(rootView, id);

                                                                                                        if (actionButton != null) {
                                                                                                            id = ViewIds.datePickerScreenHint;
                                                                                                            AppCompatTextView hint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                                                                                                            // Every child has been found once this branch is
                                                                                                            // entered. Only the root casts and the constructor
                                                                                                            // call remain.
                                                                                                            if (hint != null) {
                                                                                                                // The wrapper binding points at the root layout itself.
                                                                                                                ConstraintLayout wrapper = (ConstraintLayout) rootView;

                                                                                                                // The root is cast to ConstraintLayout only after
                                                                                                                // all twenty-six lookups have succeeded, so a root
                                                                                                                // of another class is detected last, as
                                                                                                                // ClassCastException. rootView and wrapper end up as
                                                                                                                // the same object.
                                                                                                                return new DatePickerScreenBinding(
                                                                                                                        (ConstraintLayout) rootView,
                                                                                                                        button,
                                                                                                                        datePicker,
                                                                                                                        title,
                                                                                                                        infoContainer,
                                                                                                                        card,
                                                                                                                        arrowStart,
                                                                                                                        arrowEnd,
                                                                                                                        closeIcon,
                                                                                                                        subtitle,
                                                                                                                        calendarIcon,
                                                                                                                        dayLabel,
                                                                                                                        monthLabel,
                                                                                                                        yearLabel,
                                                                                                                        prevIcon,
                                                                                                                        nextIcon,
                                                                                                                        weekRow,
                                                                                                                        daysContainer,
                                                                                                                        dividerIcon,
                                                                                                                        divider,
                                                                                                                        bottomFooter,
                                                                                                                        footerIcon,
                                                                                                                        dividerBottom,
                                                                                                                        contentContainer,
                                                                                                                        flipper,
                                                                                                                        actionButton,
                                                                                                                        hint,
                                                                                                                        wrapper
                                                                                                                );
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, with id holding the id of that lookup.
        // getResourceName turns the id into its package:type/name form for the message. Callers
        // get a NullPointerException, never a null binding.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }

    /**
     * Inflates with attachToRoot false so the inflater returns the layout's own root rather than
     * parent, which is what bind expects. Passing parent still lets the inflater build layout
     * params suited to it.
     */
    @NonNull
    public static DatePickerScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                MainResourceIds.datePickerScreen,
                parent,
                false
        );

        // When attachToParent is true, parent must be non-null because addView is called on it.
        // The view is attached before bind runs, so a missing-view exception is thrown after the
        // root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }

        // bind's result or exception passes straight through to the caller.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that the wrapper field holds.
        return rootView;
    }
}
