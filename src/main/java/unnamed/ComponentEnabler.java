/*
 * Switches an app component, given by its class, on or off through the package manager and logs
 * the outcome; any failure is caught and logged instead of thrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public class ComponentEnabler {
    public static final String TAG = WorkLogger.createTag("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
        try {
            Object[] formatArgs = new Object[2];
            formatArgs[0] = componentClass.getName();
            formatArgs[1] = enabled ? "enabled" : "disabled";
            String message = String.format("%s %s", formatArgs);
            // State 1 enables and state 2 disables the component, and flag 1 keeps the app process
            // from being killed by the change.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, componentClass.getName()), enabled ? 1 : 2, 1);
            WorkLogger.getInstance().log(TAG, message);
        } catch (Exception e) {
            WorkLogger instance = WorkLogger.getInstance();
            String tag = TAG;
            Object[] errorArgs = new Object[2];
            errorArgs[0] = componentClass.getName();
            errorArgs[1] = !enabled ? "disabled" : "enabled";
            instance.log(tag, String.format("%s could not be %s", errorArgs), e);
        }
    }
}
