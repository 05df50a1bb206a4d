/*
 * Fixed followed-mom aggregate id, and offsets added to post-id hashes.
 */
package fr.quanevia.push

enum class PushAggregateDefinedIds (val value : Int) {
    FOLLOWED_MOM_WROTE_MESSAGE(1),
    COMMENT_COMMENT(2),
    LIKE(3),
    LIKE_OR_COMMENT_MY_POST(4)
}
