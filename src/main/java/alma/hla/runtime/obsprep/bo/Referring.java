package alma.hla.runtime.obsprep.bo;

/**
 * The kinds of links along which referencedBOs() collects the objects a business object refers to.
 */
public class Referring {
	public enum By {
		/** the parts of the object */
		COMPOSITION,
		/** the documents (entities) the object refers to */
		ENTITY_REFERENCE
	}
}
