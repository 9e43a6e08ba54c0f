package unnamed;

public final class AccountFragment_MembersInjector implements MembersInjector2<AccountFragment> {
    public static void injectUserDataInteractor(AccountFragment instance, UserDataInteractor userDataInteractor) {
        instance.userDataInteractor = userDataInteractor;
    }
}
