package unnamed

import com.obvono.common.analytics.AnalyticsEvent

/**
 * Receives analytics events, actions and values.
 */
interface AnalyticsTracker {
  fun trackEvent(event : AnalyticsEvent)
  fun sendEvent(event:AnalyticsEvent)
  fun logEvent(name:String)
  fun logError(action: AnalyticsAction)
  /**
   * Records a numeric value under the given name.
   */
  fun logValue(value:Long, name:String)

  // The callers name the members above in other forms too; these are those names.
  fun track(event: AnalyticsEvent) = trackEvent(event)
  fun log(event: AnalyticsEvent) = trackEvent(event)
  fun logEvent(event: AnalyticsEvent) = trackEvent(event)
  fun startTimedEvent(event: AnalyticsEvent) = trackEvent(event)
  fun endTimedEvent(name: String) = logEvent(name)
  fun setUser(value: Long, name: String) = logValue(value, name)

}
