/*
 * Reads typed attribute values for a parsed XML element, with each getter first checking that the
 * element itself carries the attribute in the Android namespace. When the attribute is absent, the
 * caller's default, or null, is returned without reading the TypedArray at all, whatever it holds
 * at that index. When it is present, the TypedArray supplies the value, still falling back to the
 * default if it has none. Color getters also tell inline color ints apart from references to color
 * resources. obtainAttributes builds the TypedArray these getters read, themed or not.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class XmlAttributeUtils
{
    public static boolean getBooleanAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String name, final int index, final boolean defaultValue) {
        boolean value;
        if (!hasAttribute(xmlPullParser, name)) {
            value = defaultValue;
        }
        else {
            // Present in XML but undefined in the array still yields defaultValue, per
            // TypedArray.getBoolean.
            value = typedArray.getBoolean(index, defaultValue);
        }
        return value;
    }
    
    public static int getColorAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String name, final int index, final int defaultValue) {
        int color;
        if (!hasAttribute(xmlPullParser, name)) {
            color = defaultValue;
        }
        else {
            color = typedArray.getColor(index, defaultValue);
        }
        return color;
    }
    
    public static ColorStateList getColorStateListAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final Resources.Theme theme, final String name, final int index) {
        // Absent attributes give null here, not a default.
        if (!hasAttribute(xmlPullParser, name)) {
            return null;
        }
        final TypedValue typedValue = new TypedValue();
        typedArray.getValue(index, typedValue);
        // TypedValue type 2 is an attribute reference that stayed unresolved, and it is rejected.
        // Types 28 to 31 are the inline color ints and become a single-color list. Anything else
        // is loaded as a resource by its id with the theme.
        if (typedValue.type != 2) {
            if (typedValue.type < 28 || typedValue.type > 31) {
                return ColorStateListLoader.getColorStateList(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
            }
            return toColorStateList(typedValue);
        }
        else {
            throw new UnsupportedOperationException("Failed to resolve attribute at index " + index + ": " + typedValue);
        }
    }
    
    public static ColorStateList toColorStateList(final TypedValue typedValue) {
        // The resulting list returns this one color for every state.
        return ColorStateList.valueOf(typedValue.data);
    }
    
    public static ComplexColorValue getComplexColorAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final Resources.Theme theme, final String name, final int index, final int defaultValue) {
        // An absent attribute, or a resource that fails to inflate, gives a plain color built from
        // defaultValue.
        if (!hasAttribute(xmlPullParser, name)) {
            return ComplexColorValue.fromColor(defaultValue);
        }
        final TypedValue typedValue = new TypedValue();
        typedArray.getValue(index, typedValue);
        // Unlike getColorStateListAttribute, there is no check for type 2 here; only the inline
        // color range is handled directly.
        if (typedValue.type >= 28 && typedValue.type <= 31) {
            return ComplexColorValue.fromColor(typedValue.data);
        }
        final ComplexColorValue inflated = ComplexColorValue.inflate(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
        if (inflated != null) {
            return inflated;
        }
        return ComplexColorValue.fromColor(defaultValue);
    }
    
    public static float getFloatAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String name, final int index, final float defaultValue) {
        float value;
        if (!hasAttribute(xmlPullParser, name)) {
            value = defaultValue;
        }
        else {
            value = typedArray.getFloat(index, defaultValue);
        }
        return value;
    }
    
    public static int getIntAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String name, final int index, final int defaultValue) {
        int value;
        if (!hasAttribute(xmlPullParser, name)) {
            value = defaultValue;
        }
        else {
            value = typedArray.getInt(index, defaultValue);
        }
        return value;
    }
    
    public static int getResourceIdAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String name, final int index, final int defaultValue) {
        int resourceId;
        if (!hasAttribute(xmlPullParser, name)) {
            resourceId = defaultValue;
        }
        else {
            resourceId = typedArray.getResourceId(index, defaultValue);
        }
        return resourceId;
    }
    
    public static String getStringAttribute(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String name, final int index) {
        String string;
        if (!hasAttribute(xmlPullParser, name)) {
            string = null;
        }
        else {
            // Can still be null when the attribute is present but the array holds no string for
            // it.
            string = typedArray.getString(index);
        }
        return string;
    }
    
    public static boolean hasAttribute(final XmlPullParser xmlPullParser, final String name) {
        // Presence is judged only from the raw XML attribute in the Android namespace;
        // getAttributeValue returns null when it is not there.
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }
    
    public static TypedArray obtainAttributes(final Resources resources, final Resources.Theme theme, final AttributeSet set, final int[] array) {
        TypedArray typedArray;
        if (theme == null) {
            // With no theme, values are read without theme resolution; with one,
            // obtainStyledAttributes resolves them through it with no default style attribute or
            // resource.
            typedArray = resources.obtainAttributes(set, array);
        }
        else {
            typedArray = theme.obtainStyledAttributes(set, array, 0, 0);
        }
        return typedArray;
    }
    
    public static TypedValue peekAttributeValue(final TypedArray typedArray, final XmlPullParser xmlPullParser, final String name, final int index) {
        TypedValue value = null;
        if (hasAttribute(xmlPullParser, name)) {
            // Returns the raw TypedValue without coercion, or null when the attribute is absent
            // from the XML; peekValue itself can also return null.
            value = typedArray.peekValue(index);
        }
        return value;
    }
}
