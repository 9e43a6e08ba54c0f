/*
 * Single callback; the Class argument lets the hosting activity tell which fragment asked to go
 * back.
 */
package unnamed;

/**
 * An activity its hosted fragment can ask to go back, past the fragment's own discard check; the
 * fragment passes its own class.
 */
public interface BackRequestHandler {
    void onBackRequested(Class anInterface);
}
