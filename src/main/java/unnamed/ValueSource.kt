/*
 * Generic marker interface over R that declares no members.
 */
package unnamed

interface ValueSource<R>
