package app.extensions

/** Base of the update events the user and purchase flows emit to their collectors. */
abstract class UpdateBase
