/*
 * Describes one tool button for either a whiteboard or a mathboard. ToolType and BoardType say
 * what kind of tool it is. Depending on which constructor built it, the other fields carry either
 * whiteboard data (icon path, color id, command, type and subtype strings) or mathboard data (the
 * inserted character and the toolbar text). Title and name lookups share the -1 marker for having
 * no string resource, and toString uses the board type to pick which set of fields to print.
 */
package com.obvono.tutoringtools.data;

import android.content.Context;

import com.obvono.tutoringtools.R;

public class ToolChoice {

	public enum BoardType {
		WHITEBOARD, MATHBOARD
	}

	public enum ToolType {
		/**
		 * Each tool has a numeric id and a title resource; getNoStringRes() marks the tools whose
		 * getTitle returns null, such as NONE, SELECT, TEXT, TRASH and NEW_LINE.
		 */
		NONE(-1, getNoStringRes()),
		SELECT(0, getNoStringRes()),
		DRAW(1, R.string.tool_drawing),
		SHAPE(2, R.string.tool_shapes),
		TEXT(3, getNoStringRes()), // no title text for this tool
		GRID(4, R.string.tool_grid),
		LINE_WIDTH(5, R.string.tool_line_thickness),
		COLOR(6, R.string.tool_change_color),
		TRASH(7, getNoStringRes()), // no title text for this tool

		// MathBoard tools.
		COMPARISON(8, R.string.title_tool_comparison),
		GREEK(9, R.string.title_tool_greek),
		SYMBOLS(10, R.string.title_tool_symbols),
		TRIGONOMETRY(11, R.string.title_tool_trigonometry),
		LOGARITHMS(12, R.string.title_tool_logarithms),
		EXPONENTS_SQUARE_FRACTIONS(13, R.string.title_tool_exp_sqr_frcs),
		NEW_LINE(14, getNoStringRes());

		private final int titleStringRes;
		public final int id;

		ToolType(int id, int titleStringRes) {
			this.id = id;
			this.titleStringRes = titleStringRes;
		}

		/* Returns null when no title should be shown. */
		public String getTitle(Context context) {
			// Compares against the shared -1 marker rather than a real resource id, so
			// context.getString is never called with it.
			if (titleStringRes == getNoStringRes()) {
				return null;
			} else {
				return context.getString(titleStringRes);
			}
		}
	}


	/*
     * variables
    */
	private static int NO_STRING_RES = -1;
	/**
	 * The command-only constructor stores this text as svgLocation, so that field holds it instead
	 * of null.
	 */
	private static final String SVG_LOCATION_NONE = "no svg image associated";

	/**
	 * WhiteboardTool: Resource id for the name of the tool
	 * MathboardTool: Resource id for the name of the tool
	 * -1 means there is no name associated to this tool
	 */
	private int nameId;
	// used for whiteboard tool only
	private String svgLocation;
	/**
	 * The command-only constructor sets this to -1; the mathboard constructor leaves it at the int
	 * default of 0.
	 */
	private int svgColorId;
	//used for whiteboard tool only
	private String whiteboardCommand;
    private String whiteboardType;
    private BoardType toolChoiceBoardType;
    private String whiteboardSubType;
    private ToolType toolChoiceType;
	private boolean shouldOverwriteButtonRepresentation; // for special case when the button should be always represented by only one "random" tool, not the last
	private boolean isCurrentlySelectedAmongSameTypes; //easily retrieve the selection or not of the tool
	private String mathboardCharacter; // character that gets inserted into the mathboard
	private String mathboardToolbarCommand; // character that shows up in the button of the mathboard toolbar


    /*
    * constructors
    */
    public ToolChoice(int nameStringResFromUser, String svgLocationFromServer, int svgColorId, String whiteboardCommandFromServer, String whiteboardTypeFromServer, String subType, ToolType toolChoiceType, BoardType boardType) {
        // Delegates to the full constructor with shouldOverwriteButtonRepresentation set to true;
        // the mathboard fields stay null.
        this(nameStringResFromUser, svgLocationFromServer, svgColorId, whiteboardCommandFromServer, whiteboardTypeFromServer, subType, toolChoiceType, boardType, true);
    }

	public static int getNoStringRes() {
		return NO_STRING_RES;
	}

	@SuppressWarnings("unused")
	public String getMathboardCharacter() {
		return mathboardCharacter;
	}

	@SuppressWarnings("unused")
	public String getMathboardToolbarCommand() {
		return mathboardToolbarCommand;
	}

	public String getName(Context context) {
		// -1 here is the same marker value that getNoStringRes() returns. The command-only
		// constructor sets it, and callers of the other constructors can pass it for a tool
		// without a name.
		if (nameId != -1) {
			return context.getString(nameId);
		}
	  	return null;
  	}

	public int getSvgColorId() {
		return this.svgColorId;
	}

  	public String getSvgLocation() {
		return this.svgLocation;
  	}

	  public BoardType getToolChoiceBoardType() {
		  return this.toolChoiceBoardType;
	  }

	public ToolType getToolChoiceType() {
		return this.toolChoiceType;
	}

  	public String getWhiteboardCommand() {
        return this.whiteboardCommand;
    }

    public String getWhiteboardSubType() {
        return this.whiteboardSubType;
    }

    public String getWhiteboardType() {
        return this.whiteboardType;
    }

	/**
	 * Returns this so the flag can be set while building, for example new
	 * ToolChoice(...).setCurrentlySelectedAmongSameTypes(true).
	 */
	public ToolChoice setCurrentlySelectedAmongSameTypes(boolean isCurrentlySelectedAmongSameTypes) {
		this.isCurrentlySelectedAmongSameTypes = isCurrentlySelectedAmongSameTypes;
		return this;
	}

	public boolean isCurrentlySelectedAmongSameTypes() {
		return isCurrentlySelectedAmongSameTypes;
	}

	public boolean isOverwriteButtonRepresentation() {
        return shouldOverwriteButtonRepresentation;
    }

    @Override
	public String toString() {
		// Only WHITEBOARD prints the whiteboard fields; MATHBOARD and a null board type both fall
		// to the mathboard branch.
		if (toolChoiceBoardType == BoardType.WHITEBOARD)
	  		return  "ToolChoice: "
					+ "svgLocation = " + svgLocation
					+ ", whiteboardCommand = " + whiteboardCommand
					+ ", whiteboardType = " + whiteboardType
					+ ", whiteboardSubType = " + whiteboardSubType;
		else
			return "ToolChoice: mathboard character = " + mathboardCharacter + ", mathboard command = " + mathboardToolbarCommand;
  	}

	public ToolChoice(int nameStringResFromUser, String svgLocationFromServer, int svgColorId, String whiteboardCommandFromServer, String whiteboardTypeFromServer, String subType, ToolType toolChoiceType, BoardType toolChoiceBoardType, boolean shouldOverwriteButtonRepresentation) {
		this.nameId = nameStringResFromUser;
		this.svgLocation = svgLocationFromServer;
		this.svgColorId = svgColorId;
		this.whiteboardCommand = whiteboardCommandFromServer;
		this.whiteboardType = whiteboardTypeFromServer;
		this.toolChoiceBoardType = toolChoiceBoardType;
		this.whiteboardSubType = subType;
		this.toolChoiceType = toolChoiceType;
		this.shouldOverwriteButtonRepresentation = shouldOverwriteButtonRepresentation;
	}

    public ToolChoice(String whiteboardCommandFromServer, String whiteboardTypeFromServer, String subType, ToolType toolChoiceType, BoardType toolChoiceBoardType) {
        // Builds a tool known only by its command, type and subtype. It gets no name, the no-svg
        // text instead of an icon path, color -1 and no overwrite, and its mathboard fields stay
        // null.
        this.nameId	= -1;
        this.svgLocation = SVG_LOCATION_NONE;
		this.svgColorId = -1;
        this.whiteboardCommand = whiteboardCommandFromServer;
        this.whiteboardType = whiteboardTypeFromServer;
        this.whiteboardSubType = subType;
        this.toolChoiceType = toolChoiceType;
        this.toolChoiceBoardType = toolChoiceBoardType;
        this.shouldOverwriteButtonRepresentation = false;
    }

	/*
	 * Constructor for Mathboard tools.
	 */
	public ToolChoice(int nameId, String mathboardCharacter, String mathboardToolbarCommand, ToolType toolType, BoardType boardType, boolean shouldOverwriteButtonRepresentation) {
		// Mathboard tools leave svgLocation, whiteboardCommand, whiteboardType and
		// whiteboardSubType null, so getSvgLocation and the other whiteboard getters return null
		// for them.
		this.nameId = nameId;
		this.mathboardCharacter = mathboardCharacter;
		this.mathboardToolbarCommand = mathboardToolbarCommand;
		this.toolChoiceType = toolType;
		this.toolChoiceBoardType = boardType;
		this.shouldOverwriteButtonRepresentation = shouldOverwriteButtonRepresentation;
	}
}
