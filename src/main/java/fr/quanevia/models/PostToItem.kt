package fr.quanevia.models

import fr.quanevia.common.domain.model.FeedItem

/** The post as a feed item of type post (what the post screens and the "post created" notification open). */
fun Post.toItem(): FeedItem.Item = FeedItem.Item(this, FeedItem.ItemType.POST)
