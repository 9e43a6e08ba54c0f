package unnamed

/** A value that a lambda can read after it was set outside it. */
class ValueRef<T> {
    var value: T? = null
}
