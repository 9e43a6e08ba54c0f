/*
 * Holds a locale's extension subtags in a map sorted by lowercase singleton character, together
 * with the tag string built from that map. The builder constructor lowercases every key and value,
 * drops private use values that filter to nothing, and folds Unicode attributes and keywords into
 * one entry under 'u'; an empty result falls back to the shared empty map and an empty string.
 * Equality, hashing and toString use only the tag string, so two instances with the same text are
 * equal.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public class LocaleExtensions {

    /**
     * Shared by ROOT and every empty instance; it is unmodifiable, so no entry can be added
     * through it.
     */
    public static final SortedMap<Character, Extension> EMPTY_EXTENSIONS =
            Collections.unmodifiableSortedMap(new TreeMap<Character, Extension>());

    public SortedMap<Character, Extension> extensions;

    public String languageTag;

    public static final LocaleExtensions ROOT;
    static {
        ROOT = new LocaleExtensions();
        ROOT.languageTag = "";
        ROOT.extensions = EMPTY_EXTENSIONS;
    }

    public static final LocaleExtensions JAPANESE;
    static {
        JAPANESE = new LocaleExtensions();
        JAPANESE.languageTag = "u-ca-japanese";
        JAPANESE.extensions = new TreeMap<Character, Extension>();
        // Unlike ROOT, these constants hold a fresh, modifiable TreeMap with a single 'u' entry.
        JAPANESE.extensions.put('u', UnicodeLocaleExtension.CA_JAPANESE);
    }

    public static final LocaleExtensions THAI;
    static {
        THAI = new LocaleExtensions();
        THAI.languageTag = "u-nu-thai";
        THAI.extensions = new TreeMap<Character, Extension>();
        THAI.extensions.put('u', UnicodeLocaleExtension.NU_THAI);
    }

    public LocaleExtensions() {
    }

    public LocaleExtensions(Map<InternalLocaleBuilder.CaseInsensitiveChar, String> extensions, Set<InternalLocaleBuilder.CaseInsensitiveString> attributes, Map<InternalLocaleBuilder.CaseInsensitiveString, String> keywords) {
        // A null collection is treated the same as an empty one.
        boolean hasExtension = (extensions != null && extensions.size() > 0);
        boolean hasUnicodeAttributes = (attributes != null && attributes.size() > 0);
        boolean hasUnicodeKeywords = (keywords != null && keywords.size() > 0);

        if (!hasExtension && !hasUnicodeAttributes && !hasUnicodeKeywords) {
            this.extensions = EMPTY_EXTENSIONS;
            this.languageTag = "";
            return;
        }

        this.extensions = new TreeMap<Character, Extension>();
        if (hasExtension) {
            for (Map.Entry<InternalLocaleBuilder.CaseInsensitiveChar, String> entry : extensions.entrySet()) {
                // Keys are lowercased, so 'A' is stored under 'a'.
                char key = AsciiUtil.toLower(entry.getKey().value());
                String value = entry.getValue();

                if (LanguageTag.isPrivateusePrefixChar(key)) {
                    // private use values are filtered first and skipped when nothing is left
                    value = InternalLocaleBuilder.removePrivateuseVariant(value);
                    if (value == null) {
                        continue;
                    }
                }
                // Example: an entry 'T' to "Foo" is stored under key 't' with the value "foo".
                Extension ext = new Extension(key, AsciiUtil.toLowerString(value));
                this.extensions.put(key, ext);
            }
        }

        if (hasUnicodeAttributes || hasUnicodeKeywords) {
            TreeSet<String> uaSet = null;
            TreeMap<String, String> ukMap = null;
            UnicodeLocaleExtension uniExt;

            if (hasUnicodeAttributes) {
                uaSet = new TreeSet<String>();
                for (InternalLocaleBuilder.CaseInsensitiveString ua : attributes) {
                    uaSet.add(AsciiUtil.toLowerString(ua.value()));
                }
            }

            if (hasUnicodeKeywords) {
                ukMap = new TreeMap<String, String>();
                for (Map.Entry<InternalLocaleBuilder.CaseInsensitiveString, String> kwd : keywords.entrySet()) {
                    ukMap.put(AsciiUtil.toLowerString(kwd.getKey().value()), AsciiUtil.toLowerString(kwd.getValue()));
                }
            }

            uniExt = new UnicodeLocaleExtension(uaSet, ukMap);
            // The 'u' entry is put after the loop, so it replaces any 'u' value taken from the
            // extensions map; attributes and keywords come out sorted from their TreeSet and
            // TreeMap.
            this.extensions.put('u', uniExt);
        }

        if (this.extensions.size() == 0) {
            // this could happen when all extensions are invalid
            this.extensions = EMPTY_EXTENSIONS;
            this.languageTag = "";
        }
        else {
            // The tag is computed once here and is not recomputed if the map changes later.
            this.languageTag = buildLanguageTag(this.extensions);
        }
    }

    public Extension getExtension(Character key) {
        // The key is lowercased first, matching how the constructor stores keys, so 'U' finds the
        // 'u' entry.
        return extensions.get(AsciiUtil.toLower(key));
    }

    public Set<Character> getKeys() {
        return Collections.unmodifiableSet(extensions.keySet());
    }

    /**
     * Returns null when there is no 'u' entry; otherwise that entry is cast to
     * UnicodeLocaleExtension and asked for the lowercased key.
     */
    public String getUnicodeLocaleType(String unicodeLocaleKey) {
        Extension uniLocExt = extensions.get('u');
        if (uniLocExt == null) {
            return null;
        }
        return ((UnicodeLocaleExtension)uniLocExt).getUnicodeLocaleType(AsciiUtil.toLowerString(unicodeLocaleKey));
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which also compares only languageTag.
        return languageTag.hashCode();
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocaleExtensions)) {
            return false;
        }
        LocaleExtensions other = (LocaleExtensions) obj;
        return languageTag.equals(other.languageTag);
    }

    @Override
    public String toString() {
        return languageTag;
    }

    /**
     * Joins each entry's text with '-' in key order, but holds back the entry the private use
     * check accepts and appends it last. Example: entries under 'a' and 'u' plus a private use
     * entry give a's text, '-', u's text, '-', then the private use text; a single entry gets no
     * '-'.
     */
    public static String buildLanguageTag(SortedMap<Character, Extension> ext) {
        StringBuilder buf = new StringBuilder();
        Extension privuse = null;
        for (Map.Entry<Character, Extension> entry : ext.entrySet()) {
            char singleton = entry.getKey();
            Extension extension = entry.getValue();
            if (LanguageTag.isPrivateusePrefixChar(singleton)) {
                privuse = extension;
            } else {
                if (buf.length() > 0) {
                    buf.append("-");
                }
                buf.append(extension);
            }
        }
        if (privuse != null) {
            if (buf.length() > 0) {
                buf.append("-");
            }
            buf.append(privuse);
        }
        return buf.toString();
    }
}
