/*
 * Turns an unsuccessful Retrofit response into a typed exception and returns silently on success.
 * The status code chooses the branch. For 400, the parsed error body is tested one check at a time
 * in a fixed order. WSUtils exposes the extension as a static method for callers that cannot use
 * extension syntax.
 */
package fr.quanevia.ws.backend

import fr.quanevia.ws.backend.exceptions.EmailNotAvailableErrorException
import fr.quanevia.ws.backend.exceptions.FacebookAccountDoesNotExist
import fr.quanevia.ws.backend.exceptions.ForbiddenException
import fr.quanevia.ws.backend.exceptions.InvalidCredentialsException
import fr.quanevia.ws.backend.exceptions.NotFoundException
import fr.quanevia.ws.backend.exceptions.UnexpectedErrorException
import fr.quanevia.ws.backend.exceptions.UserNotFoundErrorException
import fr.quanevia.ws.backend.exceptions.UsernameNotAvailableErrorException
import fr.quanevia.ws.backend.exceptions.UsernameNotSetException
import fr.quanevia.ws.backend.exceptions.WSGenericException

import retrofit2.Response

@Throws(WSGenericException::class)
fun Response<*>.throwsIfNotSuccessful() {
    if (isSuccessful) return

    // Parsing runs before the code is checked, so the error body is read for every failure,
    // including 403 and 404 where the result goes unused.
    val apiError = WSErrorUtils.parseErrorString(this)
    val code = this.code()
    when(code) {
        400 -> {
            // The first true check wins. For example, a message containing both
            // INVALID_CREDENTIALS and EXISTING_EMAIL throws InvalidCredentialsException. A null
            // apiError makes every test false.
            when {
                apiError?.isInvalidCredentials == true -> throw InvalidCredentialsException()
                apiError?.emailNotAvailable == true -> throw EmailNotAvailableErrorException()
                apiError?.usernameNotAvailable == true -> throw UsernameNotAvailableErrorException()
                apiError?.usernameNotSet == true -> throw UsernameNotSetException()
                apiError?.isUserNotFound == true -> throw UserNotFoundErrorException()
                apiError?.facebookAccountDoesNotExist == true -> throw FacebookAccountDoesNotExist()
            }
            // This is reached when no check matched, which includes the case where the body could
            // not be parsed.
            throw UnexpectedErrorException()
        }
        403 -> throw ForbiddenException()
        404 -> throw NotFoundException()
        else -> throw UnexpectedErrorException()
    }
}

/** The callers write `WSUtils.throwsIfNotSuccessful(response)`. */
object WSUtils {
    @JvmStatic
    @Throws(WSGenericException::class)
    fun throwsIfNotSuccessful(response: Response<*>) = response.throwsIfNotSuccessful()
}
