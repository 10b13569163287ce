package alma.obsprep.ot.actions;

/**
 * The user-facing side of a command, which its Performer calls back.
 * 
 * @see Performer
 */
public interface Interactor {
}
