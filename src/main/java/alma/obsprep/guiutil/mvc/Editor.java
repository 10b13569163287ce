package alma.obsprep.guiutil.mvc;

/**
 * An editor of a model, whose fields are named by FieldIDs.
 */
public interface Editor {

	/**
	 * Puts value into the model's field, as if the user had entered it.
	 */
	void setFieldValue(FieldID field, Object value);
}
