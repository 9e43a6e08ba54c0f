package unnamed;

public final class ToObservableAdapter implements Provider2 {

    public static SessionManager toObservable(AppModule appModule) {
        return Preconditions.c(appModule.provideSingleton());
    }

}
