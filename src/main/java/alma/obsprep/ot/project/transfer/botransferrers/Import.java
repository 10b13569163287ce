package alma.obsprep.ot.project.transfer.botransferrers;

/**
 * Knows how to bring one kind of object into another.
 */
public interface Import {

	/**
	 * The handler uses the first Import that answers true here.
	 */
	public boolean responsibleFor(ImportOperation op);

	/**
	 * Why the import may not be done, or null if it may.
	 */
	public String objectionAgainst(ImportOperation op);

	/**
	 * The handler calls this only after objectionAgainst gave null.
	 */
	public void performImport(ImportOperation op) throws Exception;
}
