/*
 * Retrofit asks get for each service method's return type and receives an ObservableAdapter only
 * for a parameterized Observable. The adapter records the body type for Retrofit's converter and
 * whether the caller wants the whole Response. adapt builds a cold Observable: each subscriber
 * clones the call, runs it blocking, and turns the outcome into one value, completion or a
 * RetrofitException. Nothing runs until subscription.
 */
package fr.quanevia.ws.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets the legacy {@code WS*Service} methods return {@code Observable<T>} (or {@code Observable<Response<T>>}): the call
 * runs when the observable is subscribed to, on the subscriber's scheduler. Failures reach the subscriber as
 * {@link RetrofitException}: NETWORK for an I/O failure, NOT_FOUND for a 404, HTTP for another error status, UNEXPECTED
 * otherwise. Other return types ({@code Call<T>}) are left to Retrofit's own adapter.
 */
public final class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private RxErrorHandlingCallAdapterFactory() {
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Returning null makes Retrofit try the next factory. A raw Observable is declined as
        // well, because its element type cannot be read.
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // For Observable<Response<User>>, observed is Response<User>, wantsResponse is true and
        // bodyType is User. For Observable<User>, observed and bodyType are both User and
        // wantsResponse is false.
        Type observed = getParameterUpperBound(0, (ParameterizedType) returnType);
        boolean wantsResponse = getRawType(observed) == Response.class;
        Type bodyType = wantsResponse && observed instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) observed) : observed;
        return new ObservableAdapter(bodyType, wantsResponse, retrofit);
    }

    private static final class ObservableAdapter implements CallAdapter<Object, Observable<?>> {
        private final Type bodyType;
        private final boolean wantsResponse;
        private final Retrofit retrofit;

        ObservableAdapter(Type bodyType, boolean wantsResponse, Retrofit retrofit) {
            this.bodyType = bodyType;
            this.wantsResponse = wantsResponse;
            this.retrofit = retrofit;
        }

        @NonNull
        @Override
        public Type responseType() {
            // Retrofit picks the converter from this type, so the body is decoded as the inner
            // type even when the caller receives a Response.
            return bodyType;
        }

        @NonNull
        @Override
        public Observable<?> adapt(@NonNull Call<Object> call) {
            return Observable.create(emitter -> {
                // Each subscription runs its own copy of the call.
                Call<Object> running = call.clone();
                // Disposing the subscription cancels the running clone, which stops the request on
                // the subscriber's thread.
                emitter.setCancellable(running::cancel);
                Response<Object> response;
                try {
                    // Blocks the subscribing thread until the answer arrives or the call fails.
                    response = running.execute();
                } catch (IOException e) {
                    // After disposal, cancel makes execute fail; calling onError on a disposed
                    // emitter would send the error to the global RxJava error handler instead of
                    // the subscriber.
                    if (!emitter.isDisposed()) emitter.onError(RetrofitException.networkError(e));
                    return;
                } catch (Throwable t) {
                    if (!emitter.isDisposed()) emitter.onError(RetrofitException.unexpectedError(t));
                    return;
                }
                if (emitter.isDisposed()) return;
                String url = response.raw().request().url().toString();
                // In Response mode every status, errors included, is emitted as a value, and no
                // RetrofitException is raised.
                if (wantsResponse) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (response.isSuccessful()) {
                    Object body = response.body();
                    // A successful answer with no body, such as 204, completes without emitting
                    // any value.
                    if (body != null) {
                        emitter.onNext(body);
                    }
                    emitter.onComplete();
                } else if (response.code() == 404) {
                    emitter.onError(RetrofitException.notFoundError(url, response, retrofit));
                } else {
                    emitter.onError(RetrofitException.httpError(url, response, retrofit));
                }
            });
        }
    }
}
