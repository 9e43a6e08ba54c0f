/*
 * Pairs a font face with a text size, and the two nested enums list the only choices: each font
 * has its display-name resource, a name and a font file path, and each size has its point value.
 * getDefault gives Arial at 14, and equals treats two styles with the same font and size constants
 * as equal.
 */
package com.obvono.tutoringtools.data;

import android.content.Context;

import com.obvono.tutoringtools.R;

import java.util.Arrays;
import java.util.List;

public class TextStyle
{
	public enum FontFace
	{
		ARIAL(R.string.font_name_arial, "Arial", "fonts/arial.ttf"),
		BASKERVILLE(R.string.font_name_baskerville, "Baskerville", "fonts/baskerville.ttf"),
		COURIER_NEW(R.string.font_name_couriernew, "Courier New", "fonts/couriernew.ttf"),
		;

		private int resourceNameId;
		public String name;
		public String ttfLocation;

		FontFace(int resourceNameId, String name, String ttfLocation)
		{
			this.resourceNameId = resourceNameId;
			this.name = name;
			this.ttfLocation = ttfLocation;
		}

		public static List<FontFace> getAll()
		{
			// Arrays.asList over the fresh array from values() gives a fixed-size list: callers
			// can read it, but add or remove throws.
			return Arrays.asList(FontFace.values());
		}

		public String getLocalizedName(Context context) {
			return context.getString(resourceNameId);
		}
	}

	public enum TextSize
	{
		FOURTEEN(14),
		SIXTEEN(16),
		EIGHTEEN(18),
		TWENTY_FOUR(24),
		TWENTY_EIGHT(28),
		THIRTY_TWO(32),
		;

		public int size;

		TextSize(int size)
		{
			this.size = size;
		}

		public static List<TextSize> getAll()
		{
			return Arrays.asList(TextSize.values());
		}
	}

	private FontFace textFont;
	private TextSize textSize;

	public TextStyle(FontFace textFont, TextSize textSize)
	{
		this.textFont = textFont;
		this.textSize = textSize;
	}

	public static TextStyle getDefault()
	{
		return new TextStyle(FontFace.ARIAL, TextSize.FOURTEEN);
	}

	public FontFace getTextFont()
	{
		return this.textFont;
	}

	public TextSize getTextSize()
	{
		return this.textSize;
	}

	public void setTextFont(FontFace font)
	{
		this.textFont = font;
	}

	public void setTextSize(TextSize size)
	{
		this.textSize = size;
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof TextStyle))
			return false;

		TextStyle otherStyle = (TextStyle)other;

		// Enum constants are singletons, so == compares font and size by value; a null font or
		// size matches only null.
		return otherStyle.getTextFont() == getTextFont() && otherStyle.getTextSize() == getTextSize();
	}
}
