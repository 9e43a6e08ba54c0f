/*
 * Wraps one TabPeerData so it can travel as a BaseEvent; the constructor stores it unchanged.
 */
package unnamed;

/**
 * A peer's tab change, as the session screen receives it; the field is public and can be reassigned.
 */
public class TabPeerDataEvent extends BaseEvent{

	public TabPeerData tabPeerData;

	public TabPeerDataEvent(TabPeerData data) {
		tabPeerData = data;
	}
}
