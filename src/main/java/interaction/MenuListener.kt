package interaction

/**
 * Marks a view contract that receives its menu's choices.
 */
interface MenuListener
