package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
public class GenericTypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    /**
     * Works only from a subclass that supplies a type argument, for example new
     * GenericTypeToken<List<String>>() {}. Otherwise captureSuperclassType throws.
     */
    public GenericTypeToken() {
        this.type = captureSuperclassType(this.getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hash = type.hashCode();
    }

    public GenericTypeToken(Type type) {
	    // The type is canonicalized so equal types compare equal and give the same hash, whatever
	    // their Type implementation.
	    this.type = $Gson$Types.canonicalize(ArgumentChecks.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
	    this.hash = this.type.hashCode();
    }

    /**
     * Constructs a type literal for the specified {@code type}.
     */
    public static <T> GenericTypeToken<T> fromClass(Class<T> type) {
        return new GenericTypeToken<T>(type);
    }

    /**
     * Constructs a type literal for the specified {@code type}.
     */
    public static GenericTypeToken<?> fromType(Type type) {
        return new GenericTypeToken<Object>(type);
    }

    /**
     * Returns the canonicalized first type argument of the generic superclass of {@code aClass}.
     */
    public static Type captureSuperclassType(Class<?> aClass) {
        Type superClass = aClass.getGenericSuperclass();
        if (superClass instanceof Class) {
            // A superclass without type arguments means the subclass was declared without a type
            // argument.
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        // Only the first type argument is used.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * The corresponding Class for this type.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /** Gets underlying {@code Type} instance. */
    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares full canonical types, not raw classes, so List<String> and List<Integer>
        // differ.
        return o instanceof GenericTypeToken
                && $Gson$Types.equals(type, ((GenericTypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
