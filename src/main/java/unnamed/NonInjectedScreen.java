package unnamed;

/**
 * A screen that hands itself to the graph like the others but has no injected fields; the graph
 * accepts it and injects nothing.
 */
public interface NonInjectedScreen {
}
