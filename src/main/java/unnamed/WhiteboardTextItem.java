/*
 * A Gson model of one text element as the page sends it. The getters expose its text, point,
 * bounds and selection. The start, mid and end points are read in but have no getters here.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *  WhiteboardTextItem model: text, position, selection state and bounds
 */
public class WhiteboardTextItem
{
	@Expose @SerializedName("text") private String text;
	/**
	 * A number missing from the JSON stays 0, and a missing object stays null.
	 */
	@Expose @SerializedName("point_x") private double xCoordinate;
	@Expose @SerializedName("point_y") private double yCoordinate;
	@Expose @SerializedName("selected") private boolean isSelected;
	@Expose @SerializedName("start_point") private Point2 startPoint;
	@Expose @SerializedName("mid_point") private Point2 midPoint;
	@Expose @SerializedName("end_point") private Point2 endPoint;
	@Expose @SerializedName("bounds") private Bounds bounds;

	public double getXCoordinate()
	{
		return xCoordinate;
	}

	public double getYCoordinate()
	{
		return yCoordinate;
	}

	/**
	 * Stays null unless a value was assigned, so callers must check before reading coordinates.
	 */
	public Bounds getBounds()
	{
		return bounds;
	}

	public String getText()
	{
		// Never returns null: a missing text yields an empty string, so callers can use the result
		// without a null check.
		return (text == null ? "" : text);
	}

	/**
	 * The page marks the text item it is editing as selected.
	 */
	public boolean isEditing()
	{
		return isSelected;
	}

	/**
	 * Checks the raw field, so both null and empty text count as no text, even though getText
	 * turns null into an empty string.
	 */
	public boolean hasText()
	{
		return NameUtil.isNotEmpty(text);
	}

	/**
	 * The element's box from the bounds key: x and y plus width and height, in the form
	 * WhiteboardTextScrollCalculator reads them.
	 */
	public static class Bounds
	{
		@Expose @SerializedName("x") private double xCoordinate;
		@Expose @SerializedName("y") private double yCoordinate;
		@Expose @SerializedName("height") private double height;
		@Expose @SerializedName("width") private double width;

		public double getX()
		{
			return xCoordinate;
		}

		public double getY()
		{
			return yCoordinate;
		}

		public double getHeight()
		{
			return height;
		}

		public double getWidth()
		{
			return width;
		}
	}

	public static class Point2
	{
		@Expose @SerializedName("x") private double xCoordinate;
		@Expose @SerializedName("y") private double yCoordinate;
	}
}
