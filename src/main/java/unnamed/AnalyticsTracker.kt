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

}
