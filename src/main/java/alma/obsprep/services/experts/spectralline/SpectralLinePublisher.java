package alma.obsprep.services.experts.spectralline;

import java.util.List;

/**
 * Receives what a line picker dialog returns: the chosen lines, if the user chose any, then the
 * end of the choice in every case.
 */
public interface SpectralLinePublisher {

	/**
	 * Called on OK only, before complete; the list may be empty.
	 */
	void publish(List<SpectralLine> lines);

	void complete();
}
