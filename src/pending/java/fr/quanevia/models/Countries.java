package fr.quanevia.models;

import be.a_2;
import be.c_2;

import java.util.ArrayList;

/**
 * Wrapper whose list is read from the response's "data" key.
 */
public class Countries {
    @a_2
    @c_2("data")
    public ArrayList<Country> countries;
}
