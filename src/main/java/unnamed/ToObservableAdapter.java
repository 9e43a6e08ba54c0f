/*
 * Obtains the SessionManager singleton from an AppModule and passes it through a not-null check.
 */
package unnamed;

public final class ToObservableAdapter {

    public static SessionManager toObservable(AppModule appModule) {
        return BuilderPreconditions.checkNotNullFromProvides(appModule.provideSingleton());
    }

}
