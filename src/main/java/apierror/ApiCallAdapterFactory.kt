package apierror

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The call adapters of the Koin-built Retrofit (`app.di2.NetworkModule`). Its interfaces are `suspend` functions, which
 * Retrofit runs itself, and `ErrorInterceptor` has already turned every failed response into the app's typed exceptions
 * by then, so no return type needs adapting: each lookup defers to Retrofit's built-in adapters.
 */
class ApiCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null

    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = ApiCallAdapterFactory()
    }
}
