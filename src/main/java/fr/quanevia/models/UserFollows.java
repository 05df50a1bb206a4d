/*
 * Gson wrapper that maps the follow_users JSON array onto a public list of UserFollow.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class UserFollows {
    @SerializedName("follow_users")
    @Expose
    public ArrayList<UserFollow> users;
}
