package users

/** Whether a member is connected now and, when she is not, when she last was (milliseconds since the epoch). */
data class UserStatus(val isLive: Boolean? = null, val lastSeen: Long? = null)
