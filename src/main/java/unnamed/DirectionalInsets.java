/*
 * Resolves a left and a right inset from absolute values and from start/end values that depend on
 * text direction. setAbsolute stores the left/right defaults and turns off relative mode.
 * setRelative records start/end and applies them at once under the current direction. setDirection
 * re-resolves both sides only when the direction actually changes. In right-to-left mode, end maps
 * to left and start maps to right. Integer.MIN_VALUE marks an unset value, and an unset side keeps
 * or falls back to its absolute default.
 */
package unnamed;

public class DirectionalInsets {
    public int left = 0;
    public int right = 0;
    /**
     * Integer.MIN_VALUE means no explicit start or end was given, so setDirection substitutes the
     * default for that side.
     */
    public int explicitStart = Integer.MIN_VALUE;
    public int explicitEnd = Integer.MIN_VALUE;
    public int defaultLeft = 0;
    public int defaultRight = 0;
    public boolean isRtl = false;
    public boolean hasRelative = false;

    public int getLeft() {
        return this.left;
    }

    public int getRawLeft() {
        return this.left;
    }

    public int getRawRight() {
        return this.right;
    }

    public int getRight() {
        return this.right;
    }

    public void setAbsolute(int left, int right) {
        this.hasRelative = false;
        if (left != Integer.MIN_VALUE) {
            this.defaultLeft = left;
            this.left = left;
        }
        if (right != Integer.MIN_VALUE) {
            this.defaultRight = right;
            this.right = right;
        }
    }

    public void setDirection(boolean rtl) {
        // Re-resolving happens only on a real flip, so repeated calls with the same direction
        // leave left and right untouched.
        if (rtl == this.isRtl) {
            return;
        }
        this.isRtl = rtl;
        if (!this.hasRelative) {
            this.left = this.defaultLeft;
            this.right = this.defaultRight;
            return;
        }
        // Example: defaults 2/5, start 8, end unset, switching to RTL gives left = defaultLeft 2
        // and right = start 8.
        if (rtl) {
            int end = this.explicitEnd;
            if (end == Integer.MIN_VALUE) {
                end = this.defaultLeft;
            }
            this.left = end;
            int start = this.explicitStart;
            if (start == Integer.MIN_VALUE) {
                start = this.defaultRight;
            }
            this.right = start;
            return;
        }
        int start = this.explicitStart;
        if (start == Integer.MIN_VALUE) {
            start = this.defaultLeft;
        }
        this.left = start;
        int end = this.explicitEnd;
        if (end == Integer.MIN_VALUE) {
            end = this.defaultRight;
        }
        this.right = end;
    }

    public void setRelative(int start, int end) {
        this.explicitStart = start;
        this.explicitEnd = end;
        this.hasRelative = true;
        if (this.isRtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
                return;
            }
            return;
        }
        if (start != Integer.MIN_VALUE) {
            this.left = start;
        }
        if (end != Integer.MIN_VALUE) {
            this.right = end;
        }
    }
}
