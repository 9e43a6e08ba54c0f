package unnamed;

/**
 *  TextAnnotation model: text, position, selection state and bounds
 */
public class TextAnnotation
{
	@Exposed @JsonKey("text") private String text;
	@Exposed @JsonKey("point_x") private double xCoordinate;
	@Exposed @JsonKey("point_y") private double yCoordinate;
	@Exposed @JsonKey("selected") private boolean isSelected;
	@Exposed @JsonKey("start_point") private Point2 startPoint;
	@Exposed @JsonKey("mid_point") private Point2 midPoint;
	@Exposed @JsonKey("end_point") private Point2 endPoint;
	@Exposed @JsonKey("bounds") private Bounds bounds;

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

	public boolean hasText()
	{
		return NameUtil.isNotEmpty(text);
	}

	public static class Bounds
	{
		@Exposed @JsonKey("x") private double xCoordinate;
		@Exposed @JsonKey("y") private double yCoordinate;
		@Exposed @JsonKey("height") private double height;
		@Exposed @JsonKey("width") private double width;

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
		@Exposed @JsonKey("x") private double xCoordinate;
		@Exposed @JsonKey("y") private double yCoordinate;
	}
}
