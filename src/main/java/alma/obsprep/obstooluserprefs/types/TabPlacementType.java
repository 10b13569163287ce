package alma.obsprep.obstooluserprefs.types;

/**
 * Where the tabs of the project tree panels sit.
 */
public enum TabPlacementType {
	/**
	 * takeEffect maps TOP to JTabbedPane.TOP and anything else to BOTTOM.
	 */
	TOP, BOTTOM
}
