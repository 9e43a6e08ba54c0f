/*
 * Callback interface that receives one value of type T and returns nothing.
 */
package unnamed;

public interface Acceptor<T> {
    void accept(T value);
}
