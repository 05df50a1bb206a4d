/*
 * Covers the club model's member-count formatting, its conversion to the simple form, its equality
 * and hashing, and a Parcel round trip.
 */
package fr.quanevia.models

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClubTest {

    @Test
    fun memberCountIsShortenedToThousandsFrom1000() {
        assertEquals("999", Club(momsCount = 999).getMomsCount())
        // From 1000 on, counts are written in thousands with one decimal: 1250 / 1000 = 1.25,
        // shown as 1.3k, while 999 stays as is and a default club gives 0.
        assertEquals("1.3k", Club(momsCount = 1250).getMomsCount())
        assertEquals("0", Club().getMomsCount())
    }

    @Test
    fun simpleClubHasJoinedOnlyForMembersAndAdmins() {
        val member = Club(uuid = "c1", name = "Moms", level = "member", momsCount = 3).toSimpleClub()
        assertEquals("c1", member.uuid)
        assertTrue(member.joined)
        assertTrue(Club(level = "admin").toSimpleClub().joined)
        // In these cases joined is true for the member and admin levels and false for not_member.
        assertFalse(Club(level = "not_member").toSimpleClub().joined)
    }

    @Test
    fun clubsThatAreEqualHashAlike() {
        val seen = Club(uuid = "c1", unreads = 2, name = "Moms")
        // This differs in name and isSelected yet equals the first club, so neither field takes
        // part in equals or hashCode.
        val again = Club(uuid = "c1", unreads = 2, name = "Moms of May", isSelected = true)
        assertEquals(seen, again)
        assertEquals(1, hashSetOf(seen, again).size)
    }

    @Test
    fun aClubPassedAsAParcelKeepsItsTopics() {
        val club = Club(uuid = "c1", name = "Moms", momsCount = 3).apply { topics["t-sleep"] = "Sleep" }
        val parcel = Parcel.obtain()
        club.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts from the first written value.
        parcel.setDataPosition(0)
        val read = Club.CREATOR.createFromParcel(parcel)
        assertEquals(mapOf("t-sleep" to "Sleep"), read.topics)
        assertEquals(3, read.momsCount)
    }
}
