package rating

/**
 * A choice of the rating popup under the name list screens give it: its title, animation and icon.
 */
typealias RatingItem = RatingListItem
