/*
 * Draws an animated text layer either as vector glyphs from the composition's character table or
 * as platform text with a Typeface, chosen by lottieDrawable.useTextGlyphs(). drawLayer resolves
 * colours, alpha and stroke width in a fixed order: an addValueCallback override first, then the
 * text-property animation, then the document value. It then hands off to drawMultilineText for
 * glyphs or drawTextLines for fonts. Both split the text into lines, shift each line for
 * justification, centre the block vertically and step the canvas after each character or cluster.
 * The Paints, matrix, bounds and textBuilder are scratch state reused by every draw call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseLayer {
    public final StringBuilder textBuilder = new StringBuilder(2);
    public final RectF bounds = new RectF();
    public final Matrix matrix = new Matrix();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. The initializer block of the anonymous subclass sets the
     * style once.
     */
    public final Paint fillPaint = new Paint(1) {
        {
            setStyle(Paint.Style.FILL);
        }
    };
    public final Paint strokePaint = new Paint(1) {
        {
            setStyle(Paint.Style.STROKE);
        }
    };
    /**
     * Filled lazily by getGlyphPaths, one list per FontCharacter. Nothing in this class removes
     * entries.
     */
    public final Map<FontCharacter, List<GlyphShapeContent>> glyphCache = new HashMap<FontCharacter, List<GlyphShapeContent>>();
    public final LruCache<String> clusterCache = new LruCache<String>();
    public final LottieDrawable lottieDrawable;
    public final PathData documentData;
    public final LottieComposition composition;
    /**
     * These four are built from the layer's text properties and stay null when that property is
     * absent.
     */
    public BaseKeyframeAnimation2<Integer, Integer> fillColorAnimation;
    public BaseKeyframeAnimation2<Integer, Integer> strokeColorAnimation;
    public BaseKeyframeAnimation2<Float, Float> strokeWidthAnimation;
    public BaseKeyframeAnimation2<Float, Float> trackingAnimation;
    /**
     * Set only through a TEXT_SIZE callback. When present, its value replaces fontSize and the
     * document size in both drawing paths.
     */
    public BaseKeyframeAnimation2<Float, Float> textScale;
    public BaseKeyframeAnimation2<Float, Float> fontSize;
    /**
     * The overrides below come from addValueCallback and, when non-null, take precedence over the
     * matching animation.
     */
    public BaseKeyframeAnimation2<Integer, Integer> fillColorOverride;
    public BaseKeyframeAnimation2<Integer, Integer> strokeColorOverride;
    public BaseKeyframeAnimation2<Float, Float> strokeWidthOverride;
    public BaseKeyframeAnimation2<Float, Float> trackingOverride;
    public BaseKeyframeAnimation2<Typeface, Typeface> typefaceOverride;

    public TextLayer(LottieDrawable drawable, LayerModel layerModel) {
        super(drawable, layerModel);
        lottieDrawable = drawable;
        composition = layerModel.getComposition();
        // The document animation is always added and listened to, so text changes reach this
        // layer. The optional property animations below are wired the same way, but only when
        // present.
        documentData = layerModel.getText().createAnimation();
        documentData.addUpdateListener(this);
        addAnimation(documentData);
        AnimatableTextProperties properties = layerModel.getTextProperties();
        if (properties != null && properties.color != null) {
            fillColorAnimation = properties.color.createAnimation();
            fillColorAnimation.addUpdateListener(this);
            addAnimation(fillColorAnimation);
        }
        if (properties != null && properties.stroke != null) {
            strokeColorAnimation = properties.stroke.createAnimation();
            strokeColorAnimation.addUpdateListener(this);
            addAnimation(strokeColorAnimation);
        }
        if (properties != null && properties.strokeWidth != null) {
            strokeWidthAnimation = properties.strokeWidth.createAnimation();
            strokeWidthAnimation.addUpdateListener(this);
            addAnimation(strokeWidthAnimation);
        }
        if (properties != null && properties.tracking != null) {
            trackingAnimation = properties.tracking.createAnimation();
            trackingAnimation.addUpdateListener(this);
            addAnimation(trackingAnimation);
        }
    }

    /**
     * Left justification and any other value leave the canvas alone. For example, textWidth 120
     * shifts by -120 for RIGHT_ALIGN and by -60 for CENTER.
     */
    public final void translateForAlignment(PointValue.Justification justification, Canvas canvas, float textWidth) {
        switch (justification) {
            case RIGHT_ALIGN:
                canvas.translate(-textWidth, 0.0F);
                break;
            case CENTER:
                canvas.translate(-textWidth / 2.0F, 0.0F);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the code point at position plus every following code point that isWordCodePoint
     * accepts. A base character and its combining marks or joiners are therefore drawn and
     * measured as one string.
     */
    public final String getCluster(String text, int position) {
        int firstCodePoint = text.codePointAt(position);
        int endOfCodePointType = position + Character.charCount(firstCodePoint);

        // This loop finds the cluster end and folds each code point into a hash. For "e" followed
        // by U+0301, the key is 101 * 31 + 769 = 3900.
        while (endOfCodePointType < text.length()) {
            int codePoint = text.codePointAt(endOfCodePointType);
            if (!isWordCodePoint(codePoint)) {
                break;
            }
            endOfCodePointType += Character.charCount(codePoint);
            firstCodePoint = firstCodePoint * 31 + codePoint;
        }

        if (clusterCache.containsKey(firstCodePoint)) {
            return clusterCache.get(firstCodePoint);
        }

        // On a cache miss, the code points from position to the end are copied; codePointAt and
        // charCount keep surrogate pairs whole.
        textBuilder.setLength(0);
        for (int i = position; i < endOfCodePointType; ) {
            int codePoint = text.codePointAt(i);
            textBuilder.appendCodePoint(codePoint);
            i += Character.charCount(codePoint);
        }

        String newWord = textBuilder.toString();
        clusterCache.put(firstCodePoint, newWord);
        return newWord;
    }

    /**
     * Text is drawn at the origin; its position comes entirely from earlier canvas translations. A
     * transparent colour or a zero-width stroke draws nothing, since Android would draw width 0 as
     * a hairline.
     */
    public final void drawText(String text, Paint paint, Canvas canvas) {
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0.0F) {
            return;
        }
        canvas.drawText(text, 0, text.length(), 0.0F, 0.0F, paint);
    }

    public final void drawGlyphs(FontCharacter character, Matrix textTransform, float fontScale, PointValue textOptions, Canvas canvas) {
        List<GlyphShapeContent> glyphPaths = getGlyphPaths(character);

        for (int i = 0; i < glyphPaths.size(); i++) {
            Path glyphPath = glyphPaths.get(i).getPath();
            glyphPath.computeBounds(bounds, false);
            // The matrix is reset from textTransform for each path. preTranslate then preScale
            // means points are scaled by fontScale first, then shifted up by baselineShift times
            // dpScale, then mapped by textTransform.
            matrix.set(textTransform);

            matrix.preTranslate(0.0F, -textOptions.baselineShift * Utils.dpScale());
            matrix.preScale(fontScale, fontScale);
            glyphPath.transform(matrix);

            // With strokeOverFill, the fill is drawn first so the stroke lands on top. Otherwise
            // the fill covers the inner half of the stroke.
            if (textOptions.strokeOverFill) {
                drawPath(glyphPath, fillPaint, canvas);
                drawPath(glyphPath, strokePaint, canvas);
            } else {
                drawPath(glyphPath, strokePaint, canvas);
                drawPath(glyphPath, fillPaint, canvas);
            }
        }
    }

    public final void drawTextWithFillAndStroke(String text, PointValue textOptions, Canvas canvas) {
        if (textOptions.strokeOverFill) {
            drawText(text, fillPaint, canvas);
            drawText(text, strokePaint, canvas);
        } else {
            drawText(text, strokePaint, canvas);
            drawText(text, fillPaint, canvas);
        }
    }

    /**
     * Advances by the cluster's char length, so surrogate pairs and combining marks stay whole.
     * Each step moves right by the measured width plus tracking.
     */
    public final void drawTextWithTracking(String text, PointValue textOptions, Canvas canvas, float tracking) {
        for (int i = 0; i < text.length(); ) {
            String character = getCluster(text, i);
            i += character.length();
            drawTextWithFillAndStroke(character, textOptions, canvas);
            float charWidth = fillPaint.measureText(character);
            canvas.translate(charWidth + tracking, 0.0F);
        }
    }

    public final void drawPath(Path path, Paint paint, Canvas canvas) {
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0.0F) {
            return;
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Works per UTF-16 char rather than per cluster. A char with no FontCharacter for this font's
     * family and style is skipped without moving the canvas.
     */
    public final void drawGlyphRun(String textToDraw, PointValue textOptions, Matrix matrix, FontData font, Canvas canvas, float scale, float textScale) {
        for (int i = 0; i < textToDraw.length(); i++) {
            char currentCharacter = textToDraw.charAt(i);
            int unicode = FontCharacter.hashFor(currentCharacter, font.getFamily(), font.getStyle());
            FontCharacter character = (FontCharacter) composition.getCharacters().get(unicode);

            if (character != null) {
                drawGlyphs(character, matrix, textScale, textOptions, canvas);
                // Advance width example: glyph width 50, textScale 0.24, dpScale 2 and scale 1
                // give 24.
                float width = (float) character.getWidth() * textScale * Utils.dpScale() * scale;
                float tracking = textOptions.tracking / 10.0F;

                // The override, when set, replaces the animation's contribution rather than adding
                // to it. The document's tracking / 10 is always kept.
                if (trackingOverride != null) {
                    tracking += trackingOverride.getValue();
                } else if (trackingAnimation != null) {
                    tracking += trackingAnimation.getValue();
                }

                canvas.translate(width + tracking * scale, 0.0F);
            }
        }
    }

    public final void drawMultilineText(PointValue textOptions, Matrix parentMatrix, FontData font, Canvas canvas) {
        // Size priority is textScale, then fontSize, then the document size. Dividing by 100 turns
        // size 24 into a factor of 0.24 for glyph widths.
        float sizeFactor = textScale != null
                ? textScale.getValue()
                : (fontSize != null ? fontSize.getValue() : textOptions.size);
        sizeFactor = sizeFactor / 100.0F;
        float scale = Utils.getScale(parentMatrix);
        String text = textOptions.text;
        float lineHeight = textOptions.lineHeight * Utils.dpScale();
        List<String> lines = splitLines(text);
        int lineCount = lines.size();

        for (int i = 0; i < lineCount; i++) {
            String line = lines.get(i);
            // measureLine sums glyph widths without tracking, so justification here uses the
            // untracked width.
            float lineWidth = measureLine(line, font, sizeFactor, scale);
            // Saving per line keeps one line's justification shift and glyph advances from
            // carrying into the next line.
            canvas.save();

            translateForAlignment(textOptions.justification, canvas, lineWidth);
            // Centres the block vertically: with three lines of height 20, the offsets are -20, 0
            // and 20.
            canvas.translate(0.0F, i * lineHeight - (lineCount - 1) * lineHeight / 2.0F);

            drawGlyphRun(line, textOptions, parentMatrix, font, canvas, scale, sizeFactor);
            canvas.restore();
        }
    }

    public final void drawTextLines(PointValue textOptions, FontData fontOptions, Matrix parentMatrix, Canvas canvas) {
        // Without a typeface, nothing is drawn for this frame.
        Typeface font = getTypeface(fontOptions);
        if (font == null) {
            return;
        }

        String text = textOptions.text;
        lottieDrawable.prepareText();

        fillPaint.setTypeface(font);
        float fontSizeValue = textScale != null
                ? textScale.getValue()
                : (fontSize != null ? fontSize.getValue() : textOptions.size);
        fillPaint.setTextSize(Utils.dpScale() * fontSizeValue);
        // The stroke paint copies the typeface and size, so stroked text lines up with the fill
        // and measureText below matches both.
        strokePaint.setTypeface(fillPaint.getTypeface());
        strokePaint.setTextSize(fillPaint.getTextSize());

        float lineHeight = textOptions.lineHeight * Utils.dpScale();
        float tracking = textOptions.tracking / 10.0F;

        if (trackingOverride != null) {
            tracking += trackingOverride.getValue();
        } else if (trackingAnimation != null) {
            tracking += trackingAnimation.getValue();
        }

        // Converts tracking to pixels. Document tracking 50 gives 5, and with dpScale 2 and size
        // 24 the gap becomes 5 * 2 * 24 / 100 = 2.4.
        tracking = tracking * Utils.dpScale() * fontSizeValue / 100.0F;
        List<String> lines = splitLines(text);
        int lineCount = lines.size();

        for (int i = 0; i < lineCount; i++) {
            String line = lines.get(i);
            float lineWidth = strokePaint.measureText(line) + (line.length() - 1) * tracking;

            canvas.save();
            translateForAlignment(textOptions.justification, canvas, lineWidth);
            canvas.translate(0.0F, i * lineHeight - (lineCount - 1) * lineHeight / 2.0F);
            drawTextWithTracking(line, textOptions, canvas, tracking);
            canvas.restore();
        }
    }

    /**
     * Builds one GlyphShapeContent per shape of the character on first use and returns the cached
     * list after that, so repeated characters reuse the same objects.
     */
    public final List<GlyphShapeContent> getGlyphPaths(FontCharacter character) {
        if (glyphCache.containsKey(character)) {
            return glyphCache.get(character);
        }

        List<ShapeData2> shapeGroups = character.getShapes();
        int shapeCount = shapeGroups.size();
        List<GlyphShapeContent> formattedGroups = new ArrayList<GlyphShapeContent>(shapeCount);

        for (int i = 0; i < shapeCount; i++) {
            ShapeData2 shapeGroup = shapeGroups.get(i);
            formattedGroups.add(new GlyphShapeContent(lottieDrawable, this, shapeGroup));
        }

        glyphCache.put(character, formattedGroups);
        return formattedGroups;
    }

    /**
     * Uses the same per-char lookup and width formula as drawGlyphRun, in double precision, and
     * ignores missing characters.
     */
    public final float measureLine(String line, FontData fontOptions, float fontSize, float scale) {
        float lineWidth = 0.0F;
        for (int i = 0; i < line.length(); i++) {
            char currentChar = line.charAt(i);
            int unicode = FontCharacter.hashFor(currentChar, fontOptions.getFamily(), fontOptions.getStyle());
            FontCharacter character = (FontCharacter) composition.getCharacters().get(unicode);
            if (character != null) {
                lineWidth = (float) ((double) lineWidth + character.getWidth() * (double) fontSize * Utils.dpScale() * (double) scale);
            }
        }
        return lineWidth;
    }

    public final List<String> splitLines(String text) {
        // CRLF must become CR before lone LF does, or each CRLF would turn into two CRs and add an
        // empty line. String.split drops trailing empty strings, so "a" followed by two CRs yields
        // one line, while empty text yields one empty line.
        String normalizedText = text.replaceAll("\r\n", "\r");
        normalizedText = normalizedText.replaceAll("\n", "\r");
        return Arrays.asList(normalizedText.split("\r"));
    }

    /**
     * Resolution order: a non-null typefaceOverride value, then the drawable's typeface for the
     * font's family and style, then the font's own typeface. The result may be null.
     */
    public final Typeface getTypeface(FontData fontData) {
        if (typefaceOverride != null) {
            Typeface overrideTypeface = typefaceOverride.getValue();
            if (overrideTypeface != null) {
                return overrideTypeface;
            }
        }

        Typeface typeface = lottieDrawable.getTypeface(fontData.getFamily(), fontData.getStyle());
        return typeface != null ? typeface : fontData.getTypeface();
    }

    /**
     * Accepts format, modifier-symbol, non-spacing-mark, other-symbol and surrogate characters.
     * This covers combining accents, zero-width joiners, emoji and skin-tone modifiers.
     */
    public final boolean isWordCodePoint(int codePoint) {
        return Character.getType(codePoint) == Character.FORMAT ||
                Character.getType(codePoint) == Character.MODIFIER_SYMBOL ||
                Character.getType(codePoint) == Character.NON_SPACING_MARK ||
                Character.getType(codePoint) == Character.OTHER_SYMBOL ||
                Character.getType(codePoint) == Character.SURROGATE;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyBoundsToBounds) {
        // The superclass result is overwritten: the layer always reports the whole composition's
        // size anchored at 0,0, whatever the text.
        super.getBounds(outBounds, parentMatrix, applyBoundsToBounds);
        outBounds.set(0.0F, 0.0F,
                composition.getBounds().width(),
                composition.getBounds().height());
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Each supported property first removes any earlier override animation, so two never run
        // at once. A null callback clears the override, and drawing falls back to the animation or
        // document value. TEXT_SIZE feeds textScale.
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR) {
            if (fillColorOverride != null) {
                removeAnimation(fillColorOverride);
            }

            if (callback == null) {
                fillColorOverride = null;
            } else {
                fillColorOverride = new CallbackAnimation<Integer>((LottieValueCallback<Integer>) callback);
                fillColorOverride.addUpdateListener(this);
                addAnimation(fillColorOverride);
            }
        } else if (property == LottieProperty.STROKE_COLOR) {
            if (strokeColorOverride != null) {
                removeAnimation(strokeColorOverride);
            }

            if (callback == null) {
                strokeColorOverride = null;
            } else {
                strokeColorOverride = new CallbackAnimation<Integer>((LottieValueCallback<Integer>) callback);
                strokeColorOverride.addUpdateListener(this);
                addAnimation(strokeColorOverride);
            }
        } else if (property == LottieProperty.STROKE_WIDTH) {
            if (strokeWidthOverride != null) {
                removeAnimation(strokeWidthOverride);
            }

            if (callback == null) {
                strokeWidthOverride = null;
            } else {
                strokeWidthOverride = new CallbackAnimation<Float>((LottieValueCallback<Float>) callback);
                strokeWidthOverride.addUpdateListener(this);
                addAnimation(strokeWidthOverride);
            }
        } else if (property == LottieProperty.TEXT_TRACKING) {
            if (trackingOverride != null) {
                removeAnimation(trackingOverride);
            }

            if (callback == null) {
                trackingOverride = null;
            } else {
                trackingOverride = new CallbackAnimation<Float>((LottieValueCallback<Float>) callback);
                trackingOverride.addUpdateListener(this);
                addAnimation(trackingOverride);
            }
        } else if (property == LottieProperty.TEXT_SIZE) {
            if (textScale != null) {
                removeAnimation(textScale);
            }

            if (callback == null) {
                textScale = null;
            } else {
                textScale = new CallbackAnimation<Float>((LottieValueCallback<Float>) callback);
                textScale.addUpdateListener(this);
                addAnimation(textScale);
            }
        } else if (property == LottieProperty.TYPEFACE) {
            if (typefaceOverride != null) {
                removeAnimation(typefaceOverride);
            }

            if (callback == null) {
                typefaceOverride = null;
            } else {
                typefaceOverride = new CallbackAnimation<Typeface>((LottieValueCallback<Typeface>) callback);
                typefaceOverride.addUpdateListener(this);
                addAnimation(typefaceOverride);
            }
        }
    }

    @Override
    public void drawLayer(
            Canvas canvas,
            Matrix parentMatrix,
            int parentAlpha
    ) {
        canvas.save();

        // Font mode draws in parent space through the canvas. Glyph mode leaves the canvas alone
        // and passes parentMatrix into each glyph path's transform instead.
        if (!lottieDrawable.useTextGlyphs()) {
            canvas.concat(parentMatrix);
        }

        PointValue textPoint = documentData.getValue();
        FontData font = (FontData) composition.getFonts().get(textPoint.fontName);
        if (font == null) {
            canvas.restore();
            return;
        }

        if (fillColorOverride != null) {
            fillPaint.setColor(fillColorOverride.getValue());
        } else if (fillColorAnimation != null) {
            fillPaint.setColor(fillColorAnimation.getValue());
        } else {
            fillPaint.setColor(textPoint.color);
        }

        if (strokeColorOverride != null) {
            strokePaint.setColor(strokeColorOverride.getValue());
        } else if (strokeColorAnimation != null) {
            strokePaint.setColor(strokeColorAnimation.getValue());
        } else {
            strokePaint.setColor(textPoint.strokeColor);
        }

        // A missing opacity counts as 100. Opacity 0 to 100 becomes 0 to 255 with integer
        // division, so 50 gives 127. It is applied after setColor because setColor replaces the
        // alpha.
        int transformOpacity = transform.getOpacity() == null ? 100 : (Integer) transform.getOpacity().getValue();
        int alpha = 255 * transformOpacity / 100;
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);

        if (strokeWidthOverride != null) {
            strokePaint.setStrokeWidth(strokeWidthOverride.getValue());
        } else if (strokeWidthAnimation != null) {
            strokePaint.setStrokeWidth(strokeWidthAnimation.getValue());
        } else {
            // Only the document stroke width is scaled: width 2 with dpScale 2 and matrix scale
            // 1.5 gives 6. Override and animation values are used as they come.
            float matrixScale = Utils.getScale(parentMatrix);
            strokePaint.setStrokeWidth(textPoint.strokeWidth * Utils.dpScale() * matrixScale);
        }

        if (lottieDrawable.useTextGlyphs()) {
            drawMultilineText(textPoint, parentMatrix, font, canvas);
        } else {
            drawTextLines(textPoint, font, parentMatrix, canvas);
        }

        canvas.restore();
    }
}
