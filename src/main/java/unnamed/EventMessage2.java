/*
 * Event carrying an event name and a string payload in public mutable fields.
 */
package unnamed;

public class EventMessage2 extends BaseEvent
{
	public String eventName;
	public String data;

	public EventMessage2(String p_eventName, String p_data)
	{
		this.eventName = p_eventName;
		this.data = p_data;
	}
}
