/*
 * An immutable name/value pair with value-based equality and a readable toString.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A name/value header pair.
 */
public final class Header {
    public final String name;
    public final String value;

    /**
     * Constructs Header.
     */
    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * @return header name.
     */
    public final String getName() {
        return name;
    }

    /**
     * @return header value.
     */
    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class check means only another Header can compare equal.
        if (obj == null || Header.class != obj.getClass()) {
            return false;
        }

        final Header that = (Header) obj;
        // TextUtils.equals treats two nulls as equal, so null names or null values match each
        // other.
        return TextUtils.equals(this.name, that.name) && TextUtils.equals(this.value, that.value);
    }

    @Override
    public int hashCode() {
        // The hash is 31 * name hash + value hash, so equal headers hash alike.
        int result = name.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Header[name=" + name + "," + "value=" + value + "]";
    }
}
