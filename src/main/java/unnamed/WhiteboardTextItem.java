package unnamed;

/**
 *  WhiteboardTextItem model: text, position, selection state and bounds
 */
public class WhiteboardTextItem
{
	@Exposed @FieldKey("text") private String text;
	@Exposed @FieldKey("point_x") private double xCoordinate;
	@Exposed @FieldKey("point_y") private double yCoordinate;
	@Exposed @FieldKey("selected") private boolean isSelected;
	@Exposed @FieldKey("start_point") private Point2 startPoint;
	@Exposed @FieldKey("mid_point") private Point2 midPoint;
	@Exposed @FieldKey("end_point") private Point2 endPoint;
	@Exposed @FieldKey("bounds") private Bounds bounds;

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

	public boolean hasText()
	{
		return NameUtil.isNotEmpty(text);
	}

	public static class Bounds
	{
		@Exposed @FieldKey("x") private double xCoordinate;
		@Exposed @FieldKey("y") private double yCoordinate;
		@Exposed @FieldKey("height") private double height;
		@Exposed @FieldKey("width") private double width;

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
		@Exposed @FieldKey("x") private double xCoordinate;
		@Exposed @FieldKey("y") private double yCoordinate;
	}
}
