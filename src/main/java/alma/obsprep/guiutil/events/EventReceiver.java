/*
 * EventManager calls receiveEvent on each subscriber to the published event's type, in the order
 * they subscribed.
 */
package alma.obsprep.guiutil.events;

public interface EventReceiver {
	public void receiveEvent(Event event);
}
