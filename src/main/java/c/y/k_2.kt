/*
 * Caches the line.separator system property; loading fails if the property is unset.
 */
package c.y

internal object k_2 {

    val a: String = System.getProperty("line.separator")!!

}
