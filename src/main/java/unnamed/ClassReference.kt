/*
 * Wraps a Java class as a KClassLike; equality and hash use only jClass, not moduleName.
 */
package unnamed

class ClassReference(override val jClass: Class<*>, moduleName: String) : KClassLike {
    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
