/*
 * A host implements this to hear that a fragment of the given class has closed.
 */
package unnamed;

/**
 * A host told when its fragment is done.
 */
public interface FragmentCloseListener {

    void onFragmentClosed(Class fragmentClass);
}
