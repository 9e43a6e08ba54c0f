/*
 * Runtime cast helpers: asList and asMutableList cast to List, and asFunction checks an object's
 * function arity. Every failure surfaces as a ClassCastException passed through sanitizeStackTrace
 * with this class's name. getFunctionArity derives arity from the interfaces an object implements.
 */
package unnamed;

import java.util.List;

public class TypeCastsKt {

    public static List asList(Object $this$asList) {
        try {
            return (List) $this$asList;
        } catch (ClassCastException rethrowCce) {
            throw rethrowCce(rethrowCce);
        }
    }

    public static List asMutableList(Object $this$asMutableList) {
        // An object marked read-only but not mutable is rejected before any cast, so only lists
        // without that flag reach asList.
        if ($this$asMutableList instanceof ReadOnlyListMarker && !($this$asMutableList instanceof MutableListMarker)) {
            throwCastError($this$asMutableList, "kotlin.collections.MutableList");
        }

        return asList($this$asMutableList);
    }

    public static int getFunctionArity(Object fun) {
        int arity;
        // CountedResultSource is checked first, so its own count wins over any fixed-arity
        // interface it might also implement, and an object matching no check gets -1.
        if (fun instanceof CountedResultSource) {
            arity = ((CountedResultSource)fun).getCount();
        } else if (fun instanceof Initializer) {
            arity = 0;
        } else if (fun instanceof Function1) {
            arity = 1;
        } else if (fun instanceof Function2) {
            arity = 2;
        } else if (fun instanceof Function3) {
            arity = 3;
        } else if (fun instanceof Function4) {
            arity = 4;
        } else if (fun instanceof FiveArgFunction) {
            arity = 5;
        } else if (fun instanceof Function6) {
            arity = 6;
        } else if (fun instanceof Function7) {
            arity = 7;
        } else if (fun instanceof Function8) {
            arity = 8;
        } else if (fun instanceof NineParamFunction) {
            arity = 9;
        } else if (fun instanceof Function10) {
            arity = 10;
        } else if (fun instanceof Function11) {
            arity = 11;
        } else if (fun instanceof Function12) {
            arity = 12;
        } else if (fun instanceof Function13) {
            arity = 13;
        } else if (fun instanceof Function14) {
            arity = 14;
        } else if (fun instanceof Function15) {
            arity = 15;
        } else if (fun instanceof Function16) {
            arity = 16;
        } else if (fun instanceof Function17) {
            arity = 17;
        } else if (fun instanceof Function18) {
            arity = 18;
        } else if (fun instanceof Function19) {
            arity = 19;
        } else if (fun instanceof Function20) {
            arity = 20;
        } else if (fun instanceof Function21) {
            arity = 21;
        } else {
            arity = fun instanceof Function22 ? 22 : -1;
        }

        return arity;
    }

    public static boolean isFunctionOfArity(Object fun, int arity) {
        // Both conditions must hold, so an object with the right arity that is not a vp0 fails, as
        // does a vp0 reporting -1.
        return fun instanceof vp0 && getFunctionArity(fun) == arity;
    }

    public static Object asFunction(Object fun, int arity) {

        // Null passes through unchecked. Otherwise a mismatch throws, for example a two-argument
        // function requested with arity 3 yields "Name cannot be cast to
        // kotlin.jvm.functions.Function3".
        if (fun != null && !isFunctionOfArity(fun, arity)) {
            throwCastError(fun, "kotlin.jvm.functions.Function" + arity);
        }

        return fun;
    }

    public static <T extends Throwable> T filterStackTrace(T throwable) {
        return StackTracesKt.sanitizeStackTrace(throwable, TypeCastsKt.class.getName());
    }

    public static ClassCastException rethrowCce(ClassCastException throwable) {
        // Always throws, and the declared return type lets callers write throw rethrowCce(...),
        // which the compiler treats as ending the path.
        throw filterStackTrace(throwable);
    }

    public static void throwCastError(Object value, String asName) {
        throwClassCast((value == null ? "null" : value.getClass().getName()) + " cannot be cast to " + asName);
    }

    public static void throwClassCast(String message) {
        throw rethrowCce(new ClassCastException(message));
    }
}
