/*
 * Gson fills pictures from the data key, and outside code can only read it.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PoiPictures {

	@Expose
	@SerializedName("data")
	var pictures: ArrayList<PoiPicture>? = null
		private set
}
