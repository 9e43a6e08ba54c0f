package unnamed;

/**
 * Holds a reference to a model.
 */
public class ModelHolder {

    /**
     * Set once in the constructor and never replaced.
     */
    public final Model model;

    public ModelHolder(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
