/*
 * Declares a provider that, beyond the base provider contract, also supplies a Config.
 */
package unnamed;

public interface ConfigProvider extends BaseProvider {
    Config getConfig();
}
