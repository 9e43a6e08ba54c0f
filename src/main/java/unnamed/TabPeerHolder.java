package unnamed;

/**
 * Wraps one TabPeer; the field is public and can be reassigned.
 */
public class TabPeerHolder extends BaseActivityComponent{

	public TabPeer tabPeerData;

	public TabPeerHolder(TabPeer data) {
		tabPeerData = data;
	}
}
