/*
 * Declares an open, memberless subclass of BaseType for further extension.
 */
package unnamed

open class OsSubclass : BaseType()
