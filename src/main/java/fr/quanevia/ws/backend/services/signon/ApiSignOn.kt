/*
 * Calls the sign-on endpoints of WSSignOnService and interprets the username check results. The
 * Facebook sign-on, sign-in, sign-up and password reset methods fill a HashMap of snake_case form
 * keys and run the Retrofit call synchronously. They turn an IOException into
 * NoInternetConnexionException and let WSUtils.throwsIfNotSuccessful reject error replies before
 * returning the decoded Session. checkUsername instead returns an Observable that
 * CheckUserNameRequest subscribes to. The helpers at the end map its status string to a toast, a
 * message or a Boolean.
 */
package fr.quanevia.ws.backend.services.signon

import android.content.Context
import fr.quanevia.R
import fr.quanevia.utils.AppInfo
import fr.quanevia.models.CheckUsername
import fr.quanevia.models.Session
import fr.quanevia.utils.ToastUtils
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable
import java.io.IOException
import java.util.HashMap
import retrofit2.Response

object ApiSignOn {
    @Throws(WSGenericException::class)
    fun signOnFacebook(username: String?, firstname: String?, lastname: String?,
                       email: String, fbId: String, fbToken: String,
                       gender: String?, birthday: String?,
                       persistentDeviceId: String): Session {
        // Optional arguments are added only when non-null, so the key is absent rather than empty;
        // for example username = null and gender = "f" gives a map with gender but no username.
        // email, fb_id, fb_token and persistent_device_id are always sent.
        val params = HashMap<String, String>()
        if (username != null) {
            params["username"] = username
        }
        if (firstname != null) {
            params["first_name"] = firstname
        }
        if (lastname != null) {
            params["last_name"] = lastname
        }
        params["email"] = email
        params.put("fb_id", fbId)
        params.put("fb_token", fbToken)
        if (gender != null) {
            params.put("gender", gender)
        }
        if (birthday != null) {
            params.put("birthday", birthday)
        }
        params.put("persistent_device_id", persistentDeviceId)

        val call = WSServiceGenerator.createService(WSSignOnService::class.java).signOnFacebook(params)
        var response: Response<Session>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        // The !! assumes a successful reply carries a Session; an empty body raises
        // NullPointerException here.
        return response.body()!!
    }



    @Throws(WSGenericException::class)
    fun signIn(login: String, password: String, username: String?, persistentDeviceId: String): Session {
        // login, password and persistent_device_id are always sent, and username only when
        // non-null.
        val params = HashMap<String, String>()
        params.put("login", login)
        params.put("password", password)
        params.put("persistent_device_id", persistentDeviceId)
        if (username != null) {
            params.put("username", username)
        }

        val call = WSServiceGenerator.createService(WSSignOnService::class.java).signIn(params)
        var response: Response<Session>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun signUp(email: String, password: String, firstname: String?, username: String?, persistentDeviceId: String): Session {
        // first_name and username are optional and are left out of the form when null.
        val params = HashMap<String, String>()
        params.put("email", email)
        params.put("password", password)
        params.put("persistent_device_id", persistentDeviceId)
        if (firstname != null) {
            params.put("first_name", firstname)
        }
        if (username != null) {
            params.put("username", username)
        }

        val call = WSServiceGenerator.createService(WSSignOnService::class.java).signUp(params)
        var response: Response<Session>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun passwordForgotten(login: String) {
        val params = HashMap<String, String>()
        params.put("login", login)

        // Only the login is sent and a successful reply has no body, so success is signalled just
        // by the absence of an exception.
        val call = WSServiceGenerator.createService(WSSignOnService::class.java).passwordForgotten(params)
        var response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    fun checkUsername(username: String): Observable<CheckUsername> {
        val params = HashMap<String, String>()
        params.put("username", username)

        // Nothing is sent here: the returned Observable performs the request only when subscribed,
        // which lets CheckUserNameRequest choose the threads and keep the subscription.
        val call = WSServiceGenerator.createService<WSSignOnService>(WSSignOnService::class.java).checkUsername(params)
        return call
    }


    fun handleNameInformationResponse(context: Context, name: String, testUsernameResponse: String?): Boolean {
        // A null status shows the generic error toast and yields false, the same outcome as any
        // unrecognised string after the when.
        if (testUsernameResponse == null) {
            ToastUtils.longToast(context, R.string.generic_error_message)
            return false
        }

        // Only USERNAME_OK returns true, and it shows no toast; the two known rejections show
        // their specific message.
        when (testUsernameResponse) {
            "INCORRECT_USERNAME" -> {
                ToastUtils.longToast(context, R.string.signup_username_incorrect)
                return false
            }
            "EXISTING_USERNAME" -> {
                ToastUtils.longToast(context, R.string.signup_username_unavailable)
                return false
            }
            "USERNAME_OK" -> return true
        }

        ToastUtils.longToast(context, R.string.generic_error_message)
        return false
    }

    fun getUserNameErrorMessage(testUsernameResponse: String?): String {
        // Takes no Context argument; the strings are resolved through AppInfo.getContext().
        val app = AppInfo.getContext()

        // USERNAME_OK falls into the else branch and also gives the generic error text, so the
        // result is only meaningful after isUserNameAvailable has returned false.
        return if (testUsernameResponse == null) {
            app.getString(R.string.generic_error_message)
        } else if (testUsernameResponse == "INCORRECT_USERNAME") {
            app.getString(R.string.signup_username_incorrect)
        } else if (testUsernameResponse == "EXISTING_USERNAME") {
            app.getString(R.string.signup_username_unavailable)
        } else {
            app.getString(R.string.generic_error_message)
        }
    }

    /**
     * The comparison is exact and case-sensitive, so "username_ok" or a padded string counts as
     * unavailable.
     */
    fun isUserNameAvailable(response: String): Boolean = response == "USERNAME_OK"
}
