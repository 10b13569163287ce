package alma.obsprep.obstooluserprefs.types;

/**
 * The kind of editor a selected part of the project opens in by default.
 */
public enum DefaultEditorTypeType {
	/**
	 * ObsToolUserPrefs leaves this null until a file names one.
	 */
	FORM, TABLE
}
