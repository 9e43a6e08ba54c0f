package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Declares no members of its own; subclasses implement CoroutineScope.
 */
abstract class AbstractTransport : CoroutineScope
