package app.event

import androidx.fragment.app.Fragment

/**
 * Takes a photo for fragment with the camera app (request code 110), asking for the camera
 * permissions first (request code 103) when they are missing.
 */
fun startCamera(fragment: Fragment) = fragment.startCameraCapture()
