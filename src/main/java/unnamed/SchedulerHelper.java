package unnamed;

public abstract class SchedulerHelper
{
    /**
     * Returns whatever c.f builds from the given time source.
     */
    public static com.google.android.datatransport.runtime.scheduling.jobscheduling.c schedulerFor(TimeSource timeSource) {
        return com.google.android.datatransport.runtime.scheduling.jobscheduling.c.f(timeSource);
    }
}
