package alma.obsprep.ot.models.sciencegoals;

/**
 * How a science goal states the angular resolution it asks for.
 */
public enum AngularResolutionMode {
	/** standalone ACA: the goal takes the resolution of the ACA 7-m array */
	SACA
}
