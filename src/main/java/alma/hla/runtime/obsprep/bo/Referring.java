package alma.hla.runtime.obsprep.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects that refer to a business object, each with the kind of link it refers by.
 */
public class Referring {

	public enum By {
		/** the referrer holds the object as one of its parts */
		UmlComposition
	}

	/**
	 * Parallel lists: kinds at index i is the link kind of referrer i. Change both together.
	 */
	private final List<IBusinessObject> referrers = new ArrayList<IBusinessObject>();
	private final List<By> kinds = new ArrayList<By>();

	public void add(IBusinessObject referrer, By by) {
		referrers.add(referrer);
		kinds.add(by);
	}

	/**
	 * Forgets one link of the given kind from referrer, if there is one.
	 */
	public void remove(IBusinessObject referrer, By by) {
		for (int i = 0; i < referrers.size(); i++) {
			// Compares by identity. With duplicate links, only the first match is removed.
			if (referrers.get(i) == referrer && kinds.get(i) == by) {
				referrers.remove(i);
				kinds.remove(i);
				return;
			}
		}
	}

	public List<IBusinessObject> get(By by) {
		// A new list on each call, so changing it does not change the referrers.
		List<IBusinessObject> ret = new ArrayList<IBusinessObject>();
		for (int i = 0; i < referrers.size(); i++)
			if (kinds.get(i) == by)
				ret.add(referrers.get(i));
		return ret;
	}
}
