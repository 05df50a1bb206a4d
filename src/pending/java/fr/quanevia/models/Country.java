package fr.quanevia.models;

import be.a_2;
import be.c_2;

/**
 * One country entry, bound to "localized_name" and "country_code".
 */
public class Country {
    @a_2
    @c_2("localized_name")
    public String localizedName;

    @a_2
    @c_2("country_code")
    public String countryCode;

}
