/*
 * Checked exception created with an integer code argument.
 */
package unnamed;

public final class CodedException extends Exception {
    public CodedException(int code) {
    }
}
