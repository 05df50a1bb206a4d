/*
 * Holds the unlock methods read from a restricted-article error body, so code catching this
 * IOException subtype can see how access could be granted.
 */
package fr.quanevia.ws.backend.exceptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticlePaymentRequiredException(val paymentInfo: ArticlePaymentInfo) : BackendException2() {

    @Keep
    data class ArticlePaymentInfo(
            @SerializedName("access_unlock_methods")
            val accessUnlockMethods: List<AccessUnlockMethods>) {

        @Keep
        data class AccessUnlockMethods(val type: String)
    }
}
