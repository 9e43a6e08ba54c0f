/*
 * Interpolates between the start and end ShapeData of a keyframe and converts the result into an
 * Android Path.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

/**
 * A {@link BaseKeyframeAnimation2} for {@link ShapeData} path keyframes.
 */
public class ShapeKeyframeAnimation extends BaseKeyframeAnimation2<ShapeData, Path>
{

	// Used for caching
	public final ShapeData tempShape = new ShapeData();
	public final Path path = new Path();

	public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes)
	{
		super( keyframes );
	}


	@Override
	public Path getPath(Keyframe<ShapeData> keyframe, float keyframeProgress)
	{
		ShapeData startShape = keyframe.startValue;
		ShapeData endShape = keyframe.endValue;

		// tempShape and path are reused on every call, so the returned Path is overwritten by the
		// next one.
		tempShape.interpolateBetween( startShape, endShape, keyframeProgress );

		MiscUtils.getPathFromData( tempShape, path) ;
		return path;
	}

}
