package unnamed;

/**
 * Asks the workboard page to set up its view again.
 */
public class RefreshWorkboardEvent extends BaseEvent {
}
