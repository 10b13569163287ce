// Stand-in for ACS's IDL-generated CORBA holder of a string sequence: a box the callee fills.
package alma.ACS;

/**
 * Holds a string sequence that a callee returns through a parameter.
 */
public final class stringSeqHolder
{
	/**
	 * Only the value field; a generated holder also has a constructor taking a value and streaming
	 * methods.
	 */
	public String[] value;
}
