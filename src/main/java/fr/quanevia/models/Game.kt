/*
 * Holds one game as Gson reads it from JSON, with each property left null unless its key is
 * present. Winners and brand reuse DaoUser. The class is Serializable so Java serialization can
 * carry whole instances.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.dao.DaoUser
import java.io.Serializable

class Game :Serializable{
	@SerializedName("starts_at")
	@Expose
	var startsAt: Double? = null
	@SerializedName("winners")
	@Expose
	var winners: ArrayList<DaoUser>? = null
	@SerializedName("price_pictures")
	@Expose
	var pricePictures: ArrayList<String>? = null
	@SerializedName("price_name")
	@Expose
	var priceName: String? = null
	@SerializedName("price_description")
	@Expose
	var priceDescription: String? = null
	/**
	 * The JSON key game_id lands in uuid, and the Parcelable wrapper reads and writes this
	 * property by the name uuid.
	 */
	@SerializedName("game_id")
	@Expose
	var uuid: String? = null
	@SerializedName("game_description")
	@Expose
	var gameDescription: String? = null
	@SerializedName("ends_at")
	@Expose
	var endsAt: Double? = null
	@SerializedName("closing_message")
	@Expose
	var closingMessage: String? = null
	@SerializedName("brand")
	@Expose
	var brand: DaoUser? = null
	@SerializedName("rule_url")
	@Expose
	var ruleUrl: String? = null
}
