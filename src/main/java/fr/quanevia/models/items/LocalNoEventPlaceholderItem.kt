/*
 * Marker item that carries only the LOCAL_NO_EVENT_PLACEHOLDER type and inherits everything else.
 */
package fr.quanevia.models.items

class LocalNoEventPlaceholderItem : Item(ItemType.LOCAL_NO_EVENT_PLACEHOLDER)
