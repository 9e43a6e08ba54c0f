/*
 * Loads a typeface from assets at fonts/<name>.ttf once per name and caches it in a static map.
 * Lookup and load run under the map's lock, so concurrent first calls for a name create it only
 * once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class FontCache
{
	public static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

	public static Typeface loadTypeface(Context context, String name)
	{
		synchronized (typefaceCache)
		{
			if (!typefaceCache.containsKey(name))
			{
				Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", name));
				typefaceCache.put(name, typeface);
				return typeface;
			}

			return typefaceCache.get(name);
		}
	}
}
