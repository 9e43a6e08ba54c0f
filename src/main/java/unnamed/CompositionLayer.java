/*
 * Draws a group of child layers as one layer. The constructor builds the children from layer
 * models, pairs matted layers with their mattes and links parents by id. Later progress,
 * visibility, bounds, key-path and draw calls are passed on to every child. Progress is first
 * converted into the children's own timeline, through the time-remap animation when there is one.
 * Drawing clips to the precomp size and may send all children through one offscreen layer so that
 * the parent alpha is applied only once.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {

  /**
   * Replaced by a callback-driven animation when a TIME_REMAP value callback is added. While it is
   * null, setProgress subtracts the start progress instead.
   */
  public BaseKeyframeAnimation<Float, Float> timeRemapping;
  public final List<BaseLayer> childLayers = new ArrayList<>();
  /**
   * Scratch rectangle reused for each child in getBounds, so it is reset before every use.
   */
  public final RectF rect = new RectF();
  public final RectF newClipRect = new RectF();
  public final Paint maskPaint = new Paint();

  public CompositionLayer(
      LottieDrawable lottieDrawable, Layer layerModel, List<Layer> layerModels,
      LottieComposition composition) {
    super(lottieDrawable, layerModel);

    AnimatableFloatValue timeRemapping = layerModel.getTimeRemapping();
    if (timeRemapping != null) {
      this.timeRemapping = timeRemapping.createAnimation();
      addAnimation(this.timeRemapping);
      this.timeRemapping.addUpdateListener(this);
    } else {
      this.timeRemapping = null;
    }

    LongSparseArray<BaseLayer> layerMap =
        new LongSparseArray<>(composition.getLayers().size());

    BaseLayer mattedLayer = null;
    // Models are walked from last to first, so a layer whose matte type is ADD or INVERT is seen
    // just before the model above it in the list. That model becomes its matte and is not added as
    // a child. Inserting at index 0 keeps childLayers in model order.
    for (int i = layerModels.size() - 1; i >=0; i--) {
      Layer lm = layerModels.get(i);
      BaseLayer layer = BaseLayer.forModel(this, lm, lottieDrawable, composition);
      if (layer == null) {
        continue;
      }
      layerMap.put(layer.getLayerModel().getId(), layer);
      if (mattedLayer != null) {
        mattedLayer.setMatteLayer(layer);
        mattedLayer = null;
      } else {
        childLayers.add(0, layer);
        switch (lm.getMatteType()) {
          case ADD:
          case INVERT:
            mattedLayer = layer;
            break;
          default:
            break;
        }
      }
    }

    // Parents are linked only after every layer exists, so a parent can sit anywhere in the list.
    // Matte layers can also be parents because they are in layerMap too.
    for (int i = 0; i < layerMap.size(); i++) {
      BaseLayer layerView = layerMap.get(layerMap.keyAt(i));
      if (layerView == null) {
        continue;
      }
      BaseLayer parentLayer = layerMap.get(layerView.getLayerModel().getParentId());
      if (parentLayer != null) {
        layerView.setParentLayer(parentLayer);
      }
    }
  }

  @Override
  public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    for (int i = 0; i < childLayers.size(); i++) {
      childLayers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }

  @Override public void setParentVisible(boolean parentVisible) {
    super.setParentVisible(parentVisible);
    for (BaseLayer layer : childLayers) {
      layer.setParentVisible(parentVisible);
    }
  }

  @Override
  public void setProgress(float progress) {
    super.setProgress(progress);
    if (timeRemapping != null) {
      // Maps remapped time to progress. Value 2, frame rate 30, start frame 0 and duration 119.99
      // give (60 - 0) / 120 = 0.5.
      float duration = lottieDrawable.getComposition().getDuration() + 0.01f;
      float startFrame = layerModel.getComposition().getStartFrame();
      progress = (timeRemapping.getValue() * layerModel.getComposition().getFrameRate() - startFrame)
          / duration;
    }
    if (timeRemapping == null) {
      progress -= layerModel.getStartProgress();
    }
    // A stretch of 0 is skipped to avoid dividing by zero, and the layer named __container is
    // never stretched.
    if (layerModel.getTimeStretch() != 0 && !"__container".equals(layerModel.getName())) {
      progress /= layerModel .getTimeStretch();
    }
    for (int i = childLayers.size() - 1; i >= 0; i--) {
      childLayers.get(i).setProgress(progress);
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);

    for (int i = childLayers.size() - 1; i >= 0; i--) {
      rect.set(0, 0, 0, 0);
      childLayers.get(i).getBounds(rect, boundsMatrix, true);
      outBounds.union(rect);
    }
  }

  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    if (property == LottieProperty.TIME_REMAP) {
      if (callback == null) {
        BaseKeyframeAnimation<Float, Float> animation = timeRemapping;
        if (animation != null) {
          animation.setValueCallback(null);
        }
      } else {
        timeRemapping = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback);
        timeRemapping.addUpdateListener(this);
        addAnimation(timeRemapping);
      }
    }
  }

  @Override public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int alpha = parentAlpha;
    L.beginSection("");

    newClipRect.set(0, 0, layerModel.getPreWidth(), layerModel.getPreHeight());
    parentMatrix.mapRect(newClipRect);

    // With several children and partial alpha, drawing each child at that alpha would darken the
    // places where they overlap. One saveLayer applies the alpha to the composite instead.
    boolean isDrawingWithOffScreen = lottieDrawable.isApplyingOpacityToLayersEnabled()
        && childLayers.size() > 1 && parentAlpha != 255;
    if (isDrawingWithOffScreen) {
      maskPaint.setAlpha(parentAlpha);
      Utils.saveLayerCompat(canvas, newClipRect, maskPaint);
    } else {
      canvas.save();
    }

    if (isDrawingWithOffScreen) {
      // The alpha is already applied by the offscreen layer paint.
      alpha = 255;
    }

    // Children are drawn from last to first, each under the clip. An empty clip rectangle means no
    // clipping, and a clip that leaves nothing skips that child.
    for (int i = childLayers.size() - 1; i >= 0; i--) {
      boolean nonEmptyClip = true;
      if (!newClipRect.isEmpty()) {
    	nonEmptyClip = canvas.clipRect(newClipRect);
      }
      BaseLayer layer = childLayers.get(i);
      
      if (nonEmptyClip) {
    	  layer.draw(canvas, parentMatrix, alpha);
      }
    }
    
    
    canvas.restore();
    L.endSection("");
  }
}
