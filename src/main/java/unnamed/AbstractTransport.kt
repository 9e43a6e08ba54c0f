package unnamed

/**
 * Declares no members of its own; subclasses implement ContextProvider.
 */
abstract class AbstractTransport : ContextProvider
