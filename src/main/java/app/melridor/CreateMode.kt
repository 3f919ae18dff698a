package app.melridor

/**
 * The steps of creating a work: the novel's details, its chat characters, or a cartoon's pages.
 */
enum class CreateMode {
    CREATE_NOVEL,
    CREATE_CHARACTER,
    CREATE_CARTOON
}
