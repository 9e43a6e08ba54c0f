/*
 * A BaseError subtype constructed from a single string argument.
 */
package unnamed;

public class ConfigException extends BaseError {

    public ConfigException(String s) {
    }
}
