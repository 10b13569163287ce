package alma.obsprep.guiutil.mvc;

/**
 * Names one field of an editor's model.
 */
public interface FieldID {
}
