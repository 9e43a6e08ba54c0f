/*
 * Holds a fixed catalogue of ToolChoice records for a whiteboard and a math board. The records are
 * built once, when the class is initialized, and handed out through static getters. Single-tool
 * getters return the same shared instance on every call. Group getters wrap a private array with
 * Arrays.asList, which gives a fixed-size list view in the array's declaration order. Each group
 * array marks exactly one entry with setCurrentlySelectedAmongSameTypes(true), so that starting
 * mark lives in objects every caller shares. Only createTextStyleTools builds new ToolChoice
 * objects per call, from a TextStyle the caller supplies.
 */
package unnamed;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.data.TextStyle;
import com.obvono.tutoringtools.data.ToolChoice;
import com.obvono.tutoringtools.data.ToolChoice.BoardType;
import com.obvono.tutoringtools.data.ToolChoice.ToolType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, and no shown code reassigns a field after class initialization. Any
 * change a caller observes therefore comes from mutating the shared ToolChoice objects, or from
 * writing through a list view returned by a group getter.
 */
public class ToolChoices {
    /**
     * Empty-string marker used in the fifth and sixth argument positions of the nine- and
     * eight-argument constructors when a choice carries nothing there. It is a compile-time
     * constant, so the initializers below may use it regardless of declaration order.
     */
    private static final String BLANK_SUBTYPE = "";
    /**
     * Public so callers can compare against it. It fills the string-resource and color-resource
     * positions of choices that have neither, such as the two board-selection records and the
     * erase record, and the first position of every six-argument math-board symbol entry.
     */
    public static final int NO_RES_ASSOCIATED = -1;
    /**
     * Kept separate from BLANK_SUBTYPE. The text choice and every draw-mode and shape choice pass
     * "None" in the sixth position, while every other nine- or eight-argument choice passes the
     * empty string there. Changing either marker changes what ToolChoice receives for a whole
     * family of records.
     */
    private static final String NO_SUBTYPE = "None";
    
    /**
     * Board-selection record with no label, icon or color, so ToolType.NONE and the name
     * "whiteboard" are its only data. It pairs with the next field, which differs only in its name
     * string.
     */
    private static final ToolChoice WHITEBOARD_WHITEBOARD_SELECTED_TOOL_CHOICE = new ToolChoice(NO_RES_ASSOCIATED,
            null,
            NO_RES_ASSOCIATED,
            "whiteboard",
            BLANK_SUBTYPE,
            BLANK_SUBTYPE,
            ToolType.NONE,
            BoardType.WHITEBOARD,
            false);
    /**
     * Twin of the field above, and its board type is also BoardType.WHITEBOARD. Filtering by board
     * type or tool type alone cannot separate the two; only the name "mathboard" does.
     */
    private static final ToolChoice WHITEBOARD_MATHBOARD_SELECTED_TOOL_CHOICE = new ToolChoice(NO_RES_ASSOCIATED,
            null,
            NO_RES_ASSOCIATED,
            "mathboard",
            BLANK_SUBTYPE,
            BLANK_SUBTYPE,
            ToolType.NONE,
            BoardType.WHITEBOARD,
            false);
    /**
     * Selection record with a string-resource label, an SVG file name and the shared
     * SessionToolsBackground color. It belongs to no group array, so it never appears in any list
     * returned below.
     */
    private static final ToolChoice WHITEBOARD_SELECTOR_TOOL_CHOICE = new ToolChoice(R.string.title_tool_select,
            "mouse_select.svg",
            R.color.SessionToolsBackground,
            "select",
            BLANK_SUBTYPE,
            BLANK_SUBTYPE,
            ToolType.SELECT,
            BoardType.WHITEBOARD,
            false);
    /**
     * Shares ToolType.TRASH with the erase record below, so the name "delete", together with the
     * label and icon, is what sets it apart. The math board has its own delete record with the
     * same label, icon and color but BoardType.MATHBOARD.
     */
    private static final ToolChoice WHITEBOARD_DELETE_TOOL_CHOICE = new ToolChoice(R.string.tool_erase_selected_objects,
            "delete_trash.svg",
            R.color.SessionToolsBackground,
            "delete",
            BLANK_SUBTYPE,
            BLANK_SUBTYPE,
            ToolType.TRASH,
            BoardType.WHITEBOARD,
            false);
    /**
     * Unlike the delete record with the same ToolType, this one has no label, a null icon file
     * name and no color. Code that reads its icon or resources must handle the null and the -1
     * values.
     */
    private static final ToolChoice WHITEBOARD_ERASE_WHITEBOARD_TOOL_CHOICE = new ToolChoice(NO_RES_ASSOCIATED,
            null,
            NO_RES_ASSOCIATED,
            "erase",
            BLANK_SUBTYPE,
            BLANK_SUBTYPE,
            ToolType.TRASH,
            BoardType.WHITEBOARD,
            false);
    /**
     * Text record carrying the "None" marker in the sixth position. The font-family and font-size
     * choices built by createTextStyleTools also use ToolType.TEXT and BoardType.WHITEBOARD. Those
     * come from a five-argument constructor and are new objects on every call, not this shared
     * instance.
     */
    private static final ToolChoice WHITEBOARD_TEXT_TOOL_CHOICE = new ToolChoice(R.string.tool_text,
            "states/state_text.svg",
            R.color.SessionToolsBackground,
            "text",
            BLANK_SUBTYPE,
            NO_SUBTYPE,
            ToolType.TEXT,
            BoardType.WHITEBOARD,
            false);
    /**
     * Every draw mode has the name "draw" and differs only in its fifth argument: "free", "line",
     * "arrow" or "double-arrow". "free" is the starting selection; the value returned by the
     * chained setter is what gets stored in the array. These use the eight-argument constructor,
     * whereas the line-width and grid groups pass an explicit false as a ninth argument.
     */
    private static final ToolChoice[] WHITEBOARD_DRAW_MODES_TOOL_CHOICES = {
            new ToolChoice(R.string.tool_name_freehand,
                    "draw_modes/mode_freehand.svg",
                    R.color.SessionToolsBackground,
                    "draw",
                    "free",
                    NO_SUBTYPE,
                    ToolType.DRAW,
                    BoardType.WHITEBOARD).setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(R.string.tool_name_line,
                    "draw_modes/mode_line.svg",
                    R.color.SessionToolsBackground,
                    "draw",
                    "line",
                    NO_SUBTYPE,
                    ToolType.DRAW,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_arrow,
                    "draw_modes/mode_arrow.svg",
                    R.color.SessionToolsBackground,
                    "draw",
                    "arrow",
                    NO_SUBTYPE,
                    ToolType.DRAW,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_dbl_arrow,
                    "draw_modes/mode_arrow_double.svg",
                    R.color.SessionToolsBackground,
                    "draw",
                    "double-arrow",
                    NO_SUBTYPE,
                    ToolType.DRAW,
                    BoardType.WHITEBOARD)
    };
    /**
     * Every shape has the name "shape", a hyphenated key in the fifth argument and an SVG under
     * shapes/. Only the equilateral triangle, first in order, starts selected. Keys are
     * independent of the resource and file names. For example, the key "pyramid" is paired with
     * shapes/pyramid.svg and the tool_name_triangular_pyramid label. Code mapping between keys and
     * icons must therefore go through these records rather than derive one name from another.
     */
    private static final ToolChoice[] WHITEBOARD_SHAPE_TOOL_CHOICES = {
            new ToolChoice(R.string.tool_name_equilateral_triangle,
                    "shapes/triangle_equal.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "equilateral-triangle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD).setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(R.string.tool_name_right_angle_triangle,
                    "shapes/triangle_right.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "right-angle-triangle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_acute_triangle,
                    "shapes/triangle_acute.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "acute-triangle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_circle,
                    "shapes/circle.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "circle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_square,
                    "shapes/square.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "square",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_rectangle,
                    "shapes/rectangle.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "rectangle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_trapezoid,
                    "shapes/trapezoid.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "trapezoid",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_quadrilateral,
                    "shapes/quadrilateral.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "quadrilateral",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_parallelogram,
                    "shapes/parallelogram.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "parallelogram",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_rhombus,
                    "shapes/rhombus.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "rhombus",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_kite,
                    "shapes/kite.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "kite",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_pentagon,
                    "shapes/pentagon.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "pentagon",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_hexagon,
                    "shapes/hexagon.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "hexagon",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_octagon,
                    "shapes/octagon.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "octagon",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_cube,
                    "shapes/cube.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "cube",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_rectangular_prism,
                    "shapes/prism_rect.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "rectangular-prism",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_triangular_prism,
                    "shapes/prism_triangle.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "triangular-prism",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_cylinder,
                    "shapes/cylinder.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "cylinder",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_triangular_pyramid,
                    "shapes/pyramid.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "pyramid",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_square_pyramid,
                    "shapes/pyramid_square.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "square-pyramid",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_cone,
                    "shapes/cone.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "cone",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_sphere,
                    "shapes/sphere.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "sphere",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_circle_in_square,
                    "shapes/circle_in_square.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "circle-inscribed-in-square",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_square_in_circle,
                    "shapes/square_in_circle.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "square-inscribed-in-circle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_sphere_in_cube,
                    "shapes/sphere_in_cube.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "sphere-inscribed-in-cube",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_cube_in_sphere,
                    "shapes/cube_in_sphere.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "cube-inscribed-in-sphere",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_triangle_in_circle,
                    "shapes/triangle_in_circle.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "triangle-inscribed-in-circle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_rectangle_in_circle,
                    "shapes/rect_in_circle.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "rectangle-inscribed-in-circle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_nine_circles_in_square,
                    "shapes/nine_circles_in_square.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "nine-circles-inscribed-in-square",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_two_circles_in_rectangle,
                    "shapes/two_circles_horz.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "two-circles-inscribed-in-rectangle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_triangle_in_three_circles,
                    "shapes/triangle_in_three_circles.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "three-circles-equilateral-triangle",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_three_circles_in_rectangle,
                    "shapes/three_circles_vert.svg",
                    R.color.SessionToolsBackground,
                    "shape",
                    "three-spheres-inscribed-in-cylinder",
                    NO_SUBTYPE,
                    ToolType.SHAPE,
                    BoardType.WHITEBOARD)
    };
    /**
     * Colors have the name "stroke_color", with a hex RGB string in the fifth position and a color
     * resource in the third. Since the two are given separately, editing one does not update the
     * other. All five share filled_circle.svg, so the icon file alone cannot tell them apart.
     * Blue, first in order, is the starting selection.
     */
    private static final ToolChoice[] WHITEBOARD_COLOR_TOOL_CHOICES = {
            new ToolChoice(R.string.tool_name_blue,
                    "filled_circle.svg",
                    R.color.WhiteboardBlue,
                    "stroke_color",
                    "#428bca",
                    BLANK_SUBTYPE,
                    ToolType.COLOR,
                    BoardType.WHITEBOARD).setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(R.string.tool_name_black,
                    "filled_circle.svg",
                    R.color.WhiteboardBlack,
                    "stroke_color",
                    "#000000",
                    BLANK_SUBTYPE,
                    ToolType.COLOR,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_red,
                    "filled_circle.svg",
                    R.color.WhiteboardRed,
                    "stroke_color",
                    "#ff0000",
                    BLANK_SUBTYPE,
                    ToolType.COLOR,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_green,
                    "filled_circle.svg",
                    R.color.WhiteboardGreen,
                    "stroke_color",
                    "#008000",
                    BLANK_SUBTYPE,
                    ToolType.COLOR,
                    BoardType.WHITEBOARD),
            new ToolChoice(R.string.tool_name_gold,
                    "filled_circle.svg",
                    R.color.WhiteboardGold,
                    "stroke_color",
                    "#ffcd57",
                    BLANK_SUBTYPE,
                    ToolType.COLOR,
                    BoardType.WHITEBOARD)
    };
    /**
     * Stroke widths have the name "stroke_width", with the width as a decimal string. The values
     * run "1", "2", "3", "4", "6", so index plus one matches the value only for the first four
     * entries. Read the string rather than the position. Thinnest is the starting selection, and
     * each entry passes false as the ninth argument.
     */
    private static final ToolChoice[] WHITEBOARD_LINE_TOOL_CHOICES = {
            new ToolChoice(R.string.tool_name_thinnest,
                    "thickness/thickness_thinnest.svg",
                    R.color.SessionToolsBackground,
                    "stroke_width",
                    "1",
                    BLANK_SUBTYPE,
                    ToolType.LINE_WIDTH,
                    BoardType.WHITEBOARD,
                    false)
                    .setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(R.string.tool_name_thin,
                    "thickness/thickness_thin.svg",
                    R.color.SessionToolsBackground,
                    "stroke_width",
                    "2",
                    BLANK_SUBTYPE,
                    ToolType.LINE_WIDTH,
                    BoardType.WHITEBOARD,
                    false),
            new ToolChoice(R.string.tool_name_medium,
                    "thickness/thickness_medium.svg",
                    R.color.SessionToolsBackground,
                    "stroke_width",
                    "3",
                    BLANK_SUBTYPE,
                    ToolType.LINE_WIDTH,
                    BoardType.WHITEBOARD,
                    false),
            new ToolChoice(R.string.tool_name_thick,
                    "thickness/thickness_thick.svg",
                    R.color.SessionToolsBackground,
                    "stroke_width",
                    "4",
                    BLANK_SUBTYPE,
                    ToolType.LINE_WIDTH,
                    BoardType.WHITEBOARD,
                    false),
            new ToolChoice(R.string.tool_name_thickest,
                    "thickness/thickness_thickest.svg",
                    R.color.SessionToolsBackground,
                    "stroke_width",
                    "6",
                    BLANK_SUBTYPE,
                    ToolType.LINE_WIDTH,
                    BoardType.WHITEBOARD,
                    false)
    };
    /**
     * Background options have the name "background". "blank" is the starting selection. The last
     * two entries differ both in icon and in key: "coordinate-1-quad" versus "coordinate-4-quad".
     * As with the line widths, each entry passes false as the ninth argument.
     */
    private static final ToolChoice[] WHITEBOARD_GRID_TOOL_CHOICES = {
            new ToolChoice(R.string.tool_name_grid_none,
                    "grids/grid_none.svg",
                    R.color.SessionToolsBackground,
                    "background",
                    "blank",
                    BLANK_SUBTYPE,
                    ToolType.GRID,
                    BoardType.WHITEBOARD,
                    false)
                    .setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(R.string.tool_name_grid_small,
                    "grids/grid_small.svg",
                    R.color.SessionToolsBackground,
                    "background",
                    "grid-small",
                    BLANK_SUBTYPE,
                    ToolType.GRID,
                    BoardType.WHITEBOARD,
                    false),
            new ToolChoice(R.string.tool_name_grid_medium,
                    "grids/grid_medium.svg",
                    R.color.SessionToolsBackground,
                    "background",
                    "grid-medium",
                    BLANK_SUBTYPE,
                    ToolType.GRID,
                    BoardType.WHITEBOARD,
                    false),
            new ToolChoice(R.string.tool_name_grid_large,
                    "grids/grid_big.svg",
                    R.color.SessionToolsBackground,
                    "background",
                    "grid-large",
                    BLANK_SUBTYPE,
                    ToolType.GRID,
                    BoardType.WHITEBOARD,
                    false),
            new ToolChoice(R.string.tool_name_grid_xy,
                    "grids/grid_xy.svg",
                    R.color.SessionToolsBackground,
                    "background",
                    "coordinate-1-quad",
                    BLANK_SUBTYPE,
                    ToolType.GRID,
                    BoardType.WHITEBOARD,
                    false),
            new ToolChoice(R.string.tool_name_cartesian_coordinate,
                    "grids/grid_cartesian.svg",
                    R.color.SessionToolsBackground,
                    "background",
                    "coordinate-4-quad",
                    BLANK_SUBTYPE,
                    ToolType.GRID,
                    BoardType.WHITEBOARD,
                    false)
    };
    /**
     * Built with the six-argument constructor, using a string-resource label and a null second
     * argument. Its third argument "linebreak" is the same string the exponents group uses for its
     * "↵" entry, but the ToolType differs: NEW_LINE here, EXPONENTS_SQUARE_FRACTIONS there. Code
     * that matches on that string alone will treat the two alike.
     */
    private static ToolChoice MATHBOARD_NEW_LINE_TOOL_CHOICE = new ToolChoice(R.string.title_tool_new_line,
            null,
            "linebreak",
            ToolType.NEW_LINE,
            BoardType.MATHBOARD,
            false);
    /**
     * Math-board counterpart of the whiteboard delete record, with the same label, icon and color.
     * Its fourth argument is null where the whiteboard version has "delete", so anything that
     * reads that name must handle null for this record.
     */
    private static ToolChoice MATHBOARD_DELETE_TOOL_CHOICE = new ToolChoice(R.string.tool_erase_selected_objects,
            "delete_trash.svg",
            R.color.SessionToolsBackground,
            null,
            BLANK_SUBTYPE,
            BLANK_SUBTYPE,
            ToolType.TRASH,
            BoardType.MATHBOARD,
            false);
    /**
     * Comparison operators built with the six-argument constructor: no label resource, the symbol
     * string second, a key third and true last. Every nine-argument whiteboard record passes false
     * in its final position instead. "=" comes last in order but is the starting selection, and
     * its key equals its symbol.
     */
    private static final ToolChoice[] MATHBOARD_COMPARISON_TOOL_CHOICES = {
            new ToolChoice(NO_RES_ASSOCIATED, "<", "ltn", ToolType.COMPARISON, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, ">", "gtn", ToolType.COMPARISON, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "≤", "le", ToolType.COMPARISON, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "≥", "ge", ToolType.COMPARISON, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "≠", "ne", ToolType.COMPARISON, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "=", "=", ToolType.COMPARISON, BoardType.MATHBOARD, true)
                    .setCurrentlySelectedAmongSameTypes(true)
    };
    /**
     * Greek letters, lowercase first and then uppercase. Each has its letter second and a
     * spelled-out key third, and capitalization alone separates cases, e.g. "Gamma" versus
     * "gamma". Key comparisons must be exact and case-sensitive. π sits mid-array and is the
     * starting selection.
     */
    private static final ToolChoice[] MATHBOARD_GREEK_TOOL_CHOICES = {
            new ToolChoice(NO_RES_ASSOCIATED, "α", "alpha", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "β", "beta", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "γ", "gamma", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "δ", "delta", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ϵ", "epsilon", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ζ", "zeta", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "η", "eta", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "θ", "theta", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ι", "iota", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "κ", "kappa", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "λ", "lambda", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "μ", "mu", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ν", "nu", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ξ", "xi", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ο", "omicron", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "π", "pi", ToolType.GREEK, BoardType.MATHBOARD, true)
                    .setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(NO_RES_ASSOCIATED, "ρ", "rho", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "σ", "sigma", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "τ", "tau", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "υ", "upsilon", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ϕ", "phi", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "χ", "chi", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ψ", "psi", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ω", "omega", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Γ", "Gamma", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Δ", "Delta", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Θ", "Theta", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Λ", "Lambda", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Ξ", "Xi", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Π", "Pi", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Σ", "Sigma", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Υ", "Upsilon", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Φ", "Phi", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Ψ", "Psi", ToolType.GREEK, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "Ω", "Omega", ToolType.GREEK, BoardType.MATHBOARD, true)
    };
    /**
     * Operator and set symbols; "÷" (key "div") is the starting selection. Most keys are bare
     * words such as "times". The run circleddash, cup, Cup, sqcup and vee is written with four
     * backslashes in source, which Java reads as two backslash characters before the word at
     * runtime. The final entry, triangleright, has none.
     */
    private static final ToolChoice[] MATHBOARD_SYMBOL_TOOL_CHOICES = {
            new ToolChoice(NO_RES_ASSOCIATED, "∫", "int", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "±", "pm", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "∓", "mp", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "×", "times", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "∗", "ast", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "÷", "div", ToolType.SYMBOLS, BoardType.MATHBOARD, true)
                    .setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(NO_RES_ASSOCIATED, "∖", "setminus", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "∔", "dotplus", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "∐", "amalg", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "†", "dagger", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "‡", "ddagger", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "≀", "wr", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "◇", "diamond", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⊚", "circledcirc", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⊛", "circledast", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⋒", "BigCap", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "∩", "cap", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⊓", "sqcap", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "∧", "wedge", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⌅", "barwedge", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⊲", "triangleleft", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "◊", "lozenge", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "○", "circ", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "□", "square", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "▵", "triangle", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "▿", "triangledown", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⊖", "ominus", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ø", "oslash", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⊝", "\\\\circleddash", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "∪", "\\\\cup", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⋓", "\\\\Cup", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "⊔", "\\\\sqcup", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "∨", "\\\\vee", ToolType.SYMBOLS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "▹", "triangleright", ToolType.SYMBOLS, BoardType.MATHBOARD, true)
    };
    /**
     * Trigonometric functions. Every key carries two leading backslash characters at runtime: the
     * source text "\\\\sin^{-1}" becomes two backslashes followed by sin^{-1}. The symbol strings
     * use Unicode superscript minus-one for the inverse forms, while the keys spell it as ^{-1}.
     * sin, first in order, is the starting selection.
     */
    private static final ToolChoice[] MATHBOARD_TRIG_TOOL_CHOICES = {
            new ToolChoice(NO_RES_ASSOCIATED, "sin", "\\\\sin", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true)
                    .setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(NO_RES_ASSOCIATED, "cos", "\\\\cos", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "tan", "\\\\tan", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "csc", "\\\\csc", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "sec", "\\\\sec", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "cot", "\\\\cot", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "sinh", "\\\\sinh", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "cosh", "\\\\cosh", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "tanh", "\\\\tanh", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "coth", "\\\\coth", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "arcsin", "\\\\arcsin", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "arccos", "\\\\arccos", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "arctan", "\\\\arctan", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "arccsc", "\\\\arccsc", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "arcsec", "\\\\arcsec", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "arccot", "\\\\arccot", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "sin⁻¹", "\\\\sin^{-1}", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "cos⁻¹", "\\\\cos^{-1}", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "tan⁻¹", "\\\\tan^{-1}", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "sinh⁻¹", "\\\\sinh^{-1}", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "cosh⁻¹", "\\\\cosh^{-1}", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "tanh⁻¹", "\\\\tanh^{-1}", ToolType.TRIGONOMETRY, BoardType.MATHBOARD, true)
    };
    /**
     * Logarithm entries, with log₁₀ as the starting selection. Every key except "exp" has two
     * leading backslash characters at runtime. The symbol strings use Unicode subscript
     * characters, while the keys write the base inside braces, e.g. log_{10}.
     */
    private static final ToolChoice[] MATHBOARD_LOGARITHMS_TOOL_CHOICES = {
            new ToolChoice(NO_RES_ASSOCIATED, "log₁₀", "\\\\log_{10}", ToolType.LOGARITHMS, BoardType.MATHBOARD, true)
                    .setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(NO_RES_ASSOCIATED, "logₑ", "\\\\log_{e}", ToolType.LOGARITHMS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "exp", "exp", ToolType.LOGARITHMS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "lg", "\\\\lg", ToolType.LOGARITHMS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "ln", "\\\\ln", ToolType.LOGARITHMS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "log", "\\\\log", ToolType.LOGARITHMS, BoardType.MATHBOARD, true)
    };
    /**
     * Structural entries, starting with the selected "frac" and followed by superscript,
     * subscript, root, line break and both parentheses. The parentheses use the same string for
     * symbol and key. The trailing comma after the last element is legal Java and adds no element,
     * so the array holds seven entries.
     */
    private static final ToolChoice[] MATHBOARD_EXPONENTS_SQUARE_FRACTIONS_TOOL_CHOICES = {
            new ToolChoice(NO_RES_ASSOCIATED, "¼", "frac", ToolType.EXPONENTS_SQUARE_FRACTIONS, BoardType.MATHBOARD, true)
                    .setCurrentlySelectedAmongSameTypes(true),
            new ToolChoice(NO_RES_ASSOCIATED, "^a [ ^ ]", "\\\\^{}", ToolType.EXPONENTS_SQUARE_FRACTIONS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "_a [ _ ]", "\\\\_{}", ToolType.EXPONENTS_SQUARE_FRACTIONS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "√", "sqrt", ToolType.EXPONENTS_SQUARE_FRACTIONS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "↵", "linebreak", ToolType.EXPONENTS_SQUARE_FRACTIONS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, "(", "(", ToolType.EXPONENTS_SQUARE_FRACTIONS, BoardType.MATHBOARD, true),
            new ToolChoice(NO_RES_ASSOCIATED, ")", ")", ToolType.EXPONENTS_SQUARE_FRACTIONS, BoardType.MATHBOARD, true),
    };

    /**
     * Builds a new two-entry mutable list on each call, so callers may add to or reorder it
     * without touching shared state. The order is always font family first, size second. input,
     * its font and its size must be non-null, because their members are read directly and a null
     * throws NullPointerException.
     */
    public static List<ToolChoice> createTextStyleTools(TextStyle input) {
        List<ToolChoice> output = new ArrayList<>();

        // Font entry with the name "text_family"; its value is the font's name field exactly as
        // stored, with no trimming or case change.
        output.add(new ToolChoice("text_family",
                input.getTextFont().name,
                BLANK_SUBTYPE,
                ToolType.TEXT,
                BoardType.WHITEBOARD));
        // String.valueOf renders the size as text, e.g. an int size of 14 gives "14", while a
        // float size of 14 would give "14.0". Any consumer parsing this value must accept
        // whichever form the size type produces.
        output.add(new ToolChoice("text_size",
                String.valueOf(input.getTextSize().size),
                BLANK_SUBTYPE,
                ToolType.TEXT,
                BoardType.WHITEBOARD));

        return output;
    }

    /**
     * Arrays.asList returns a new fixed-size view backed by the static array on every call. add or
     * remove throws UnsupportedOperationException. set writes through into the array, so it
     * changes what every later caller of this getter receives. Elements are the shared records, in
     * declaration order.
     */
    public static List<ToolChoice> getMathComparisonTools() {
        return Arrays.asList(MATHBOARD_COMPARISON_TOOL_CHOICES);
    }

    /**
     * Returns the one shared math delete record, not a copy; the null name noted at its
     * declaration applies to every caller.
     */
    public static ToolChoice getMathDeleteTool() {
        return MATHBOARD_DELETE_TOOL_CHOICE;
    }

    /**
     * A fixed-size view of seven entries in declaration order, first of which is the "frac" entry
     * marked as the starting selection. Writes through set reach the static array.
     */
    public static List<ToolChoice> getMathExponentsSquareFractionsTools() {
        return Arrays.asList(MATHBOARD_EXPONENTS_SQUARE_FRACTIONS_TOOL_CHOICES);
    }

    /**
     * A fixed-size view over the Greek array, lowercase letters before uppercase, with π as the
     * marked entry. Writes through set reach the static array.
     */
    public static List<ToolChoice> getMathGreekTools() {
        return Arrays.asList(MATHBOARD_GREEK_TOOL_CHOICES);
    }

    /**
     * A fixed-size view over the six logarithm entries, log₁₀ first and marked selected. Writes
     * through set reach the static array.
     */
    public static List<ToolChoice> getMathLogarithmsTools() {
        return Arrays.asList(MATHBOARD_LOGARITHMS_TOOL_CHOICES);
    }

    /**
     * Returns the shared new-line record. Its "linebreak" key also appears in the exponents list,
     * so callers that need only this record should compare ToolType as well.
     */
    public static ToolChoice getMathNewLineTool() {
        return MATHBOARD_NEW_LINE_TOOL_CHOICE;
    }

    /**
     * A fixed-size view over the symbol array, with "÷" as the marked entry. Writes through set
     * reach the static array.
     */
    public static List<ToolChoice> getMathSymbolTools() {
        return Arrays.asList(MATHBOARD_SYMBOL_TOOL_CHOICES);
    }

    /**
     * A fixed-size view over the trigonometry array, with sin first and marked selected. Writes
     * through set reach the static array.
     */
    public static List<ToolChoice> getMathTrigTools() {
        return Arrays.asList(MATHBOARD_TRIG_TOOL_CHOICES);
    }

    /**
     * A fixed-size view over the five colors, blue first and marked selected. Writes through set
     * reach the static array.
     */
    public static List<ToolChoice> getWhiteboardColorTools() {
        return Arrays.asList(WHITEBOARD_COLOR_TOOL_CHOICES);
    }

    /**
     * Returns the one shared whiteboard delete record, named "delete", with ToolType.TRASH.
     */
    public static ToolChoice getWhiteboardDeleteTool() {
        return WHITEBOARD_DELETE_TOOL_CHOICE;
    }

    /**
     * Returns the shared erase record, which also has ToolType.TRASH but a null icon file name and
     * -1 resource ids.
     */
    public static ToolChoice getWhiteboardEraseTool() {
        return WHITEBOARD_ERASE_WHITEBOARD_TOOL_CHOICE;
    }

    /**
     * A fixed-size view over the six grid options, "blank" first and marked selected. Writes
     * through set reach the static array.
     */
    public static List<ToolChoice> getWhiteboardGridTools() {
        return Arrays.asList(WHITEBOARD_GRID_TOOL_CHOICES);
    }

    /**
     * A fixed-size view over the five stroke widths, in the order 1, 2, 3, 4, 6. Writes through
     * set reach the static array.
     */
    public static List<ToolChoice> getWhiteboardLineTools() {
        return Arrays.asList(WHITEBOARD_LINE_TOOL_CHOICES);
    }

    /**
     * Returns the shared record named "mathboard", whose board type is still BoardType.WHITEBOARD.
     */
    public static ToolChoice getWhiteboardMathboardSelectedTool() {
        return WHITEBOARD_MATHBOARD_SELECTED_TOOL_CHOICE;
    }

    /**
     * Returns the shared selection record; it is not part of any group list.
     */
    public static ToolChoice getWhiteboardSelectorTool() {
        return WHITEBOARD_SELECTOR_TOOL_CHOICE;
    }

    /**
     * A fixed-size view over the shape array, equilateral triangle first and marked selected.
     * Writes through set reach the static array.
     */
    public static List<ToolChoice> getWhiteboardShapeTools() {
        return Arrays.asList(WHITEBOARD_SHAPE_TOOL_CHOICES);
    }

    /**
     * Returns the shared text record; the per-style font and size choices come from
     * createTextStyleTools instead.
     */
    public static ToolChoice getWhiteboardTextTool() {
        return WHITEBOARD_TEXT_TOOL_CHOICE;
    }

    /**
     * Returns the shared record named "whiteboard", the twin of the one returned by
     * getWhiteboardMathboardSelectedTool.
     */
    public static ToolChoice getWhiteboardWhiteboardSelectedTool() {
        return WHITEBOARD_WHITEBOARD_SELECTED_TOOL_CHOICE;
    }

    /**
     * A fixed-size view over the four draw modes, "free" first and marked selected. Writes through
     * set reach the static array.
     */
    public static List<ToolChoice> getWhiteboardDrawModeTools() {
        return Arrays.asList(WHITEBOARD_DRAW_MODES_TOOL_CHOICES);
    }
}
