/*
 * Concrete ObsProgram: all behaviour comes from ObsProgramData, except that toString always
 * returns the fixed label "Program".
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsProgramT;
import alma.obsprep.bo.obsproject.data.ObsProgramData;

/**
 * The observing program of a project.
 */
public class ObsProgram extends ObsProgramData {

	public ObsProgram(ObsProgramT castorObject) {
		super(castorObject);
	}

	@Override
	public String toString() {
		return "Program";
	}
}
