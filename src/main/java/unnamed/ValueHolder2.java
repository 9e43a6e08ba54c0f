/*
 * A mutable holder for one value of type T, null until it is set.
 */
package unnamed;

public class ValueHolder2<T> {

    public T value;

    public T getValue(){
          return value;
    }

    public void setValue(T value){
        this.value=value;
    }
}
