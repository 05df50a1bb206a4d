/*
 * Reads a follow demand's two statuses through the same Gson type adapters the network layer
 * registers. It checks which wire name maps to which status and how unknown names fall back. It
 * also checks that writing a status gives back its wire name.
 */
package fr.quanevia.models

import com.google.gson.GsonBuilder
import fr.quanevia.models.serializers.DemandUserDemandStatusAdapter
import fr.quanevia.models.serializers.DemandUserUserStatusAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A follow demand's statuses as the backend sends them, read the way the network layer registers its adapters. */
class DemandUserStatusTest {
    private val gson = GsonBuilder()
        .registerTypeAdapter(DemandUser.DemandStatus::class.java, DemandUserDemandStatusAdapter)
        .registerTypeAdapter(DemandUser.UserStatus::class.java, DemandUserUserStatusAdapter)
        .create()

    /**
     * The values go into the JSON as they are, so callers pass quoted strings or the bare token
     * null.
     */
    private fun read(userStatus: String, demandStatus: String) =
        gson.fromJson("""{"uuid":"u1","user_status":$userStatus,"demand_status":$demandStatus}""", DemandUser::class.java)

    @Test
    fun wireValuesMapToStatusesAndOnlyDefaultMayFollow() {
        val pending = read("\"blocked_by\"", "\"pending\"")
        assertEquals(DemandUser.UserStatus.BLOCKED_BY, pending.userStatus)
        assertEquals(DemandUser.DemandStatus.PENDING, pending.demandStatus)
        // BLOCKED_BY may not follow, while DEFAULT, checked below, may.
        assertFalse(pending.userStatus!!.canFollow())
        assertEquals(DemandUser.DemandStatus.ACCEPTED, read("\"default\"", "\"accepted\"").demandStatus)
        assertTrue(read("\"default\"", "\"rejected\"").userStatus!!.canFollow())
        assertEquals("{\"user_status\":\"followed\",\"demand_status\":\"rejected\"}",
            gson.toJson(mapOf("user_status" to DemandUser.UserStatus.FOLLOWED, "demand_status" to DemandUser.DemandStatus.REJECTED)))
    }

    @Test
    fun unknownValuesFallBackDifferentlyPerStatus() {
        // For unknown names, the user status falls back to DEFAULT while the demand status becomes
        // null.
        val odd = read("\"superfan\"", "\"lost\"")
        assertEquals(DemandUser.UserStatus.DEFAULT, odd.userStatus)
        assertNull(odd.demandStatus)
        assertNull(read("null", "null").userStatus) // a JSON null is no status at all
    }
}
