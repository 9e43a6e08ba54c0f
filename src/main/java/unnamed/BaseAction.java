/*
 * Abstract base with no members; concrete subclasses supply ConfigProvider's methods.
 */
package unnamed;

public abstract class BaseAction implements ConfigProvider {

}
