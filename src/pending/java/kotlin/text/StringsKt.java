/*
 * Exposes Kotlin string helpers as static Java methods, each handing its arguments unchanged to
 * one of the StringsKt__ implementation classes and returning that result. Members of the
 * StringsKt___StringsKt superclass are reachable through this class as well. The $default variants
 * carry a bitmask and a marker object after the real arguments, and the mask tells the target
 * which parameters were omitted so it fills in their default values.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/** Facade that forwards each call to the part class holding the implementation. */
public final class StringsKt extends StringsKt___StringsKt {
    /**
     * Any IOException thrown while appending to the Appendable propagates to the caller unchanged.
     */
    public static <T> void appendElement(Appendable appendable, T element,
            Function1<? super T, ? extends CharSequence> transform) throws IOException {
        StringsKt__AppendableKt.appendElement(appendable, element, transform);
    }

    public static String capitalize(String text) {
        return StringsKt__StringsJVMKt.capitalize(text);
    }

    public static boolean contains$default(CharSequence receiver, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.contains$default(receiver, other, ignoreCase, mask, marker);
    }

    public static int indexOf$default(CharSequence receiver, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.indexOf$default(receiver, ch, startIndex, ignoreCase, mask, marker);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt__StringsJVMKt.isBlank(text);
    }

    /**
     * The two lastIndexOf$default overloads differ only in whether they search for a char or a
     * String.
     */
    public static int lastIndexOf$default(CharSequence receiver, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.lastIndexOf$default(receiver, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int lastIndexOf$default(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.lastIndexOf$default(receiver, string, startIndex, ignoreCase, mask, marker);
    }

    public static CharSequence removeRange(CharSequence text, IntRange range) {
        return StringsKt__StringsKt.removeRange(text, range);
    }

    public static String replace$default(String receiver, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.replace$default(receiver, oldChar, newChar, ignoreCase, mask, marker);
    }

    public static String replace$default(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.replace$default(receiver, oldValue, newValue, ignoreCase, mask, marker);
    }

    /**
     * When the mask does not default it, a limit of 0 places no cap on the number of parts
     * returned.
     */
    public static List split$default(CharSequence receiver, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt__StringsKt.split$default(receiver, delimiters, ignoreCase, limit, mask, marker);
    }

    public static boolean startsWith$default(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsJVMKt.startsWith$default(receiver, prefix, ignoreCase, mask, marker);
    }

    /**
     * For example, "a.b.c" with delimiter '.' yields "c", while a string without the delimiter
     * yields missingDelimiterValue.
     */
    public static String substringAfterLast$default(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.substringAfterLast$default(receiver, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * Returns null rather than throwing when the text is not a valid integer, including values
     * beyond Int range.
     */
    public static Integer toIntOrNull(String text) {
        return StringsKt__StringNumberConversionsKt.toIntOrNull(text);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt__StringNumberConversionsKt.toLongOrNull(text);
    }

    /**
     * Trims whitespace at both ends, and the result is a CharSequence that is not necessarily a
     * String.
     */
    public static CharSequence trim(CharSequence text) {
        return StringsKt__StringsKt.trim(text);
    }
}
