package app.user

/** The signed-in member's account: the one type app.repository.UserRepository2 (app.maternity.UserSynchronizer). */
typealias UserRepository2 = app.repository.UserRepository2
