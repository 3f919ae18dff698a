/*
 * Single-method callback that receives one String value.
 */
package home

interface StringListener {
    fun onValue(value: String)
}
