// Stand-in for the backend's account endpoints (sign up, sign in, me, opt-ins): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Accounts and sessions: sign up and sign in give a token, `me` reads and changes the signed-in user. */
object AccountRoutes {
    /** Fields a client may set on its own profile (PUT me, users/setup). */
    private val profileFields = setOf("first_name", "last_name", "username", "birthday", "city", "country_code", "post_code",
        "due_date", "description", "lat", "lng", "home_lat", "home_lng", "private", "push_opt_in", "advertising_id",
        "is_trying", "trying_date", "channel", "picture_url", "cc_notif_count", "algo_version", "locale", "time_zone", "app_version")

    fun register(routes: Routes) {
        val store = LocalBackend.store

        routes.add("POST", "users/signup", auth = false) { call -> signUp(call, null) }
        routes.add("POST", "users/fb_signup", auth = false) { call -> signUp(call, "fb_id") }
        routes.add("POST", "users/google_signup", auth = false) { call -> signUp(call, "google_id") }

        routes.add("POST", "users/signin", auth = false) { call ->
            val login = call.param("login") ?: call.require("email")
            val user = store.userByLogin(login) ?: throw ApiFailure(400, "User not found")
            if (user.password != call.require("password")) throw ApiFailure(400, "INVALID_CREDENTIALS")
            refuseIfBanned(user)
            data(store.sessionJson(user, store.newSession(user), false, device(call, user)))
        }
        routes.add("POST", "users/fb_login", auth = false) { call -> socialSignIn(call, "fb_id", "FACEBOOK_ACCOUNT_DOES_NOT_EXIST") }
        routes.add("POST", "users/google_login", auth = false) { call -> socialSignIn(call, "google_id", "GOOGLE_ACCOUNT_DOES_NOT_EXIST") }

        // "OK" when the name is free, else the error word the sign-up screens show.
        routes.add("GET", "user/check_name", auth = false) { call ->
            val name = call.require("username")
            val taken = store.users.values.any { !it.deleted && (it.fields["username"] as? String).equals(name, true) && it != call.me }
            Reply(200, JsonObject().apply { addProperty("data", if (taken) "EXISTING_USERNAME" else "OK") })
        }
        routes.add("GET", "users/check_email", auth = false) { call ->
            val user = store.userByLogin(call.require("email"))
            data {
                addProperty("exists", user != null)
                user?.fields?.get("first_name")?.let { addProperty("first_name", it.toString()) }
            }
        }
        routes.add("POST", "passwords/forgot", auth = false) { call ->
            store.userByLogin(call.param("login") ?: call.require("email")) ?: throw ApiFailure(400, "User not found")
            noContent()
        }

        routes.add("GET", "me") { call -> data(store.userJson(call.user().also { refuseIfBanned(it) }, call.me)) }
        routes.add("GET", "user/get_user_description") { call ->
            val who = call.param("user_id_to_describe") ?: call.param("other_user_id") ?: call.param("uuid") ?: call.user().uuid
            // Her own profile (the start reads her "me" here) is refused while she is banned.
            if (who == call.user().uuid) refuseIfBanned(call.user())
            data(store.userJson(store.users[who] ?: throw ApiFailure(404, "User not found"), call.me))
        }
        routes.add("GET", "users/{uuid}") { call ->
            val user = store.users[call.path("uuid")]?.takeIf { !it.deleted } ?: throw ApiFailure(404, "User not found")
            data(store.userJson(user, call.me))
        }
        routes.add("PUT", "me") { call -> updateMe(call) }
        // Clears one of the user's own profile fields (the profile's birthday reset).
        routes.add("DELETE", "users/{uuid}/property") { call ->
            val me = call.user()
            if (me.uuid != call.path("uuid")) throw ApiFailure(403, "FORBIDDEN")
            val property = call.require("property")
            if (property !in profileFields) throw ApiFailure(400, "INVALID_PARAMETER property")
            me.fields.remove(property)
            noContent()
        }
        routes.add("POST", "users/setup") { call -> updateMe(call) }
        routes.add("PUT", "users/{uuid}/update_password") { call ->
            val me = call.user()
            if (me.uuid != call.path("uuid")) throw ApiFailure(403, "FORBIDDEN")
            if (me.password != call.require("current_password")) throw ApiFailure(400, "INCORRECT_CURRENT_PASSWORD")
            me.password = call.require("new_password")
            noContent()
        }
        routes.add("DELETE", "me") { call -> deleteUser(call.user()) }
        routes.add("DELETE", "users/{uuid}") { call ->
            if (call.user().uuid != call.path("uuid")) throw ApiFailure(403, "FORBIDDEN")
            deleteUser(call.user())
        }
        // Ends the session the call carries: later calls with this token get 401.
        routes.add("PUT", "me/logout") { call ->
            store.sessions.remove(call.param("auth_token"))
            noContent()
        }
        routes.add("GET", "me/firebase_token") { call -> Reply(200, JsonObject().apply { addProperty("data", call.user().firebaseToken) }) }

        // Unread counts and the ban state, counted from the notifications and follow demands.
        routes.add("GET", "me/config") { call ->
            val me = call.user()
            data {
                addProperty("is_blacklisted", bannedUntil(me) != null)
                addProperty("blacklisted_until", bannedUntil(me) ?: 0)
                addProperty("unread_notifications_count", store.notifications.count { it.userId == me.uuid && !it.read })
                addProperty("unread_demands_count", store.notifications.count { it.userId == me.uuid && !it.read && it.kind == "demand" })
                addProperty("unread_clubs_posts_count", store.notifications.count { it.userId == me.uuid && !it.read && it.kind == "club_post" })
                store.notifications.lastOrNull { it.userId == me.uuid && !it.read }
                    ?.let { add("highlighted_notification", store.notificationJson(it, me)) }
            }
        }
        routes.add("POST", "me/session_log") { _ -> noContent() }

        routes.add("POST", "rgpd/optin") { call ->
            store.optIns.getOrPut(call.user().uuid) { LinkedHashSet() } += call.require("optin_type")
            noContent()
        }
        routes.add("GET", "rgpd/optins") { call ->
            data {
                // As objects: the legacy OptIn model reads optin_type.
                add("optins", JsonArray().apply {
                    store.optIns[call.user().uuid].orEmpty().forEach { add(JsonObject().apply { addProperty("optin_type", it) }) }
                })
            }
        }

        // Email verification: the code is the last six digits of the user's uuid hash, sent "by mail" to nobody.
        routes.add("POST", "users/{uuid}/email_verification") { _ -> noContent() }
        routes.add("PUT", "users/{uuid}/email_verification") { call ->
            val me = call.user()
            val ok = call.require("email_verification_code") == verificationCode(me)
            if (ok) me.fields["should_verify_email"] = false
            data { addProperty("status", if (ok) "OK" else "WRONG_CODE_PROVIDED") }
        }
    }

    /** A ban is set on a user as `fields["banned_until"]` (epoch seconds); it holds while that time is ahead. */
    fun bannedUntil(user: BackendStore.User): Long? =
        (user.fields["banned_until"] as? Number)?.toLong()?.takeIf { it > LocalBackend.store.now() }

    /** A banned member's sign-in and her own profile answer the ban, with its end (`banned_until`). */
    private fun refuseIfBanned(user: BackendStore.User) {
        bannedUntil(user)?.let { throw ApiFailure(400, "BLACKLISTED", mapOf("banned_until" to it)) }
    }

    fun verificationCode(user: BackendStore.User): String = "%06d".format(Math.floorMod(user.uuid.hashCode(), 1_000_000))

    private fun signUp(call: Call, socialKey: String?): Reply {
        val store = LocalBackend.store
        val email = call.require("email")
        if (store.userByLogin(email) != null) throw ApiFailure(400, "EXISTING_EMAIL")
        val username = call.param("username")
        if (username != null && store.userByLogin(username) != null) throw ApiFailure(400, "EXISTING_USERNAME")
        val password = if (socialKey == null) call.require("password") else null
        val user = BackendStore.User(java.util.UUID.randomUUID().toString(), email, password)
        user.createdAt = store.now()
        socialKey?.let { user.fields[it] = call.require(it) }
        for (key in profileFields) call.param(key)?.let { user.fields[key] = it }
        // The app sends no username: she gets her first name's, lower-cased, numbered from 2 while it is taken.
        val base = call.param("first_name").orEmpty().lowercase().filter { it.isLetterOrDigit() }.ifEmpty { "member" }
        if (username == null) user.fields["username"] = generateSequence(1) { it + 1 }.map { if (it == 1) base else "$base$it" }.first { store.userByLogin(it) == null }
        call.body().get("is_trying")?.takeIf { it.isJsonPrimitive }?.let { user.fields["is_trying"] = it.asBoolean }
        user.fields.putIfAbsent("country_code", call.headers["country-code"]?.uppercase() ?: "FR")
        store.users[user.uuid] = user
        // The relative the app sends (her pregnancy or her child), with its stages.
        call.body().get("relatives")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { OnboardingRoutes.add(user.uuid, it.asJsonObject) }
        return data(store.sessionJson(user, store.newSession(user), true, device(call, user)))
    }

    private fun socialSignIn(call: Call, key: String, missing: String): Reply {
        val store = LocalBackend.store
        val id = call.require(key)
        val user = store.users.values.firstOrNull { !it.deleted && it.fields[key] == id } ?: throw ApiFailure(400, missing)
        return data(store.sessionJson(user, store.newSession(user), false, device(call, user)))
    }

    /** The device the call names (persistent_device_id), which now knows this account. */
    private fun device(call: Call, user: BackendStore.User): BackendStore.Device? {
        val id = call.param("persistent_device_id") ?: return null
        return LocalBackend.store.devices.getOrPut(id) { BackendStore.Device(id) }.also { it.userIds += user.uuid }
    }

    private fun updateMe(call: Call): Reply {
        val store = LocalBackend.store
        val me = call.user()
        val body = call.body()
        call.param("username")?.let { name ->
            if (store.users.values.any { it != me && !it.deleted && (it.fields["username"] as? String).equals(name, true) }) {
                throw ApiFailure(400, "EXISTING_USERNAME")
            }
        }
        for ((key, value) in body.entrySet()) {
            if (key in profileFields && value.isJsonPrimitive) {
                val p = value.asJsonPrimitive
                me.fields[key] = when {
                    p.isBoolean -> p.asBoolean
                    p.isNumber -> p.asNumber
                    else -> p.asString
                }
            }
        }
        // The topics she follows, as their uuids (the topic settings send the whole list).
        body.get("topics")?.takeIf { it.isJsonArray }?.let { ids -> store.selectedTopics[me.uuid] = ids.asJsonArray.map { it.asString }.filter { it in store.topics }.toCollection(LinkedHashSet()) }
        call.param("email")?.let { me.email = it }
        val token = call.param("auth_token") ?: ""
        return data(store.sessionJson(me, token, false, null))
    }

    private fun deleteUser(user: BackendStore.User): Reply {
        val store = LocalBackend.store
        user.deleted = true
        store.sessions.values.removeIf { it == user.uuid }
        return noContent()
    }
}
