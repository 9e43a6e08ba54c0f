/*
 * Marker subtype with a non-null Destination type parameter.
 */
package unnamed

interface TypedMarker<Destination : Any> : Marker
