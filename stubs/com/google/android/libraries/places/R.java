// Stand-in for com.google.android.libraries.places's R (the Places SDK is not served): the ids of the autocomplete field.
package com.google.android.libraries.places;

/** View ids of the views AutocompleteSupportFragment builds (a package byte aapt never gives this app). */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int places_autocomplete_search_button = 0x7e010001;
        public static final int places_autocomplete_search_input = 0x7e010002;
        public static final int places_autocomplete_clear_button = 0x7e010003;
    }
}
