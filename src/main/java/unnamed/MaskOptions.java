/*
 * Immutable holder of masking settings: a MaskMode, a layer, a drawable and an inverted flag. The
 * fields are public and final, so a field and its getter give the same value; the constructor
 * stores its arguments without null checks.
 */
package unnamed;

public class MaskOptions {
   
    public final MaskMode mode;
    
    public final MaskLayer maskLayer;
    
    public final MaskDrawable maskDrawable;
    
    public final boolean inverted;
    
    public MaskOptions(MaskMode mode, MaskLayer maskLayer, MaskDrawable maskDrawable, boolean inverted) {
        this.mode = mode;
        this.maskLayer = maskLayer;
        this.maskDrawable = maskDrawable;
        this.inverted = inverted;
    }
    
    public MaskMode getMode() {
        return mode;
    }

    public MaskLayer getMaskLayer() {
        return maskLayer;
    }

    public MaskDrawable getMaskDrawable() {
        return maskDrawable;
    }

    public boolean isInverted() {
        return inverted;
    }

    public enum MaskMode {
        MASK_MODE_ADD,
        MASK_MODE_SUBTRACT,
        MASK_MODE_INTERSECT,
        MASK_MODE_NONE
    }
    
}
