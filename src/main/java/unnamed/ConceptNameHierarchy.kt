/*
 * Immutable data holder pairing a name with an integer depth.
 */
package unnamed

data class ConceptNameHierarchy(
    val depth: Int,
    val name: String,
)
