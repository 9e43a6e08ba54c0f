/*
 * Outlines one rounded corner by resetting the outline with 0 and size times interpolation, then
 * adding an arc that starts at 180 degrees and sweeps angle.
 */
package unnamed;

/** Draws a corner as a circular arc. */
public class ArcCornerTreatment extends CornerStyle {
  public float cornerRadius = -1.0F;

  @Override
  public void drawAt(
      ShapeOutline bounds,
      float angle,
      float interpolation,
      float size) {
    bounds.reset(
        0,
        size * interpolation,
        180,
        180 - angle);

    // Twice the scaled size, used as both width and height of the arc's box; size 10 and
    // interpolation 0.5 give 10.
    float edgeWayLength = 2 * size * interpolation;
    bounds.addArc(
        0,
        0,
        edgeWayLength,
        edgeWayLength,
        180,
        angle);
  }
}
