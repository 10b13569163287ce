/*
 * Holds an event's type, which EventManager uses to choose subscribed receivers, and its source;
 * neither field changes after construction.
 */
package alma.obsprep.guiutil.events;

public class Event {

	private final EventTypes type;
	private final Object source;

	public Event(EventTypes type, Object source) {
		this.type = type;
		this.source = source;
	}

	public EventTypes getType() {
		return type;
	}

	public Object getSource() {
		return source;
	}
}
