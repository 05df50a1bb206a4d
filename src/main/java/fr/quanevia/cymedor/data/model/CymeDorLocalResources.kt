/*
 * Lists resources, each with a URL, a name and an integer version, as a Gson data class marked
 * with @Keep and @Expose.
 */
package fr.quanevia.cymedor.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CymeDorLocalResources(
    @Expose val resources: List<CymeDorResource>
) {
    @Keep
    data class CymeDorResource(
        @Expose val url: String,
        @Expose val name: String,
        @Expose val version: Int
    )
}
