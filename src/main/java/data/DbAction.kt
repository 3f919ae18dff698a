package data

/** What a write does to a table row. */
sealed class DbAction {
    object Insert : DbAction()
    object Update : DbAction()
    object Delete : DbAction()
}
