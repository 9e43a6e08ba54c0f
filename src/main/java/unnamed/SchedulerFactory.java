/*
 * A dependency-injection factory that builds an UploadScheduler from four providers. get reads a
 * current value from each provider and passes them to the static provideScheduler, which builds
 * the scheduler through SchedulerModule and rejects a null result. create and the constructor only
 * store the providers, so nothing is resolved until get is called.
 */
package unnamed;

import android.content.Context;

public final class SchedulerFactory implements BindingFactory<UploadScheduler> {
   public final Provider2<Context> contextProvider;
   public final Provider2<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> jobSchedulerProvider;
   /**
    * The field names do not match the provided types: this one supplies SqlHelper, and
    * eventStoreProvider supplies SchedulerClock.
    */
   public final Provider2<SqlHelper> clockProvider;
   public final Provider2<SchedulerClock> eventStoreProvider;

   /**
    * The parameter order (context, SqlHelper, SchedulerConfig, SchedulerClock) differs from the
    * order in which the fields are declared, and create and get both follow the parameter order.
    */
   public SchedulerFactory(
      Provider2<Context> contextProvider,
      Provider2<SqlHelper> clockProvider,
      Provider2<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> jobSchedulerProvider,
      Provider2<SchedulerClock> eventStoreProvider
   ) {
      this.contextProvider = contextProvider;
      this.clockProvider = clockProvider;
      this.jobSchedulerProvider = jobSchedulerProvider;
      this.eventStoreProvider = eventStoreProvider;
   }

   public static SchedulerFactory create(
      Provider2<Context> contextProvider,
      Provider2<SqlHelper> clockProvider,
      Provider2<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> jobSchedulerProvider,
      Provider2<SchedulerClock> eventStoreProvider
   ) {
      return new SchedulerFactory(contextProvider, clockProvider, jobSchedulerProvider, eventStoreProvider);
   }

   public static UploadScheduler provideScheduler(
      Context context,
      SqlHelper clock,
      com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig jobScheduler,
      SchedulerClock eventStore
   ) {
      // A null from createScheduler raises an error with this message instead of letting null
      // reach the injection graph.
      return Checks.checkNotNull(
         SchedulerModule.createScheduler(context, clock, jobScheduler, eventStore), "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   @Override
   public UploadScheduler get() {
      // Each call asks all four providers again, so whether values are shared depends on those
      // providers.
      return provideScheduler(this.contextProvider.get(), this.clockProvider.get(), this.jobSchedulerProvider.get(), this.eventStoreProvider.get());
   }
}
