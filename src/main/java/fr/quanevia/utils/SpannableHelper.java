/*
 * Turns inline markers <r>, <w> and <b> into red colour, white colour and bold spans, and strips
 * the markers from the text. Each call handles a single tag kind: the first of r, w, b with any
 * match. It then recurses on the rewritten text. Recursion stops when no tag matches, and that
 * input is returned unchanged.
 */
package fr.quanevia.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import fr.quanevia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableHelper {

    public static Spannable getSpannableEncodedBBCode(Context context, Spannable spannable){
        // The order sets precedence: every <r> pair is handled in an earlier call than any <w> or
        // <b> pair.
        List<String> tags = Arrays.asList("r", "w", "b");

        List<Integer> tagsStartIndexList = new ArrayList<>();
        List<Integer> tagsEndIndexList = new ArrayList<>();
        List<String> tagsList = new ArrayList<>();

        for(String tag : tags){
           // The lazy group makes "<b>a</b> <b>c</b>" two matches rather than one. "." does not
           // cross line breaks, so a pair split over lines stays as plain text.
           Matcher matcherTag = Pattern
                    .compile("(<" + tag + ">)(.*?)(</" + tag + ">)")
                    .matcher(spannable);

           String openTag = null;
           String closeTag = null;
           while (matcherTag.find())
            {
                // Gets the first and third capture groups aka the opening and closing tags.
                // tagsList is used to pick the style of each span
                openTag = matcherTag.group(1);
                closeTag =  matcherTag.group(3);
                tagsStartIndexList.add(matcherTag.start());
                tagsEndIndexList.add(matcherTag.end());
                tagsList.add(openTag);
            }

           // Reached only for the first tag kind that matched, so the index lists hold that kind's
           // matches alone.
           if(openTag != null){
               // Colors
               final int red = ContextCompat.getColor(context, R.color.red);
               final int white = ContextCompat.getColor(context, R.color.white);

               SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
               for( int index = 0; index < tagsList.size(); index++ ) {
                 CharacterStyle span;
                 switch (tagsList.get(index))
                 {
                     case "<r>":
                         span = new ForegroundColorSpan(red);
                         break;
                     case "<w>":
                         span = new ForegroundColorSpan(white);
                         break;
                     case "<b>":
                         span = new StyleSpan(Typeface.BOLD);
                         break;
                     default:
                         span = null;
                         break;
                 }
                 // Each span first covers the whole match, markers included. As the markers are
                 // deleted, SpannableStringBuilder shrinks it: "a <b>hi</b>" spans 2..11, then
                 // 2..8, then 2..4 over "hi".
                 ssb.setSpan(span, tagsStartIndexList.get(index), tagsEndIndexList.get(index), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }

               // Remove bbcode tags
               int startIndex = ssb.toString().indexOf(openTag);
               int endIndex = 0;
               while (startIndex != -1 && endIndex != -1) // Seek all occurrences and replace them
               {
                   ssb.replace(startIndex, startIndex + (openTag.length()), "");
                   endIndex = ssb.toString().indexOf(closeTag);
                   ssb.replace(endIndex, endIndex + closeTag.length(), "");
                   startIndex = ssb.toString().indexOf(openTag);
                   endIndex = ssb.toString().indexOf(closeTag);
               }

               // This kind's markers are gone, so the nested call moves on to the next kind or
               // returns.
               return getSpannableEncodedBBCode(context, ssb); // Process the remaining tags.
           }
        }

      return spannable;
    }
}
