/*
 * Wraps an ordered set of locales behind one LocaleListImpl, which is chosen by SDK level: API 24
 * and up get the platform LocaleList, and older versions get an array-backed wrapper. get, equals,
 * hashCode and toString all forward to that impl. forLanguageTag stands apart and turns a tag
 * string into a single Locale.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat
{
    /**
     * Backing list that every instance method forwards to; being public, it can be replaced after
     * construction.
     */
    public LocaleListImpl impl;

    static
    {
        create();
    }

    public LocaleListCompat(LocaleListImpl localeListCompatImpl)
    {
        impl = localeListCompatImpl;
    }

    public static LocaleListCompat create(Locale... localeArr)
    {
        if (Build.VERSION.SDK_INT >= 24)
        {
            return wrap(new LocaleList(localeArr));
        }
        return new LocaleListCompat(new LocaleArrayWrapper(localeArr));
    }

    public static LocaleListCompat wrap(LocaleList localeList)
    {
        return new LocaleListCompat(new PlatformLocaleWrapper(localeList));
    }

    /**
     * Splits on "-" when the string has one, otherwise on "_", and maps up to three pieces to
     * language, country and variant; any pieces after the third are dropped. For example "en-US"
     * gives language en and country US, "zh_CN_x_y" gives zh, CN and x, and "fr" with neither
     * separator becomes a language-only locale.
     */
    public static Locale forLanguageTag(String str)
    {
        if (str.contains("-"))
        {
            // The -1 limit keeps trailing empty pieces, so "en-" splits into "en" and "" and
            // yields a locale with an empty country rather than a language-only one.
            String[] parts = str.split("-", -1);
            if (parts.length > 2)
            {
                return new Locale(parts[0], parts[1], parts[2]);
            }
            if (parts.length > 1)
            {
                return new Locale(parts[0], parts[1]);
            }
            if (parts.length == 1)
            {
                return new Locale(parts[0]);
            }
        }
        else
        {
            if (!str.contains("_"))
            {
                return new Locale(str);
            }
            String[] parts = str.split("_", -1);
            if (parts.length > 2)
            {
                return new Locale(parts[0], parts[1], parts[2]);
            }
            if (parts.length > 1)
            {
                return new Locale(parts[0], parts[1]);
            }
            if (parts.length == 1)
            {
                return new Locale(parts[0]);
            }
        }
        throw new IllegalArgumentException("Can not parse language tag: [" + str + "]");
    }

    public Locale get(int i)
    {
        return impl.get(i);
    }

    public boolean equals(Object obj)
    {
        // Two wrappers are equal when their impls are equal; hashCode below uses the same impl, so
        // the two stay consistent.
        return (obj instanceof LocaleListCompat) && impl.equals(((LocaleListCompat) obj).impl);
    }

    public int hashCode()
    {
        return impl.hashCode();
    }

    public String toString()
    {
        return impl.toString();
    }
}
