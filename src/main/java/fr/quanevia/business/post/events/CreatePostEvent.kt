/*
 * Event that describes a post creation request by its origin and its type.
 */
package fr.quanevia.business.post.events

class CreatePostEvent(val from: String, val type: String) {

    /**
     * True only when type is exactly "picture"; the comparison is case-sensitive.
     */
    fun picture(): Boolean {
        return this.type == "picture"
    }

    fun local(): Boolean {
        return this.type == "local"
    }
}
