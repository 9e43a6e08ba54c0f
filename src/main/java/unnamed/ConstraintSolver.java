/*
 * Splits a container's children into independent SolverRow groups per orientation by following
 * anchor connections, then uses those groups to settle a WRAP_CONTENT width or height. solveLayout
 * first gives up if a child's size cannot be resolved or a child is a WidgetGroup. It then sorts
 * children into barriers, helpers and unanchored widgets, and seeds groups from those and from the
 * dependents of each container anchor through connectWidget. connectWidget stamps each widget's
 * horizontalSolverId or verticalSolverId with its group id and hands the group to each anchor's
 * findDependents, merging groups when it meets a widget already stamped. Chained widgets then have
 * their two groups merged, and the largest measured group fixes the container's size.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Resolves layout if possible
 */
public class ConstraintSolver {

    /**
     * Places widget in a group for one orientation (0 uses horizontal ids and the left/right
     * anchors, anything else the vertical ones) and returns the group it ends in. With lastGroup
     * null it finds or creates a group and appends it to groups. With a group it either joins that
     * group or merges it into another, so groups must be the shared list, because merges remove
     * entries from it.
     */
    public static SolverRow connectWidget(ConstraintWidget widget, int orientation, ArrayList<SolverRow> groups, SolverRow lastGroup) {
        // -1 marks a widget that is not yet assigned to a group
        int id = orientation == 0 ? widget.horizontalSolverId : widget.verticalSolverId;
        // A widget stamped with an id other than lastGroup's already belongs elsewhere: look that
        // group up, fold lastGroup into it if there is one, and continue with the found group. If
        // no group carries that id, lastGroup stays as it was.
        if (id != -1 && (lastGroup == null || id != lastGroup.id)) { // already assigned to another group
            for (int i = 0; i < groups.size(); i++) {
                SolverRow solverRow = groups.get(i);
                if (solverRow.getId() == id) {
                    if (lastGroup != null) {
                        lastGroup.merge(orientation, solverRow);
                        // lastGroup is dropped after the merge so that only the found group stays
                        // in the list for this pair.
                        groups.remove(lastGroup);
                    }
                    lastGroup = solverRow;
                    break;
                }
            }
        } else if (id != -1) {
            // The widget already carries lastGroup's id, so the call returns without walking its
            // anchors again; a widget reached twice for the same group is processed once.
            return lastGroup; // belongs to the same group
        }

        if (lastGroup == null) { // no group yet

            // check if helper connected, since in this case, group should be assigned to helper
            if (widget instanceof HelperWidget) {
                HelperWidget helperWidget = (HelperWidget)widget;
                // A helper that reports a group id other than -1 is placed in the existing group
                // with that id instead of a new one.
                int helperId = helperWidget.findGroupId(orientation);
                if (helperId != -1) {
                    for (int i = 0; i < groups.size(); i++) {
                        SolverRow solverRow = groups.get(i);
                        if (solverRow.getId() == helperId) {
                            lastGroup = solverRow;
                            break;
                        }
                    }
                }
            }

            if (lastGroup == null) {
                // No helper group was found, so a fresh group for this orientation is created; its
                // id comes from SolverRow.
                lastGroup = new SolverRow(orientation);
            }
            // Every call that reaches this branch appends one entry to groups.
            groups.add(lastGroup);
        }

        // If the group refuses the widget, the widget keeps its old id and none of its anchors are
        // walked.
        if (lastGroup.accepts(widget)) {
            if (widget instanceof Barrier) {
                Barrier barrier = (Barrier)widget;
                // A type 0 barrier walks its anchor's dependents in orientation 1 and any other
                // type in orientation 0, whatever orientation is being connected.
                barrier.getBarrierAnchor().findDependents(barrier.getBarrierType() == 0 ? 1 : 0, groups, lastGroup);
            }

            if (orientation == 0) {
                // The id is stamped before the anchors are walked, so a later connectWidget call
                // for this widget with this group returns early.
                widget.horizontalSolverId = lastGroup.getId();
                widget.leftAnchor.findDependents(orientation, groups, lastGroup);
                widget.rightAnchor.findDependents(orientation, groups, lastGroup);
            } else {
                widget.verticalSolverId = lastGroup.getId();
                widget.topAnchor.findDependents(orientation, groups, lastGroup);
                widget.baselineAnchor.findDependents(orientation, groups, lastGroup);
                widget.bottomAnchor.findDependents(orientation, groups, lastGroup);
            }
            // The center anchor is walked in both orientations.
            widget.centerAnchor.findDependents(orientation, groups, lastGroup);
        }

        return lastGroup;
    }

    /**
     * Linear search on the id field; it returns null when no group carries id, which the chain
     * merge in solveLayout treats as nothing to merge.
     */
    public static SolverRow findGroup(ArrayList<SolverRow> groups, int id) {
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            SolverRow group = groups.get(i);
            if (id == group.id) {
                return group;
            }
        }
        return null;
    }

    /**
     * solve - split view in independent groups and inner subgroups whenever possible and figure out
     * layout - it is a key function to solve wrap content
     * <p>
     * return true if can solve using current algorithm
     */
    public static boolean solveLayout(ConstraintContainer layoutWidget, LayoutMeasurer.MeasureResult result) {

        // every child needs a resolvable dimension and widget groups are not supported
        final ArrayList<ConstraintWidget> children = layoutWidget.getChildren();
        int length = children.size();
        for (int i = 0; i < length; i++) {
            ConstraintWidget child = children.get(i);
            if (!isDimensionResolved(layoutWidget.getHorizontalDimensionBehaviour(), layoutWidget.getVerticalDimensionBehaviour(), child.getHorizontalDimensionBehaviour(), child.getVerticalDimensionBehaviour())) {
                // Returning here, before any id or size is written, leaves the container and its
                // children unchanged.
                return false;
            }
            if (child instanceof WidgetGroup) {
                return false;
            }
        }

        ArrayList<HelperWidget> horizontalHelpers = null;
        ArrayList<HelperWidget> verticalHelpers = null;
        ArrayList<ConstraintWidget> horizontalUnanchored = null;
        ArrayList<ConstraintWidget> verticalUnanchored = null;
        ArrayList<Barrier> startBarriers = null;
        ArrayList<Barrier> endBarriers = null;

        for (int i = 0; i < length; i++) {
            final ConstraintWidget child = children.get(i);
            if (!isDimensionResolved(layoutWidget.getHorizontalDimensionBehaviour(), layoutWidget.getVerticalDimensionBehaviour(), child.getHorizontalDimensionBehaviour(), child.getVerticalDimensionBehaviour())) {
                ConstraintContainer.measureWidget(0, child, result, layoutWidget.measurer, LayoutMeasurer.MeasureStrategy.DEFAULT);
            }

            boolean isBarrier = child instanceof Barrier;
            if (isBarrier) {
                Barrier barrier = (Barrier)child;
                // Type 0 barriers go to endBarriers and type 1 to startBarriers; any other type is
                // in neither list. startBarriers are later connected in orientation 0 and
                // endBarriers in orientation 1.
                if (barrier.getBarrierType() == 0) {
                    if (endBarriers == null) {
                        endBarriers = new ArrayList<>();
                    }
                    endBarriers.add(barrier);
                }
                if (barrier.getBarrierType() == 1) {
                    if (startBarriers == null) {
                        startBarriers = new ArrayList<>();
                    }
                    startBarriers.add(barrier);
                }
            }

            if (child instanceof HelperWidget) {
                // A guideline goes only to the list for its own orientation; any other helper is
                // added to both lists.
                if (child instanceof Guideline) {
                    Guideline guideline = (Guideline)child;
                    if (guideline.getOrientation() == 0) {
                        if (horizontalHelpers == null) {
                            horizontalHelpers = new ArrayList<>();
                        }
                        horizontalHelpers.add(guideline);
                    }
                    if (guideline.getOrientation() == 1) {
                        if (verticalHelpers == null) {
                            verticalHelpers = new ArrayList<>();
                        }
                        verticalHelpers.add(guideline);
                    }
                } else {
                    HelperWidget helperWidget = (HelperWidget)child;
                    if (horizontalHelpers == null) {
                        horizontalHelpers = new ArrayList<>();
                    }
                    horizontalHelpers.add(helperWidget);
                    if (verticalHelpers == null) {
                        verticalHelpers = new ArrayList<>();
                    }
                    verticalHelpers.add(helperWidget);
                }
            }

            // Widgets without connections in an orientation are grouped separately
            if (child.leftAnchor.target == null && child.rightAnchor.target == null && !isBarrier && !(child instanceof Guideline)) {
                if (horizontalUnanchored == null) {
                    horizontalUnanchored = new ArrayList<>();
                }
                horizontalUnanchored.add(child);
            }
            // A baseline target also counts as vertical anchoring, so a widget tied only by its
            // baseline is not vertically unanchored.
            if (child.topAnchor.target == null && child.bottomAnchor.target == null && child.baselineAnchor.target == null && !isBarrier && !(child instanceof Guideline)) {
                if (verticalUnanchored == null) {
                    verticalUnanchored = new ArrayList<>();
                }
                verticalUnanchored.add(child);
            }
        }

        // Shared list that every connectWidget call below adds to, merges in and removes from. The
        // seeding order matters, because earlier seeds stamp ids that later calls then join.
        final ArrayList<SolverRow> groups = new ArrayList<>();

        if (startBarriers != null) {
            for (Barrier barrier : startBarriers) {
                connectWidget(barrier, 0, groups, null);
            }
        }

        if (horizontalHelpers != null) {
            for (HelperWidget helperWidget : horizontalHelpers) {
                // Each horizontal helper seeds its group, adds its dependents to it, and then
                // apply runs on that group against the whole list.
                SolverRow group = connectWidget(helperWidget, 0, groups, null);
                helperWidget.addDependents(groups, 0, group);
                group.apply(groups);
            }
        }

        // Each widget constrained to the container's left edge starts with lastGroup null, so it
        // joins the group already stamped on it or opens a new one.
        ConstraintAnchor leftAnchor = layoutWidget.getAnchor(ConstraintAnchor.Type.LEFT);
        if (leftAnchor.getDependents() != null) {
            for (ConstraintAnchor leftDependent : leftAnchor.getDependents()) {
                connectWidget(leftDependent.owner, 0, groups, null);
            }
        }

        ConstraintAnchor rightAnchor = layoutWidget.getAnchor(ConstraintAnchor.Type.RIGHT);
        if (rightAnchor.getDependents() != null) {
            for (ConstraintAnchor rightDependent : rightAnchor.getDependents()) {
                connectWidget(rightDependent.owner, 0, groups, null);
            }
        }

        // The CENTER anchor's dependents are connected here in orientation 0 and again below in
        // orientation 1.
        ConstraintAnchor centerXAnchor = layoutWidget.getAnchor(ConstraintAnchor.Type.CENTER);
        if (centerXAnchor.getDependents() != null) {
            for (ConstraintAnchor centerDependent : centerXAnchor.getDependents()) {
                connectWidget(centerDependent.owner, 0, groups, null);
            }
        }

        // Unanchored widgets get groups too, so they count toward the group total checked after
        // the chain merge.
        if (horizontalUnanchored != null) {
            for (ConstraintWidget widget : horizontalUnanchored) {
                connectWidget(widget, 0, groups, null);
            }
        }

        // The vertical pass mirrors the horizontal one: endBarriers, helpers, the TOP, BASELINE,
        // BOTTOM and CENTER dependents, then unanchored widgets.
        if (endBarriers != null) {
            for (Barrier barrier : endBarriers) {
                connectWidget(barrier, 1, groups, null);
            }
        }

        if (verticalHelpers != null) {
            for (HelperWidget helperWidget : verticalHelpers) {
                SolverRow group = connectWidget(helperWidget, 1, groups, null);
                helperWidget.addDependents(groups, 1, group);
                group.apply(groups);
            }
        }

        ConstraintAnchor topAnchor = layoutWidget.getAnchor(ConstraintAnchor.Type.TOP);
        if (topAnchor.getDependents() != null) {
            for (ConstraintAnchor topDependent : topAnchor.getDependents()) {
                connectWidget(topDependent.owner, 1, groups, null);
            }
        }

        ConstraintAnchor baselineAnchor = layoutWidget.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (baselineAnchor.getDependents() != null) {
            for (ConstraintAnchor baselineDependent : baselineAnchor.getDependents()) {
                connectWidget(baselineDependent.owner, 1, groups, null);
            }
        }

        ConstraintAnchor bottomAnchor = layoutWidget.getAnchor(ConstraintAnchor.Type.BOTTOM);
        if (bottomAnchor.getDependents() != null) {
            for (ConstraintAnchor bottomDependent : bottomAnchor.getDependents()) {
                connectWidget(bottomDependent.owner, 1, groups, null);
            }
        }

        ConstraintAnchor centerYAnchor = layoutWidget.getAnchor(ConstraintAnchor.Type.CENTER);
        if (centerYAnchor.getDependents() != null) {
            for (ConstraintAnchor centerDependent : centerYAnchor.getDependents()) {
                connectWidget(centerDependent.owner, 1, groups, null);
            }
        }

        if (verticalUnanchored != null) {
            for (ConstraintWidget verticalWidget : verticalUnanchored) {
                connectWidget(verticalWidget, 1, groups, null);
            }
        }

        // Widgets in chains get their horizontal and vertical groups merged
        for (int i = 0; i < length; i++) {
            ConstraintWidget child = children.get(i);
            if (child.isInChain()) {
                // A chained widget holds one id per orientation, and both groups must exist before
                // they are merged.
                SolverRow horizontal = findGroup(groups, child.horizontalSolverId);
                SolverRow vertical = findGroup(groups, child.verticalSolverId);
                if (horizontal != null && vertical != null) {
                    horizontal.merge(0, vertical);
                    // vertical gets status 2 and horizontal is removed from the list after the
                    // merge, leaving one entry for the pair.
                    vertical.setStatus(2);
                    groups.remove(horizontal);
                }
            }
        }

        // With zero or one group the children cannot be split, so false is returned, though the
        // ids stamped on the widgets stay set.
        if (groups.size() <= 1) { // no independent groups
            return false;
        }

        // measure sub groups before performing resolving dimensions behavior
        boolean horizontalBehaviorResolved = false;
        SolverRow horizontalGroup = null;
        // A width is derived only when it is WRAP_CONTENT; otherwise horizontalBehaviorResolved
        // stays false.
        if (layoutWidget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehavior.WRAP_CONTENT) {
            int max = 0;
            for (SolverRow solverRow : groups) {
                // Groups of orientation 1 are skipped; any other orientation is measured
                // horizontally.
                if (solverRow.getOrientation() == 1) {
                    continue;
                }

                // Every horizontal group is unlocked before it is measured; only the winner is
                // locked again below.
                solverRow.setLocked(false);
                int stubSize = solverRow.measure(layoutWidget.getMeasurement(), 0);
                // The strict comparison keeps the first of equal sizes and ignores groups that
                // measure 0. Sizes 120, 300, 300 pick the second group and a width of 300; if all
                // are zero, horizontalGroup stays null and the width is unchanged.
                if (stubSize > max) {
                    horizontalGroup = solverRow;
                    max = stubSize;
                }
            }

            if (horizontalGroup != null) {
                horizontalBehaviorResolved = true;
                // The container is switched to FIXED at the largest measured width, and this
                // change stays after the method returns.
                layoutWidget.setHorizontalDimensionBehaviour(ConstraintWidget.DimensionBehavior.FIXED);
                layoutWidget.setWidth(max);
                horizontalGroup.setLocked(true);
            }
        }

        boolean verticalBehaviorResolved = false;
        SolverRow verticalGroup = null;
        // The same selection for the height, skipping orientation 0 groups and measuring with
        // orientation 1.
        if (layoutWidget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehavior.WRAP_CONTENT) {
            int max = 0;
            for (SolverRow solverRow : groups) {
                if (solverRow.getOrientation() == 0) {
                    continue;
                }

                solverRow.setLocked(false);
                int stubSize = solverRow.measure(layoutWidget.getMeasurement(), 1);
                if (stubSize > max) {
                    verticalGroup = solverRow;
                    max = stubSize;
                }
            }

            if (verticalGroup != null) {
                verticalBehaviorResolved = true;
                layoutWidget.setVerticalDimensionBehaviour(ConstraintWidget.DimensionBehavior.FIXED);
                layoutWidget.setHeight(max);
                verticalGroup.setLocked(true);
            }
        }

        // True when at least one wrap-content dimension was fixed here; false means groups exist
        // but no size was derived.
        if (horizontalBehaviorResolved || verticalBehaviorResolved) {
            return true;
        }

        return false;
    }

    /**
     * A dimension counts as resolved when it is FIXED, WRAP_CONTENT, or MATCH_PARENT inside a
     * parent that is not WRAP_CONTENT; any other behaviour is unresolved.
     */
    public static boolean isDimensionResolved(ConstraintWidget.DimensionBehavior parentWidth,
                                              ConstraintWidget.DimensionBehavior parentHeight,
                                              ConstraintWidget.DimensionBehavior childWidth,
                                              ConstraintWidget.DimensionBehavior childHeight) {
        boolean horizontal = childWidth == ConstraintWidget.DimensionBehavior.FIXED
                || childWidth == ConstraintWidget.DimensionBehavior.WRAP_CONTENT
                || (childWidth == ConstraintWidget.DimensionBehavior.MATCH_PARENT
                && parentWidth != ConstraintWidget.DimensionBehavior.WRAP_CONTENT);
        boolean vertical = childHeight == ConstraintWidget.DimensionBehavior.FIXED
                || childHeight == ConstraintWidget.DimensionBehavior.WRAP_CONTENT
                || (childHeight == ConstraintWidget.DimensionBehavior.MATCH_PARENT
                && parentHeight != ConstraintWidget.DimensionBehavior.WRAP_CONTENT);
        // One resolved axis is enough: a FIXED width with an unresolved height still returns true.
        return horizontal || vertical;
    }
}
