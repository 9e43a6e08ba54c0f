package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obvono.tutoringtools.R;
import unnamed.SectionItem;
import unnamed.SectionHeader;
import unnamed.DialogUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

/**
 * A custom SectionGridView that displays a list of section headers each with an array of child list items
 * rendered as named rectangles.
 *
 */
public class SectionGridView extends View {

    /**
     * Represents a clickable item within a section
     */
    public interface OnChildClickListener {
        /**
         * Indicates a item click occurred.
         * @param gridView The grid that was clicked.
         * @param section The section that contains the item clicked
         * @param child The item clicked
         */
        void onChildClicked(SectionGridView gridView, SectionHeader section, SectionItem child);
    }

    /**
     * Contains all the sections, headers and children that are calculated to be in view.
     */
    private List<SectionHeader> sections;
    /**
     * Holds the same list as sections; setHeaders assigns both, and only sections is read for
     * measuring, drawing and hit testing.
     */
    private List<SectionHeader> headers;

    /** The size of the section header in device independent pixels "dp" */
    private float headerFontSize = 16;

    /** The text color as a unsigned int of the section header */
    private int headerTextColor = Color.WHITE;

    /** The size of the section child in device independent pixels "dp" */
    private float childFontSize = 12;

    /** The text color as a unsigned int of the section child */
    private int childTextColor = Color.WHITE;

    /** The rectangle background color of the section child */
    private int childBackgroundColor = Color.parseColor("#00A4E4");

    /** Whether searching uses fuzzy matching */
    private boolean fuzzySearch = true;

    /** The threshold used for fuzzy matching. The attribute value must be between 0.2-1.0. */
    private float fuzzyLimit = 0.8f;

    /** The height of the section header row in pixels */
    private float headerHeight;

    /** The vertical padding above each section header in pixels */
    private float headerPadding;

    /** The padding between the header text and the top of the first child in pixels */
    private float headerChildPadding;

    /** The padding between the child's rectangle in pixels */
    private float childPadding;

    /** The width of the child's rectangle in pixels */
    private float childWidth;

    /** The height of the child's rectangle in pixels */
    private float childHeight;

    /** The inset from the left of the rectangle that the text begins on in pixels */
    private float textInset;

    /** The number of columns of the child items. This is determined from the width of the view */
    private int columnCount = 2;
    /**
     * The paints are configured in init, and the font size and header text color setters
     * update them.
     */
    private TextPaint headerPaint = new TextPaint();
    private TextPaint childPaint = new TextPaint();
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    /**
     * Reused for every cell in onDraw to avoid allocating a rectangle per child per frame.
     */
    private RectF cellRect = new RectF();

    /** The delegate that is called when a child list item is clicked or tapped */
    private OnChildClickListener clickListener;

    /** Exposes the child items to accessibility services */
    private SectionAccessHelper accessHelper;

    /** The list of all the bounds of each section. These are calculated when onDraw is executed.
     * The point y,x is top,bottom of section. */
    private List<Point> sectionBounds;

    /** The indexes of the section and child that is currently being pressed. Used to update the view while
     *  touching individual items for a feedback effect */
    private int pressedSection = -1;
    /**
     * Both indexes must be non-negative for a cell to count as pressed; -1 in either means nothing
     * is pressed.
     */
    private int pressedChild = -1;
    /**
     * -1 means no message resource is set, and then onDraw draws nothing when there are no
     * sections.
     */
    private int noResultsStringResId = -1;
    private String filterString = "";

    /** Caches the text layouts of all texts. Better performance with this cache. */
    private TextLayoutCache textLayoutCache = new TextLayoutCache();

    public SectionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SectionGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setOnSectionClickedListener(OnChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Sets the headers to render within the view */
    public void setHeaders(List<SectionHeader> headers) {
        this.headers = headers;
        // Bounds are rebuilt here so that their count matches the new list; onDraw fills them in
        // on the next pass.
        this.sections = headers;
        rebuildSectionBounds();
        invalidate();

        // Since changing the headers will also mean the item ids will change now, need to send the environment to relayout
        // the view to update the ids.
        if(accessHelper != null) accessHelper.invalidateRoot();
    }

    public String getFilterString() { return filterString; }
    public int getNoResultsStringResId() { return noResultsStringResId; }
    public void setNoResultsStringResId(int value) {  noResultsStringResId = value; }


    public float getHeaderFontSize() { return headerFontSize; }
    public void setHeaderFontSize(float value) { headerFontSize = value; headerPaint.setTextSize(DialogUtils.dpToPx(getContext(), value)); invalidate();  }

    public int getHeaderTextColor() { return headerTextColor; }
    public void setHeaderTextColor(int value) { headerTextColor = value; headerPaint.setColor(value); invalidate(); }

    public float getChildFontSize() { return childFontSize; }
    public void setChildFontSize(float value) { childFontSize = value; childPaint.setTextSize(DialogUtils.dpToPx(getContext(), value)); invalidate();  }

    public int getChildTextColor() { return childTextColor; }
    public void setChildTextColor(int value) { childTextColor = value; invalidate(); }

    public int getChildBackgroundColor() { return childBackgroundColor; }
    public void setChildBackgroundColor(int value) { childBackgroundColor = value; invalidate();}

    public float getHeaderHeight() { return headerHeight; }
    public void setHeaderHeight(float value) { headerHeight = value; requestLayout(); invalidate();  }

    public float getHeaderPadding() { return headerPadding; }
    public void setHeaderPadding(float value) { headerPadding = value; requestLayout(); invalidate();  }

    public float getChildPadding() { return childPadding; }
    public void setChildPadding(float value) { childPadding = value; requestLayout(); invalidate(); }

    public float getChildWidth() { return childWidth; }
    public void setChildWidth(float value) { childWidth = value; requestLayout(); invalidate(); }

    public float getChildHeight() { return childHeight; }
    public void setChildHeight(float value) { childHeight = value; requestLayout(); invalidate(); }

    public float getTextInset() { return textInset; }
    public void setTextInset(float value) { textInset = value; requestLayout(); invalidate(); }

    /**
     * Sets whether the search uses fuzzy matching.
     * Note: Defaults to true.
     * @param value true to use fuzzy matching.
     */
    public void setFuzzySearch(boolean value) { fuzzySearch = value; }

    /**
     * Gets the current fuzzy search matching value.
     * @see #setFuzzyLimit(float)
     */
    public float getFuzzyLimit() { return fuzzyLimit; }

    /**
     * Sets the threshold used to limit the comparison of one text to another during fuzzy comparison.
     * @param value Expected to be between 0.2 and 1.0
     */
    public void setFuzzyLimit(float value) {
        fuzzyLimit = value;
    }

    /** Allocates a bounds entry for each section; the bounds are filled in when drawn */
    private void rebuildSectionBounds() {
        // With no sections the bounds are cleared, so findCellAt reports no hit.
        if(sections == null) { sectionBounds = null; return; }

        // Create a bounds placeholder for each section
        sectionBounds = new ArrayList<Point>(sections.size());

        for(int i = 0; i < sections.size(); i++) {
            sectionBounds.add(new Point());
        }
    }

    @Override
    public boolean dispatchHoverEvent(android.view.MotionEvent event) {
        // Hover events reach the accessibility helper first so it can report the virtual child
        // under the pointer; otherwise the normal handling runs.
        if(accessHelper != null && accessHelper.dispatchHoverEvent(event)) return true;

        return super.dispatchHoverEvent(event);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        boolean found = false;
        // The helper is created before attributes are read, so it exists even when attrs is null.
        accessHelper = new SectionAccessHelper(this);

        // Note: Only highlevel accessibility is supported right now. ie. Full TalkBack will NOT work, but accessibility
        // scanner should pass.
        ViewCompat.setAccessibilityDelegate(this, accessHelper);

        if(attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SectionGridView, defStyle, 0);

            if(a != null) {
                // getDimension returns pixels, so the result is divided by the density to keep the
                // font size fields in dp before they are passed to dpToPx.
                float density = getResources().getDisplayMetrics().density;
                headerFontSize = a.getDimension(R.styleable.SectionGridView_sectionHeaderTextSize, headerFontSize * density) / density;
                headerTextColor = a.getColor(R.styleable.SectionGridView_sectionHeaderTextColor, headerTextColor);

                childFontSize = a.getDimension(R.styleable.SectionGridView_sectionChildTextSize, childFontSize * density) / density;
                childTextColor = a.getColor(R.styleable.SectionGridView_sectionChildTextColor, childTextColor);
                childBackgroundColor = a.getColor(R.styleable.SectionGridView_sectionChildBackgroundColor, childBackgroundColor);

                // Defaults are converted from dp to pixels here, matching the values in the !found
                // branch below.
                headerHeight = a.getDimensionPixelSize(R.styleable.SectionGridView_sectionHeaderHeight, (int)DialogUtils.dpToPx(getContext(), 18));
                headerPadding = a.getDimensionPixelSize(R.styleable.SectionGridView_sectionHeaderPadding, (int)DialogUtils.dpToPx(getContext(), 18));
                headerChildPadding = a.getDimensionPixelSize(R.styleable.SectionGridView_sectionHeaderChildPadding, (int)DialogUtils.dpToPx(getContext(), 10));
                childPadding = a.getDimensionPixelSize(R.styleable.SectionGridView_sectionChildPadding, (int)DialogUtils.dpToPx(getContext(), 10));
                childWidth = a.getDimensionPixelSize(R.styleable.SectionGridView_sectionChildWidth, (int)DialogUtils.dpToPx(getContext(), 140));
                childHeight = a.getDimensionPixelSize(R.styleable.SectionGridView_sectionChildHeight, (int)DialogUtils.dpToPx(getContext(), 36));
                textInset = a.getDimensionPixelSize(R.styleable.SectionGridView_sectionTextInset, (int)DialogUtils.dpToPx(getContext(), 8));

                fuzzySearch = a.getBoolean(R.styleable.SectionGridView_sectionFuzzySearch, true);
                fuzzyLimit = a.getFloat(R.styleable.SectionGridView_sectionFuzzyLimit, 0.8f);

                // Values outside 0.2 to 1.0 are replaced with 0.8 rather than clamped, so 1.5
                // becomes 0.8, not 1.0.
                if(fuzzyLimit < 0.2 || fuzzyLimit > 1) {
                    Log.e("SectionGridView", "Section grid view fuzzyLimit attribute of " + fuzzyLimit + " out of range 0.2 < value < 1.0. Will use 0.8");
                    fuzzyLimit = 0.8f;
                }

                // Marks that the attribute path assigned every size, so the default block below is
                // skipped.
                found = true;
            }
        }

        // Assign defaults
        if(!found) {
            // Reached when the view is built without XML attributes; these match the attribute
            // defaults above.
            headerHeight = DialogUtils.dpToPx(getContext(), 18);
            headerPadding = DialogUtils.dpToPx(getContext(), 18);
            headerChildPadding = DialogUtils.dpToPx(getContext(), 10);
            childPadding = DialogUtils.dpToPx(getContext(), 10);
            childWidth = DialogUtils.dpToPx(getContext(), 140);
            childHeight = DialogUtils.dpToPx(getContext(), 36);
            textInset = DialogUtils.dpToPx(getContext(), 8);
        }

        // Pre-calculate the rendering pipeline for performance.
        headerPaint.setAntiAlias(true);
        headerPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        headerPaint.setColor(headerTextColor);
        // The font size fields are in dp, so they are converted to pixels here, for example 16 dp
        // at density 2.0 gives 32 px.
        headerPaint.setTextSize(DialogUtils.dpToPx(getContext(), headerFontSize));

        childPaint.setAntiAlias(true);
        childPaint.setTextSize(DialogUtils.dpToPx(getContext(), childFontSize));
        childPaint.setColor(childTextColor);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(childBackgroundColor);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outline uses the background color so that a pressed cell, filled with the text
        // color, still shows its normal edge.
        strokePaint.setColor(childBackgroundColor);
    }

    /**
     * Determines the height of all the children rows plus header rows when sized using wrap_content
     * @param widthMeasureSpec Width from the parent view
     * @param heightMeasureSpec Height from the parent view
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // In the layout editor, or before any headers are set, the parent's size is accepted as
        // given.
        if(isInEditMode() || sections == null) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);

         } else {

            // Calc number of columns
            columnCount = Math.max(1, (int)(width / (childWidth + childPadding * 2)));

            // Figure out the height
            int height = (int)headerPadding;

            for (SectionHeader section : sections) {
                // Add header height
                height += headerHeight + headerPadding + headerChildPadding;

                // Add the full children row heights
                height += (section.getChildren().size() / columnCount) * (childHeight + childPadding);

                // Add one more row if the last row is only partially filled
                height += (section.getChildren().size() % columnCount == 0 ? 0 : childHeight + childPadding);
            }

            // If empty sections, add a little height of padding for the "no results string"
            if(sections.isEmpty()) height += 100;
                // Otherwise, remove childpadding for last row since it doesn't apply
            else height -= (childPadding) * sections.size();

            // Example with width 600, childWidth 140 and childPadding 10: 600 / (140 + 20) gives 3
            // columns, and 7 children take 2 full rows plus 1 partial row. If the width is below
            // one cell plus padding, a single column is used.
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Click handler for children, finds the child item that was touched or clicked and
     * finds the associated header.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // findCellAt returns (child, section) in (x, y), or -1 for any part that was not hit.
            Point point = findCellAt(event.getX(), event.getY());

            pressedSection = point.y;
            pressedChild = point.x;

            // Only a hit on an actual cell redraws, to show the reversed colors.
            if(pressedSection != -1 && pressedChild != -1)  { invalidate(); }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP) {
            Point point = findCellAt(event.getX(), event.getY());

            // A click fires only when the finger is lifted over the same cell it went down on;
            // sliding to another cell cancels the click.
            if(pressedSection != -1 && pressedChild != -1 && point.y == pressedSection && point.x == pressedChild && clickListener != null) {
                SectionHeader header = sections.get(pressedSection);
                clickListener.onChildClicked(this, header, header.getChildren().get(pressedChild));
            }

            pressedSection = -1;
            pressedChild = -1;

            invalidate();
        }
        else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedSection = -1;
            pressedChild = -1;

            invalidate();
        }

        // Every event is consumed so that the later UP and CANCEL events still reach this view.
        return true;
    }

    /**
     * Finds the header and child index that was clicked on.
     * @param x Position in pixels from left of grid
     * @param y Position in pixels from top of grid
     * @return The Point (x,y) containing the index of the Child and the Section in the list
     */
    private Point findCellAt(float x, float y) {
        Point point = new Point(-1, -1);

        // Returns no hit until setHeaders has built the bounds.
        if(sectionBounds == null) return point;

        float top = 0;

        // Find the section whose top-bottom contains y
        int sectionIndex = 0;

        for(Point bound : sectionBounds) {
            // Bounds are stored with top in y and bottom in x; they are only valid after onDraw
            // has run at least once for the current sections.
            if(y >= bound.y && y <= bound.x) {
                point.y = sectionIndex;
                top = bound.y;
                break;
            }

            sectionIndex++;
        }

        // If x,y was in a section
        if(point.y != -1) {
            // top starts at the first child row, not at the header, because onDraw records the
            // bound after the header space.
            SectionHeader section = sections.get(point.y);

            RectF rect = new RectF();
            float left = childPadding;
            int column = 0;
            List<SectionItem> children = section.getChildren();

            for(int j = 0; j < children.size(); j++) {
                rect.set(left, top, left + childWidth, top + childHeight);

                if(rect.contains(x, y)) {
                    point.x = j;
                    break;
                }

                column++;

                // Walks the cells in the same row-major order as onDraw, so the hit index lines up
                // with the drawn position.
                if (column == columnCount) {
                    column = 0;
                    left = childPadding;
                    top += childHeight + childPadding;
                } else left += childWidth + childPadding;
            }
        }

        return point;
    }

    /** Renders the sections, header and children */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no sections, the no-results message appears when a resource id is set; filterString
        // has no setter here, so it formats with an empty string.
        if(sections == null || sections.isEmpty()) {
            if(noResultsStringResId != -1 && filterString != null) {
                Context context = getContext();
                String text = context.getString(noResultsStringResId, filterString);

                canvas.drawText(text,  DialogUtils.dpToPx(context, 16), DialogUtils.dpToPx(context, 32), headerPaint);
            }

            return;
        }

        // Starts below the top padding, which matches the initial headerPadding added in
        // onMeasure.
        float top = headerPadding; // +headerPadding
        int index = 0;
        float left;

        for(int i = 0; i < sections.size(); i++) {
            SectionHeader section = sections.get(i);

            // Draw header
            left = childPadding;
            // Text is drawn from its baseline, so top + headerHeight puts the header text inside
            // its row.
            canvas.drawText(section.getTitle(), left, top + headerHeight, headerPaint);

            // Draw children
            int column = 0;
            top += (headerHeight + headerChildPadding);

            Point bound = sectionBounds.get(index++);
            // The bound begins at the first child row, so touches on a header never match a
            // section.
            bound.y = (int)top;

            List<SectionItem> children = section.getChildren();

            for(int j = 0; j < children.size(); j++) {
                SectionItem item = children.get(j);

                // The column wraps before each cell is placed, so top stays on the last row after
                // the loop ends.
                if(column == columnCount) {
                    column = 0;
                    left = childPadding;
                    top += (childHeight + childPadding);
                }

                cellRect.set(left, top, left + childWidth, top + childHeight);

                // If the child is being pressed currently, set the color to reversed
                boolean pressed = i != -1 && i == pressedSection && j == pressedChild;

                fillPaint.setColor(pressed ? childTextColor : childBackgroundColor);
                // childPaint is changed here for each cell, so the text color of one cell depends
                // on being set again for the next.
                childPaint.setColor(pressed ? childBackgroundColor : childTextColor);

                canvas.drawRoundRect(cellRect, 8.0f, 8.0f, fillPaint);

                // If pressed, draw the outline as well
                if(pressed) canvas.drawRoundRect(cellRect, 8.0f, 8.0f, strokePaint);

                // Saves the bounds for accessibility
                item.setBounds(cellRect);

                // Determine if the text will fit onto one line. If so center vertically.
                StaticLayout layout = null;

                // Pressed state should render immediately
                if(pressed) {
                    // Built fresh without the cache because childPaint currently has the reversed
                    // color, and a cached layout keeps the paint it was built with.
                    layout = new StaticLayout(item.getTitle(), childPaint, (int) (childWidth - 2*textInset), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                }
                // Default state can use caching for performance
                else {
                    // The cache is keyed by text only, so a change in width or paint does not
                    // rebuild layouts that already exist.
                    layout = textLayoutCache.getLayout(item.getTitle(), childPaint, (int) (childWidth - 2*textInset));
                }

                canvas.save();
                // Single-line text is moved down by a quarter of the cell height as a rough
                // vertical center; text with more lines starts at the top.
                canvas.translate(left + textInset, top + (layout.getLineCount() == 1 ? (childHeight / 4) : 0));
                canvas.clipRect(0, 0, childWidth - textInset, (childHeight - textInset/2));
                layout.draw(canvas);
                canvas.restore();

                // Next column
                column++;
                left += childPadding + childWidth;
            }

            // Next row down
            top += headerPadding + childHeight;

            // The bound's bottom includes headerPadding, so a touch in the gap below a section
            // still counts for that section but hits no cell.
            bound.x = (int)top;
        }
    }

    class SectionAccessHelper extends ExploreByTouchHelper {
        /**
         * Constructs a new virtual child view hierarchy.
         *
         * @param forView The View associated with this helper object.
         */
        public SectionAccessHelper(View forView) {
            super(forView);
        }

        Map<Long, Integer> idToIndex = new HashMap<Long, Integer>();
        Map<Integer, SectionItem> indexToChild = new HashMap<Integer, SectionItem>();

        /**
         * Maps the screen position of x, y to a virtualId of a child.
         * @param x The pixel position of the x in the view
         * @param y The pixel position of the y in the view
         */
        @Override public int getVirtualViewAt(float x, float y) {
            // Return the id of the x, y child... or INVALID_ID
            Point childLoc = SectionGridView.this.findCellAt(x, y);
            if(childLoc.y != -1 && childLoc.x != -1) {
                SectionItem item =  sections.get(childLoc.y).getChildren().get(childLoc.x);

                // Returns INVALID_ID, meaning no virtual view, when the ids have not been built yet by
                // getVisibleVirtualViews.
                if(idToIndex.containsKey(item.getId())) return idToIndex.get(item.getId());
            }

            return INVALID_ID;
        }

        /**
         * Enumerate all the each cell in each section and create a unique id for each one.
         * This id correlates to the item.Key in the dictionary.
         * @param virtualIds The list of ids that can be accessed by the helper.
         */
        @Override public void getVisibleVirtualViews(List<Integer> virtualIds) {
            // Regen all virtual ids
            long index = 1;
            idToIndex.clear();
            indexToChild.clear();
            if(sections == null) return;

            // In each section id, assign a unique virtual id
            for(SectionHeader header : sections) {
                if(header.getChildren() != null) {
                    for (SectionItem item : header.getChildren()) {
                        // Add to collection
                        virtualIds.add((int)index);
                        indexToChild.put((int)index, item);
                        // Items that share an id map to the last index given, so getVirtualViewAt
                        // reports only that one.
                        idToIndex.put(item.getId(), (int)index);

                        index++;
                    }
                }
            }
        }


        @Override public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            SectionItem child = indexToChild.get(virtualViewId);
            if(child == null) return;

            event.setContentDescription(child.getDescription());

        }

        @Override public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            SectionItem child = indexToChild.get(virtualViewId);
            if(child == null) return;

            node.setText(child.getDescription());
            node.setContentDescription(child.getDescription());
            node.setClassName(SectionItem.class.getName());


            // Generate the bounds inside the host view (relative to overall view, not total parent views)
            RectF r = child.getBounds();
            // Width and height come from the current cell size instead of the stored rectangle, so
            // they follow any change made after the last draw.
            Rect childGlobalBounds = new
                    Rect((int)r.left,
                    (int)r.top,
                    (int)(r.left + childWidth),
                    (int)(r.top + childHeight));

            node.setBoundsInParent(childGlobalBounds);
        }

        @Override public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                SectionItem child = indexToChild.get(virtualViewId);
                if(child == null) return false;

                // Find the parent of the id
                SectionHeader parent = null;
                for(SectionHeader header : sections) {
                    for(SectionItem i : header.getChildren())
                        if(i.getId() == child.getId()) {
                            parent = header;
                            break;
                        }

                    if(parent != null) break;
                }

                if(clickListener != null)
                    clickListener.onChildClicked(SectionGridView.this, parent, child);

                return true;
            }

            return false;
        }

    }

    /**
     * This inner class stores the text layout for each unique text to optimize performance.
     */
    class TextLayoutCache {
        // Cache Key -> StaticLayout where Key is full string name
        Map<String, StaticLayout> cached = new HashMap<String, StaticLayout>();

        /**
         * The layout returned keeps whatever paint and width it was first built with, for as long
         * as the cache exists.
         */
        public StaticLayout getLayout(String text, TextPaint childPaint, int width) {
            StaticLayout layout = cached.get(text);

            if(layout == null) {
                layout = new StaticLayout(text, childPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

                // Save in cache
                cached.put(text, layout);
            }

            return layout;
        }
    }
}
