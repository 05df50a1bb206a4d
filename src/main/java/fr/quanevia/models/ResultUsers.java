/*
 * Gson wrapper that reads a ResultUser list from either prospects or result_users. The list starts
 * empty, so it is not null when neither key appears.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import annotations.SerializableModel;

@Keep
@SerializableModel
public class ResultUsers {
    @SerializedName(alternate = {"result_users"}, value = "prospects")
    @Expose
    public ArrayList<ResultUser> users = new ArrayList<>();
}
