/*
 * Turns a parsed link's bundle into a launch intent for the drawer activity. buildIntent merges
 * the fixed extras into the link's bundle and lets the optional LaunchSettings adjust the
 * NavigationBundle. It then asks VTActivity for a cross-drawer intent with the drawer section, the
 * bundle and, when setIdentity is true, the detail destination. buildIntent does not read the id
 * key; callers get it from getIdParamName.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvono.tutoringtools.data.VtTutorUri;
import com.obvono.tutoringtools.ui.activity.VTActivity;

import unnamed.MainNavigator.DrawerDestination;

/**
 * Where a vt-tutor link leads for one role: the drawer section, the detail destination opened from
 * it when the link names an id, the bundle key the id goes under, fixed extras, and settings that
 * adjust the bundle before launch. Built into a cross-drawer intent like a push target
 * (ActivityTarget).
 */
public class NavigationMeta {

    /** Adjusts the launch bundle of a link before the intent is built. */
    public interface LaunchSettings {
        void apply(VtTutorUri.NavigationBundle navigationBundle);
    }

    private final DrawerDestination drawerDestination;
    private final MainNavigator.Destination destination;
    private final String idParamName;
    /**
     * Only read, and copied into each link's bundle on every buildIntent call.
     */
    private final Bundle extras;
    private final LaunchSettings launchSettings;

    public NavigationMeta(DrawerDestination drawerDestination, MainNavigator.Destination destination, String idParamName, Bundle extras) {
        // Without a LaunchSettings, buildIntent skips the settings step.
        this(drawerDestination, destination, idParamName, extras, null);
    }

    public NavigationMeta(DrawerDestination drawerDestination, MainNavigator.Destination destination, String idParamName, Bundle extras, LaunchSettings launchSettings) {
        this.drawerDestination = drawerDestination;
        this.destination = destination;
        this.idParamName = idParamName;
        this.extras = extras;
        this.launchSettings = launchSettings;
    }

    public String getIdParamName() {
        return idParamName;
    }

    /**
     * The detail destination is passed on only when the link's id was put in the bundle; without
     * one the intent opens only the drawer section.
     */
    public Intent buildIntent(Context context, VtTutorUri.NavigationBundle navigationBundle, boolean setIdentity) {
        Bundle bundle = navigationBundle.getBundle();
        if (extras != null) {
            // putAll replaces keys the link already set under the same name, so the fixed extras
            // win over the link's values.
            bundle.putAll(extras);
        }
        if (launchSettings != null) {
            // Runs after the extras are merged.
            launchSettings.apply(navigationBundle);
        }
        // setIdentity alone decides what is passed here: true passes the stored destination, and
        // false passes null.
        return VTActivity.createCrossDrawerIntent(context, drawerDestination, bundle, setIdentity ? destination : null);
    }
}
