/*
 * Exposes a club list and a feed-display flag as LiveData; add and remove change the list in place
 * and then reassign it, so observers receive the same list object again.
 */
package fr.quanevia.business.feed.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.quanevia.models.Club

class ClubsViewModel: ViewModel() {

    private val displayClubsFeed = MutableLiveData<Boolean>()
    private val clubs = MutableLiveData<ArrayList<Club>>()

    init {
        // Starting with an empty list lets addClub and removeClub unwrap the value with !!.
        clubs.value = ArrayList<Club>()
    }

    fun addClub(club: Club) {
        val _clubs = clubs.value
        _clubs!!.add(club)
        clubs.value = _clubs
    }

    fun removeClub(club: Club) {
        val _clubs = clubs.value
        _clubs!!.remove(club)
        clubs.value = _clubs
    }

    fun clubs(): LiveData<ArrayList<Club>> {
        return clubs
    }

    fun displayClubFeeds(): LiveData<Boolean> {
        return displayClubsFeed
    }

    fun setDisplayClubsFeed(checked: Boolean) {
        displayClubsFeed.value = checked
    }
}
