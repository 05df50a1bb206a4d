/*
 * Event that carries a newly created comment and the comment list around it.
 */
package fr.quanevia.business.post.events

import fr.quanevia.models.Comment

class CommentSentEvent(var comment: Comment, val comments: ArrayList<Comment>)
