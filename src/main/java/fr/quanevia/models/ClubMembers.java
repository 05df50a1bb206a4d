/*
 * Gson wrapper for the members JSON array, read into a list of ClubMember. The getter returns the
 * stored list itself, so callers share that same instance.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public final class ClubMembers {
    public static final int $stable = 8;
    @SerializedName("members")
    @Expose
    private ArrayList<ClubMember> members;

    public final ArrayList<ClubMember> getMembers() {
        return this.members;
    }

    public final void setMembers(ArrayList<ClubMember> arrayList) {
        this.members = arrayList;
    }
}
