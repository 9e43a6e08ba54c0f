/*
 * Holds where a notification tap leads; all four values are fixed at construction and only read
 * afterwards.
 */
package unnamed;

import android.os.Bundle;

import unnamed.MainNavigator.DrawerDestination;

/**
 * Where a notification tap leads: a drawer section, optionally a screen opened from it
 * (destination), the extra key the push's event id is passed under, and fixed extras.
 */
public class ActivityTarget {

    private final DrawerDestination drawerDestination;
    private final MainNavigator.Destination destination;
    private final String extraKey;
    private final Bundle extras;

    public ActivityTarget(DrawerDestination drawerDestination, MainNavigator.Destination destination, String extraKey) {
        // Targets built this way carry no fixed extras, so getExtras returns null.
        this(drawerDestination, destination, extraKey, null);
    }

    public ActivityTarget(DrawerDestination drawerDestination, MainNavigator.Destination destination, String extraKey, Bundle extras) {
        this.drawerDestination = drawerDestination;
        this.destination = destination;
        this.extraKey = extraKey;
        // The Bundle is kept by reference, so changes the caller makes to it later show through
        // getExtras.
        this.extras = extras;
    }

    public DrawerDestination getDrawerDestination() {
        return drawerDestination;
    }

    public MainNavigator.Destination getDestination() {
        return destination;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public Bundle getExtras() {
        return extras;
    }
}
