/*
 * One callback; its raw Class parameter accepts any class without a type check.
 */
package unnamed;

/**
 * An activity its hosted fragment can ask to close; the fragment passes its own class.
 */
public interface CloseRequestHandler {
    void closeActivity(Class anInterface);
}
