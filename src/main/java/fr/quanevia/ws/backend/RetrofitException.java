/*
 * Wraps failures from Retrofit calls in one unchecked exception tagged with a Kind, so callers can
 * branch on getKind() instead of on exception types. The static factories pick the kind: HTTP and
 * NOT_FOUND build their message from the response status, while NETWORK and UNEXPECTED reuse the
 * cause's message and keep it as the cause.
 */
package fr.quanevia.ws.backend;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {

        // The message is the status code, a space, then the reason phrase, so a 500 with reason
        // "Internal Server Error" reads "500 Internal Server Error".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, RetrofitException.Kind.HTTP, null, retrofit);
    }

    public static RetrofitException notFoundError(String url, Response response, Retrofit retrofit) {

        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, RetrofitException.Kind.NOT_FOUND, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {

        return new RetrofitException(exception.getMessage(), null, null, RetrofitException.Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {

        return new RetrofitException(exception.getMessage(), null, null, RetrofitException.Kind.UNEXPECTED, exception, null);
    }

    private final RetrofitException.Kind kind;

    RetrofitException(String message, String url, Response response, RetrofitException.Kind kind, Throwable exception, Retrofit retrofit) {

        super(message, exception);
        this.kind = kind;
    }

    public RetrofitException.Kind getKind() {

        return kind;
    }

    public enum Kind {

        NETWORK, HTTP, NOT_FOUND, UNEXPECTED
    }
}
