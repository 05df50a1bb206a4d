/*
 * Declares the post item, an Item whose type is always fixed to POST.
 */
package fr.quanevia.models.items

class PostItem : Item {
    constructor() : super(ItemType.POST)
}
