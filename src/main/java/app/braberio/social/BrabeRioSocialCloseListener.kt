/*
 * Callback contract for closing the social screen; the fragment implements it by popping its back
 * stack.
 */
package app.braberio.social

interface BrabeRioSocialCloseListener {
    fun onClose()
}
