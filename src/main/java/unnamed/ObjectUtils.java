/*
 * Provides null-tolerant equality, varargs hashing and a builder that renders an object as its
 * simple class name followed by name=value pairs in braces.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectUtils {
    public static boolean equal(Object obj, Object obj2) {
        // The same reference, including two nulls, is equal. A null first argument against a
        // non-null second is not, and otherwise the first argument's equals decides.
        if (obj != obj2) {
            if (obj != null) {
                return obj.equals(obj2);
            }
            return false;
        }
        return true;
    }

    public static int hashCodeOf(@RecentlyNonNull Object... objArr) {
        // Arrays.hashCode combines the elements in order, so swapping arguments usually changes
        // the result.
        return Arrays.hashCode(objArr);
    }

    @RecentlyNonNull
    public static DescriptionBuilder toStringHelper(@RecentlyNonNull Object obj) {
        return new DescriptionBuilder(obj, null);
    }

    public static final class DescriptionBuilder {
        public final Object instance;
        public final List<String> fields;

        @RecentlyNonNull
        public DescriptionBuilder add(@RecentlyNonNull String str, Object obj) {
            List<String> list = this.fields;
            Assertions.checkNotNull(str);
            // String.valueOf turns a null value into "null". The builder is sized for the name,
            // the '=' and the value.
            String valueOf = String.valueOf(obj);
            int length = str.length();
            int i = length + 1;
            int length2 = valueOf.length();
            StringBuilder sb = new StringBuilder(i + length2);
            sb.append(str);
            sb.append("=");
            sb.append(valueOf);
            list.add(sb.toString());
            return this;
        }

        @Override
        @RecentlyNonNull
        public String toString() {
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.instance.getClass().getSimpleName());
            sb.append('{');
            int size = this.fields.size();
            // Entries appear in the order added, separated by ", ", so adding x=1 then y=2 to a
            // Point gives Point{x=1, y=2}.
            for (int i = 0; i < size; i++) {
                sb.append(this.fields.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }

        public DescriptionBuilder(Object obj, AccessMarker marker) {
            Assertions.checkNotNull(obj);
            this.instance = obj;
            this.fields = new ArrayList<>();
        }
    }
}
