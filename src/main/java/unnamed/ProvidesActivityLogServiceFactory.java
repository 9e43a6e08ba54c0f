/*
 * Supplies a LedgerService that ServiceModule.provideLedgerService builds from a Context, an
 * EventBus, a TutorApi and the ClientLedger and TutoringSession repositories. The constructor and
 * create() only store the module and five providers. get() resolves all five and hands the values
 * to the static provideSessionManager, which calls the module and passes its result through
 * BuilderPreconditions.checkNotNullFromProvides. The class keeps no state beyond these final
 * references.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.obvono.common.data.ClientLedger;
import com.obvono.common.data.TutoringSession;

/**
 * Implements raw Provider, so get() can narrow its return type to LedgerService.
 */
public final class ProvidesActivityLogServiceFactory
    implements Provider {
    /**
     * The module whose provideLedgerService builds the service. It is fixed at construction and
     * shared by every get() call.
     */
    private final ServiceModule module;

    /**
     * Resolved on each get(), and its value goes to provideLedgerService as the first argument.
     */
    private final Provider<Context> contextProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<Repository<ClientLedger>> clientLedgerRepositoryProvider;

    private final Provider<Repository<TutoringSession>> tutoringSessionRepositoryProvider;

    /**
     * Resolved third in get(), before both repository providers.
     */
    private final Provider<TutorApi> apiProvider;

    /**
     * Parameter order differs from the field order: apiProvider comes before the two repository
     * providers.
     */
    public ProvidesActivityLogServiceFactory(ServiceModule module,
                                 Provider<Context> contextProvider,
                                 Provider<EventBus> eventBusProvider,
                                 Provider<TutorApi> apiProvider,
                                 Provider<Repository<ClientLedger>> clientLedgerRepositoryProvider,
                                 Provider<Repository<TutoringSession>> tutoringSessionRepositoryProvider) {
        // Every field is final, so each must be assigned exactly once here. The assignments follow
        // the parameter order, not the declaration order.
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
        this.apiProvider = apiProvider;
        this.clientLedgerRepositoryProvider = clientLedgerRepositoryProvider;
        this.tutoringSessionRepositoryProvider = tutoringSessionRepositoryProvider;
    }

    @Override
    public LedgerService get() {
        // Every call asks each provider again and calls the module again. Nothing is cached here,
        // so callers get whatever the module returns each time.
        return provideSessionManager(module, contextProvider.get(), eventBusProvider.get(), apiProvider.get(), clientLedgerRepositoryProvider.get(), tutoringSessionRepositoryProvider.get());
    }

    /**
     * The argument order must match the constructor, with api before the ledger and session
     * repositories. Mixing them up compiles only if the generic types line up.
     */
    public static ProvidesActivityLogServiceFactory create(ServiceModule module,
                                               Provider<Context> contextProvider,
                                               Provider<EventBus> eventBusProvider,
                                               Provider<TutorApi> apiProvider,
                                               Provider<Repository<ClientLedger>> clientLedgerRepositoryProvider,
                                               Provider<Repository<TutoringSession>> tutoringSessionRepositoryProvider) {
        // Forwards the arguments in the order create() received them, which is the constructor's
        // own order.
        return new ProvidesActivityLogServiceFactory(module, contextProvider, eventBusProvider, apiProvider, clientLedgerRepositoryProvider, tutoringSessionRepositoryProvider);
    }

    /**
     * Being static, it can be called with values already resolved and needs no factory instance.
     * The ledger repository precedes the session repository, as in the module call below.
     */
    public static LedgerService provideSessionManager(ServiceModule instance,
                                                        Context context,
                                                        EventBus eventBus,
                                                        TutorApi api,
                                                        Repository<ClientLedger> ledgerRepository,
                                                        Repository<TutoringSession> sessionRepository) {
        // The LedgerService comes from the module's provideLedgerService, which is fed both
        // repositories, the api, the event bus and the context.
        return BuilderPreconditions.checkNotNullFromProvides(
                instance.provideLedgerService(context, eventBus, api, ledgerRepository, sessionRepository));
    }
}
