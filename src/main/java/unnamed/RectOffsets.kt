package unnamed

/**
 * Where a view goes (x, y) and how big it is (width, height), as computeOffsets gives it for one
 * half of a split screen.
 */
data class RectOffsets(val x: Float, val y: Float, val width: Int, val height: Int)
