/*
 * Adds to rn2 a state property of type fe3<ig1> and a suspending b.
 */
package unnamed

interface qn2<Key : Any, Value : Any> : rn2<Key, Value> {
    val state: fe3<ig1>
    suspend fun b(): pn2.a?
}
