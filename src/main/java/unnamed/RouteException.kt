/*
 * Records the connect failures for a route. The first is the cause, and later ones are added to it
 * as suppressed exceptions and kept as the last failure.
 */
package unnamed

import java.io.IOException

class RouteException(val firstConnectException: IOException) : RuntimeException(firstConnectException) {
  var lastConnectException = firstConnectException
    private set

  fun addConnectException(e: IOException) {
    firstConnectException.addSuppressed(e)
    lastConnectException = e
  }
}
