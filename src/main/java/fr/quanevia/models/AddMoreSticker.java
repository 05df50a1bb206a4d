package fr.quanevia.models;

/**
 * Marker type for the "add more stickers" entry.
 */
public class AddMoreSticker extends Sticker {
}
