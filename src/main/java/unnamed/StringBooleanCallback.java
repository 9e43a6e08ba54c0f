/*
 * Callback receiving a string value together with its checked state.
 */
package unnamed;

public interface StringBooleanCallback {
    void onValueChanged(String value, boolean isChecked);
}
