/*
 * Keyframe animation for PointValue keyframes whose createPath builds a PathData from the
 * inherited keyframe list.
 */
package unnamed;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointValue, PointValue>
{
	public PointKeyframeAnimation(List<Keyframe<PointValue>> keyframes)
	{
		super(keyframes);
	}

	@Override
	public PathData createPath()
	{
		return new PathData(keyframes);
	}
}
