package fr.quanevia.genderchecker.data.service

import fr.quanevia.genderchecker.data.model.response.GenderVerificationResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The member's selfie sent for the gender check; the server answers with the check's status. */
interface GenderVerificationService {

    @Multipart
    @POST("me/gender_verification")
    suspend fun verifyGender(@Part selfie: MultipartBody.Part): GenderVerificationResponse
}
