package sharelocation

import app.location.LocationModel

/**
 * The place the writer picked on the share-location screen.
 */
typealias ShareLocationResult = LocationModel
