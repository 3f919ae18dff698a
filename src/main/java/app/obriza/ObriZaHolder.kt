/*
 * Wraps one obriZa string in an immutable holder with no behaviour.
 */
package app.obriza

class ObriZaHolder(val obriZa: String)
