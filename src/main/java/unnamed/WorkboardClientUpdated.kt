package unnamed

/**
 * A peer's notice that a workboard page changed, sent and received on the workboard channel and
 * passed on as it came.
 */
class WorkboardClientUpdated
