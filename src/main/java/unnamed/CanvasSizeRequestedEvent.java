package unnamed;

/**
 * Asks the workboard to measure its canvas again and send the size to the other party.
 */
public class CanvasSizeRequestedEvent extends BaseEvent {
}
