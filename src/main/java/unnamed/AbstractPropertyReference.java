/*
 * Base for mutable property references: the constructor hands receiver, owner, name, signature and
 * flags to PropertyBase, reflection requests go to ReflectionBridge.mutableProperty, and value
 * reads route through get.
 */
package unnamed;

public abstract class AbstractPropertyReference
        extends PropertyBase implements MutablePropertyView {

    public AbstractPropertyReference(
            Object receiver,
            Class owner,
            String name,
            String signature,
            int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public ValueSource reflectedProperty() {
        return ReflectionBridge.mutableProperty(this);
    }

    @Override
    public Object getPropertyValue(Object receiver) {
        return get(receiver);
    }
}
