/*
 * Titled tab holding any content; covariant, so Tab<Sub> fits Tab<Super>.
 */
package ir.telsano.tmk.models

data class Tab<out T>(val title: String, val content: T)
