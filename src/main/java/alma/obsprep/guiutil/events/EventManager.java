package alma.obsprep.guiutil.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each published event to the receivers subscribed to its type, in the order they
 * subscribed.
 */
public class EventManager {

	private static final Map<EventTypes, List<EventReceiver>> receivers = new ConcurrentHashMap<EventTypes, List<EventReceiver>>();

	public static void subscribeByType(EventTypes type, EventReceiver receiver) {
		// The copy-on-write list lets a receiver subscribe while an event is being published. The
		// running loop keeps iterating its own snapshot.
		receivers.computeIfAbsent(type, t -> new CopyOnWriteArrayList<EventReceiver>()).add(receiver);
	}

	public static void publish(Event event) {
		// If nothing subscribed to the type, the event is dropped.
		List<EventReceiver> list = receivers.get(event.getType());
		if (list != null) {
			for (EventReceiver r : list) {
				// Receivers run on the publishing thread, in turn. An exception from one skips the
				// rest.
				r.receiveEvent(event);
			}
		}
	}
}
