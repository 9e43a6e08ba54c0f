package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Key for a field or method, with optional alternate keys.
 */
@Target(value = {ElementType.FIELD, ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface FieldKey {
    // Runtime retention makes value and alternate readable by reflection. alternate defaults to an
    // empty array.
    String value();
    String[] alternate() default {};
}
