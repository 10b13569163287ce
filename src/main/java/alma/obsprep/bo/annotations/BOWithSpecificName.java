package alma.obsprep.bo.annotations;

/**
 * A business object the user names, and may rename.
 */
public interface BOWithSpecificName {

	/**
	 * The shown implementations also return this name from toString.
	 */
	public String getName();

	public void setName(String name);
}
