package unnamed

/**
 * Checked by identity, so no other object can ever equal this marker.
 */
val conditionFalse: Any = Symbol("CONDITION_FALSE")
private val listEmpty: Any = Symbol("LIST_EMPTY")

// Unwraps a removed-node marker to the node it holds
fun Any.unwrapSegment(): ListNode = (this as? RemovedNode)?.node ?: this as ListNode
