package app.ipaddress

import app.ipaddress.api.IpService
import backend.LocalBackend
import kotlinx.coroutines.runBlocking
import network.BackendHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class IpAddressRepositoryTest {

    /** The start's IP look-up goes to the backend the setting names and keeps the address for the Remote-IP header. */
    @Test
    fun fetchesTheAddressFromTheBackendAndKeepsIt() = runBlocking {
        LocalBackend.start()
        val service = Retrofit.Builder()
            .baseUrl(BackendHost.url("https://api.app.example/api/v2_7/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IpService::class.java)
        val repository = IpAddressRepository(service)

        assertEquals("127.0.0.1", repository.fetchIp())
        LocalBackend.stop()
        // Kept: no second call, the address stays readable once the backend is gone.
        assertEquals("127.0.0.1", repository.fetchIp())
        assertEquals("127.0.0.1", repository.currentIp())
    }
}
