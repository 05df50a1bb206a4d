package app.ipaddress.api

import fr.quanevia.ipaddress.data.response.IpResponse
import retrofit2.http.GET

/** The device's public address, as the backend sees the call. */
interface IpService {
    @GET("ip")
    suspend fun fetchIp(): IpResponse
}
