/*
 * A text view that runs every text it receives through SpannableHelper's BBCode handling before
 * displaying it.
 */
package fr.quanevia.views;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import fr.quanevia.utils.SpannableHelper;

public class SpannableTextView extends AppCompatTextView {


    public SpannableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        // Null text becomes an empty string, and any spans already on the text are lost because
        // only its toString() is kept.
        SpannableString spannable = new SpannableString(text != null ? text.toString() : "");
        // Every text set, including from XML, passes through SpannableHelper before display.
        super.setText(SpannableHelper.getSpannableEncodedBBCode(getContext(), spannable), type);
    }
}
