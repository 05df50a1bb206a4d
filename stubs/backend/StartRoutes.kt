// Stand-in for the backend's start-up endpoints (IP, countries, features, device): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** What the app asks before anyone signs in. */
object StartRoutes {
    private val countries = listOf("FR" to "France", "BE" to "Belgique", "CH" to "Suisse", "CA" to "Canada",
        "GB" to "United Kingdom", "US" to "United States", "ES" to "España", "IT" to "Italia", "DE" to "Deutschland")

    fun register(routes: Routes) {
        val store = LocalBackend.store

        // The caller's address as the server sees it (IpService.fetchIp).
        routes.add("GET", "ip", auth = false) { call ->
            Reply(200, JsonObject().apply { addProperty("ip", call.remoteIp) })
        }

        // The country list; the caller's country (from the Country-Code header) comes first.
        routes.add("GET", "countries", auth = false) { call ->
            val mine = call.headers["country-code"]?.uppercase()
            data(JsonArray().apply {
                countries.sortedBy { if (it.first == mine) 0 else 1 }.forEach { (code, name) ->
                    add(JsonObject().apply {
                        addProperty("country_code", code); addProperty("localized_name", name); addProperty("name", name)
                    })
                }
            })
        }

        routes.add("GET", "features", auth = false) { _ ->
            data { add("features", store.features.deepCopy()) }
        }

        // The accounts made on a device, keyed by the app's persistent device id.
        routes.add("GET", "devices/persistent_user", auth = false) { call ->
            val id = call.require("persistent_device_id")
            val device = store.devices.getOrPut(id) { BackendStore.Device(id) }
            data {
                add("persistent_user", JsonObject().apply {
                    addProperty("uuid", device.persistentUserId)
                    add("user_ids", JsonArray().apply { device.userIds.forEach { add(it) } })
                })
            }
        }

        // Device facts of the signed-in user (os, app version, push token…), kept as given.
        routes.add("PUT", "me/device") { call ->
            val me = call.user()
            val device = store.devices.values.firstOrNull { me.uuid in it.userIds }
                ?: store.devices.getOrPut("user:${me.uuid}") { BackendStore.Device("user:${me.uuid}").also { it.userIds += me.uuid } }
            call.params.filterKeys { it != "user_id" && it != "auth_token" }.forEach { (k, v) -> device.fields[k] = v }
            call.headers["amplitude-device-id"]?.let { device.fields["amplitude_device_id"] = it }
            noContent()
        }

        // Files uploaded with posts, pictures and clubs (LocalBackend.keepFile).
        routes.add("GET", "files/{id}", auth = false) { call ->
            val bytes = store.files[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            Reply(200, bytes, "application/octet-stream")
        }
        // The catalogue's pictures (LocalBackend.placeholder): one disc each, its hue from its name (names a digit apart get far hues).
        routes.add("GET", "placeholders/{name}", auth = false) { call ->
            val size = 96
            val image = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
            val colour = Color.HSBtoRGB((call.path("name").hashCode() * 0.618034).mod(1.0).toFloat(), 0.6f, 0.85f)
            for (y in 0 until size) for (x in 0 until size) {
                if ((x - size / 2) * (x - size / 2) + (y - size / 2) * (y - size / 2) <= size * size / 5) image.setRGB(x, y, colour)
            }
            Reply(200, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
        }
    }
}
