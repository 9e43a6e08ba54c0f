/*
 * Models one anchor point of a ConstraintWidget (a side, center or baseline) and its single
 * outgoing link to a target anchor, with the reverse link kept in the target's dependents set.
 * connectInternal sets target and adds this anchor to the target's dependents, and reset removes
 * both. isValidConnection decides which anchor types may pair, and getMargin chooses between
 * margin, goneMargin and 0 from the visibility of both owners. resolved and resolvedOffset hold a
 * computed position, and getResolvedOffset reads 0 until setResolvedOffset runs.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ConstraintAnchor {

	public final ConstraintWidget owner;
	public final AnchorType type;
	public ConstraintAnchor target;
	public SolverVariable solverVariable;
	/**
	 * Anchors whose target is this one. It stays null while there are none, is created by
	 * connectInternal, and goes back to null in reset when the last dependent leaves.
	 */
	public HashSet<ConstraintAnchor> dependents = null;
	public int margin = 0;
	/**
	 * Integer.MIN_VALUE means no gone margin is set; getMargin only uses goneMargin when it
	 * differs from that value.
	 */
	public int goneMargin = Integer.MIN_VALUE;
	public boolean resolved;
	public int resolvedOffset;

	public enum AnchorType {
		NONE,
		LEFT,
		TOP,
		RIGHT,
		BOTTOM,
		BASELINE,
		CENTER,
		CENTER_X,
		CENTER_Y
	}

	public ConstraintAnchor(ConstraintWidget owner, AnchorType type) {
		this.owner = owner;
		this.type = type;
	}

	public ConstraintWidget getOwner() {
		return owner;
	}

	public SolverVariable getSolverVariable() {
		return solverVariable;
	}

	public ConstraintAnchor getTarget() {
		return target;
	}

	public AnchorType getType() {
		return this.type;
	}

	/**
	 * True when, for some dependent, the owner's side anchor of the dependent's type is connected;
	 * false when dependents is null or none qualify.
	 */
	public boolean hasResolvedDependent() {
		if (dependents == null) {
			return false;
		}
		Iterator<ConstraintAnchor> iterator = dependents.iterator();
		while (iterator.hasNext()) {
			ConstraintAnchor anchor = iterator.next();
			if (anchor.getSideAnchor().isConnected()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasDependents() {
		if (dependents == null) {
			return false;
		}
		return dependents.size() > 0;
	}

	public boolean isResolved() {
		return this.resolved;
	}

	public boolean isConnected() {
		return this.target != null;
	}

	/**
	 * Examples: LEFT to RIGHT is valid; LEFT to CENTER_X is valid only when the target's owner is
	 * a Barrier; TOP to LEFT is invalid. The same type always pairs, except BASELINE, which needs
	 * a baseline on both owners.
	 */
	public boolean isValidConnection(ConstraintAnchor anchor) {
		if (anchor == null) {
			return false;
		}
		AnchorType targetType = anchor.getType();
		AnchorType type = this.type;
		if (targetType == type) {
			if (type == AnchorType.BASELINE) {
				return anchor.getOwner().hasBaseline() && getOwner().hasBaseline();
			}
			return true;
		}
		switch (type) {
			case CENTER:
				return targetType != AnchorType.BASELINE
						&& targetType != AnchorType.CENTER_X
						&& targetType != AnchorType.CENTER_Y;
			case LEFT:
			case RIGHT:
				boolean isCompatibleHorizontal = (targetType == AnchorType.LEFT)
						|| (targetType == AnchorType.RIGHT);
				if (anchor.getOwner() instanceof Barrier) {
					return isCompatibleHorizontal
							|| (targetType == AnchorType.CENTER_X);
				}
				return isCompatibleHorizontal;
			case TOP:
			case BOTTOM:
				boolean isCompatibleVertical = (targetType == AnchorType.TOP)
						|| (targetType == AnchorType.BOTTOM);
				if (anchor.getOwner() instanceof Barrier) {
					return isCompatibleVertical || (targetType == AnchorType.CENTER_Y);
				}
				return isCompatibleVertical;
			case BASELINE:
				return (targetType != AnchorType.LEFT) && (targetType != AnchorType.RIGHT);
			case CENTER_X:
			case CENTER_Y:
			case NONE:
				return false;
			default:
				// Reached only by an enum constant the switch does not list.
				throw new AssertionError(this.type.name());
		}
	}

	/**
	 * Connect this anchor to another
	 *
	 * @param to     the anchor we are connecting to.
	 * @param margin the offset (margin) we want
	 * @return true if the connection is made
	 */
	public boolean connect(ConstraintAnchor to, int margin) {
		// Passing Integer.MIN_VALUE leaves the gone margin unset, and false keeps the type check
		// in force.
		return connectInternal(to, margin, Integer.MIN_VALUE, false);
	}

	/**
	 * A null anchor disconnects through reset and still returns true; forceConnection skips
	 * isValidConnection.
	 */
	public boolean connectInternal(ConstraintAnchor anchor, int margin, int goneMargin,
									boolean forceConnection) {
		if (anchor == null) {
			reset();
			return true;
		}

		if (!forceConnection && !isValidConnection(anchor)) {
			return false;
		}

		this.target = anchor;
		if (anchor.dependents == null) {
			anchor.dependents = new HashSet<>();
		}
		HashSet<ConstraintAnchor> dependents = this.target.dependents;
		if (dependents != null) {
			// dependents is a HashSet, so connecting the same anchor to the same target twice
			// records it once.
			dependents.add(this);
		}
		this.margin = margin;
		this.goneMargin = goneMargin;
		return true;
	}

	/**
	 * Ignored while unconnected, because connectInternal and reset overwrite goneMargin anyway.
	 */
	public void setGoneMargin(int goneMargin) {
		if (isConnected()) {
			this.goneMargin = goneMargin;
		}
	}

	/**
	 * Return the margin
	 *
	 * @return the margin value
	 */
	public int getMargin() {
		// Example with margin 8 and goneMargin 16: owner GONE gives 0; target's owner GONE gives
		// 16; otherwise 8. With goneMargin unset, a GONE target still gives 8.
		if (this.owner.getVisibility() == View.GONE) {
			return 0;
		}

		if (this.goneMargin != Integer.MIN_VALUE) {
			ConstraintAnchor targetAnchor = this.target;
			if (targetAnchor != null) {
				if (targetAnchor.owner.getVisibility() == View.GONE) {
					return this.goneMargin;
				}
			}
		}

		return margin;
	}

	public HashSet<ConstraintAnchor> getDependents() {
		return dependents;
	}

	/**
	 * Reset the anchor: remove the connection, if any.
	 */
	public void reset() {
		// Removes this anchor from the old target's set, and nulls that set when it empties so
		// hasDependents and addToSolver see null.
		if (target != null) {
			HashSet<ConstraintAnchor> dependents = target.dependents;
			if (dependents != null) {
				dependents.remove(this);
				if (this.target.dependents.size() == 0) {
					this.target.dependents = null;
				}
			}
		}

		// Leaves the anchor with the same field values as a newly constructed one.
		this.dependents = null;
		this.target = null;
		this.margin = 0;
		this.goneMargin = Integer.MIN_VALUE;
		this.resolved = false;
		this.resolvedOffset = 0;
	}

	/**
	 * Clears only the computed position; the connection and margins stay.
	 */
	public void resetResolution() {
		this.resolved = false;
		this.resolvedOffset = 0;
	}

	/**
	 * Hands each dependent's owner widget to ConstraintSolver.connectWidget with the same
	 * arguments; HashSet iteration gives no fixed order, and a null set does nothing.
	 */
	public void addToSolver(int goneState, ArrayList<SolverRow> magicRows, SolverRow next) {
		if (dependents != null) {
			Iterator<ConstraintAnchor> iterator = dependents.iterator();
			while (iterator.hasNext()) {
				ConstraintAnchor c = iterator.next();
				ConstraintSolver.connectWidget(c.owner, goneState, magicRows, next);
			}
		}
	}

	/**
	 * Creates an UNRESTRICTED variable only the first time; later calls reset and reuse it.
	 */
	public void createSolverVariable(LinearSystem system) {
		if (solverVariable == null) {
			this.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
		} else {
			solverVariable.reset();
		}
	}

	public void setResolvedOffset(int resolvedOffset) {
		this.resolvedOffset = resolvedOffset;
		this.resolved = true;
	}

	/**
	 * Returns 0 until setResolvedOffset has marked the anchor resolved.
	 */
	public int getResolvedOffset() {
		if (!resolved) {
			return 0;
		}
		return this.resolvedOffset;
	}

	/**
	 * Maps LEFT, TOP, RIGHT and BOTTOM to the owner's anchor on that side; every other type gives
	 * null.
	 */
	public final ConstraintAnchor getSideAnchor() {
		switch (this.type) {
			case LEFT:
				return this.owner.left;
			case TOP:
				return this.owner.top;
			case RIGHT:
				return this.owner.right;
			case BOTTOM:
				return this.owner.bottom;
			case BASELINE:
			case CENTER:
			case NONE:
			case CENTER_X:
			case CENTER_Y:
				return null;
		}
		throw new AssertionError(type.name());
	}

	@Override
	public String toString() {
		// Produces "debugName:TYPE" for logs.
		return owner.getDebugName() + ":" + type.toString();
	}
}
