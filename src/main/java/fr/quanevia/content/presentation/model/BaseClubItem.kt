package fr.quanevia.content.presentation.model

/** A group row of a list, known by its id (`ClubItemUIModel` is one). */
abstract class BaseClubItem(open val id: String)
