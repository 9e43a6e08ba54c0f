package unnamed

/**
 * An error to record through [AnalyticsTracker.logError]: its type and its message.
 */
class AnalyticsAction(val type: String, val message: String?)
