/*
 * Holds one inbox message row, with value equality over all seven fields.
 */
package app.inbox.model

class InboxEntity(
	val id: Long,
	val campaignId: String,
	var clicked: Int,
	val tag: String,
	val receivedTime: Long,
	val expiry: Long,
	val payload: String
) {
	/**
	 * Every field is compared, including the mutable clicked, so changing clicked changes whether
	 * two instances are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is InboxEntity) return false
		
		if (id != other.id) return false
		if (campaignId != other.campaignId) return false
		if (clicked != other.clicked) return false
		if (tag != other.tag) return false
		if (receivedTime != other.receivedTime) return false
		if (expiry != other.expiry) return false
		if (payload != other.payload) return false
		
		return true
	}
	
	/**
	 * Folds the same fields that equals compares, with multiplier 31, so equal instances get equal
	 * hashes; because clicked is a var, changing it while the instance is a key in a hash map or
	 * set leaves it stored under its old hash.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + campaignId.hashCode()
		result = 31 * result + clicked.hashCode()
		result = 31 * result + tag.hashCode()
		result = 31 * result + receivedTime.hashCode()
		result = 31 * result + expiry.hashCode()
		result = 31 * result + payload.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "InboxEntity(id=$id, campaignId=$campaignId, isClicked=$clicked, tag=$tag, receivedTime=$receivedTime, expiry=$expiry, payload=$payload)"
	}
}
