/*
 * The host gets only the Class of the page that finished, not the page instance.
 */
package unnamed;

/**
 * The activity that shows one profile settings page (ProfileSettingsActivity); a page tells it when
 * it is done, e.g. after its changes were saved.
 */
public interface ProfileSettingsHost {

    void onFragmentFinished(Class fragmentClass);
}
