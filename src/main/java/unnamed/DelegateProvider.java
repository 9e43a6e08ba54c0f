package unnamed;

/** {@link Provider3} whose delegate can be supplied once, after construction. */
public class DelegateProvider<T> implements Provider3<T> {
  
  public static final MembersInjector<Object> EMPTY_INJECTOR =
      (t) -> {};
	  
  /**
   * Identity sentinel: setDelegate compares against this exact object, and get() returns null
   * while it is in place.
   */
  public static final Provider3<Object> UNINITIALIZED = 
		  () -> null;
	
  /**
   * Volatile so that get() on any thread sees the delegate once it is set.
   */
  public volatile Provider3<T> delegate;
  public MembersInjector<T> membersInjector;

  /**
   * Creates a new instance whose {@link #get()} returns {@code null} until
   * {@link #setDelegate(Provider3)} has been called.
   */
  @SuppressWarnings("unchecked")
  public static <T> DelegateProvider<T> empty() {
    return new DelegateProvider<>((MembersInjector<T>) EMPTY_INJECTOR, (Provider3<T>) UNINITIALIZED);
  }

  /** Creates a new instance with an explicitly set delegate. */
  public DelegateProvider(MembersInjector<T> membersInjector, Provider3<T> delegate) {
    this.membersInjector = membersInjector;
    this.delegate = delegate;
  }

  /**
   * Sets the {@code delegate} that provides instances from {@link #get()}.
   *
   * @throws IllegalStateException if {@link #setDelegate(Provider3)} has already
   *     been called on this instance
   */
  public void setDelegate(Provider3<T> delegate) {
    if (this.delegate != UNINITIALIZED) {
      throw new IllegalStateException("provide() can be called only once.");
    }
    MembersInjector<T> injector;
    // The injector is taken and cleared under the lock, then run outside it on the new delegate.
    synchronized (this) {
      injector = membersInjector;
      membersInjector = null;
      this.delegate = delegate;
    }
    injector.injectMembers(delegate);
  }

  @Override
  public T get() {
    return delegate.get();
  }
}
