package callbacks

/**
 * Marks a view contract that receives item events of its list.
 */
interface ItemListener
