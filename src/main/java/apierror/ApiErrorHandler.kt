/*
 * Turns a failed HTTP response into a typed exception and returns quietly on success. The error
 * body is parsed once, then the status code picks the exception. A 400 checks the parsed flags in
 * a fixed order, and 403 and 404 map directly. Every other path ends in BackendException,
 * including a 400 whose body matches no flag or could not be parsed.
 */
package apierror

import retrofit2.Response as HttpResponse
import fr.quanevia.ws.backend.exceptions.BackendException
import fr.quanevia.ws.backend.exceptions.ConflictException
import fr.quanevia.ws.backend.exceptions.ExistingEmailException
import fr.quanevia.ws.backend.exceptions.ForbiddenException
import fr.quanevia.ws.backend.exceptions.NetworkException
import fr.quanevia.ws.backend.exceptions.NotFoundException
import fr.quanevia.ws.backend.exceptions.UserNotFoundException
import fr.quanevia.ws.backend.exceptions.UsernameNotSetException

@Throws(BackendException::class, UsernameNotSetException::class, ExistingEmailException::class, NetworkException::class, ConflictException::class, ForbiddenException::class, NotFoundException::class, UserNotFoundException::class)
fun HttpResponse<*>.checkResponse() {
    if (isSuccessful) return
    val errorResponse = ApiErrorParser.parse(this)

    when(code()){
        // The first matching flag wins. For example, a message containing both INVALID_CREDENTIALS
        // and EXISTING_EMAIL throws NetworkException.
        400 -> {
            if (errorResponse?.isInvalidCredentials == true)
                throw NetworkException()
            if (errorResponse?.isExistingEmail == true)
                throw ExistingEmailException()
            if (errorResponse?.isUsernameNotSet == true)
                throw UsernameNotSetException()
            if (errorResponse?.isUserNotFound == true)
                throw UserNotFoundException()
            if (errorResponse?.isFacebookAccountMissing == true)
                throw ConflictException()
        }
        403 -> throw ForbiddenException()
        404 -> throw NotFoundException()
    }

    throw BackendException()
}
