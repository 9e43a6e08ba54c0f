/*
 * Lifecycle hooks whose start, stop and destroy callbacks do nothing.
 */
package unnamed;

public class NoOpLifecycleListener implements LifecycleHooks {
    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }
}
