/*
 * Marker interface adding no members to ListItem; CountableItem extends it.
 */
package app.items2

import app.list.ListItem

interface DisplayItem : ListItem
