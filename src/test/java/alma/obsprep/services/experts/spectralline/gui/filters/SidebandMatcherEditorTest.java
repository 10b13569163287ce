package alma.obsprep.services.experts.spectralline.gui.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.SpectralLineCatalogue;
import alma.obsprep.services.experts.spectralline.gui.NonObservableLinesFilterMethodInterface;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.FilterList;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.Test;

public class SidebandMatcherEditorTest {

	@Test
	public void sidebandsOfLoSettings() {
		// The catalogue is read from the relative data folder.
		System.setProperty("otData.dir", "data");
		SidebandMatcherEditor editor = new SidebandMatcherEditor(Velocity.createVelocity(0, Velocity.UNIT_KM_S),
				new NonObservableLinesFilterMethodInterface() {
					public ObservableLinesFilterType getFilterType() {
						return ObservableLinesFilterType.SPW;
					}

					public Optional<SpectralSetupParameters> getSSP() {
						return Optional.empty();
					}
				});
		FilterList<SpectralLine> shown = new FilterList<SpectralLine>(
				new SpectralLineCatalogue(false).getRootCatalogue(), editor);
		// The editor filters nothing until it is enabled.
		editor.setEnabled(true);

		// band 3, IF 4-8 GHz: upper sideband 107-111 GHz, lower sideband 95-99 GHz
		editor.setLo1(Frequency.createFrequencyGHZ(103));
		assertEquals(Arrays.asList("CH3OH vt=0 2(-1,2)-1(-1,1) E", "CH3OH vt=0 2(0,2)-1(0,1) A+",
				"CH3OH vt=0 2(0,2)-1(0,1) E", "CS v=0 2-1", "C18O v=0 1-0", "13CO v=0 1-0"), titles(shown));
		// LO2 of 10 GHz takes the IF 6-8 GHz: upper sideband only, then both
		editor.setLo2(Frequency.createFrequencyGHZ(10), false);
		// IF 6–8 GHz above LO1 103 GHz is 109–111 GHz, and both lines lie there.
		assertEquals(Arrays.asList("C18O v=0 1-0", "13CO v=0 1-0"), titles(shown));
		editor.setLo2(Frequency.createFrequencyGHZ(10), true);
		// The two lines above plus three in 95–97 GHz, which is 103 − 8 to 103 − 6 GHz.
		assertEquals(5, shown.size());
		// LO2 of 8 GHz, upper sideband only: the window's lowest edge passes, its highest not
		editor.setLo2(Frequency.createFrequencyGHZ(8), false);
		// An empty window is reported as a minimum of Double.MAX_VALUE GHz.
		assertTrue("no whole window", editor.getMinFrequency().isEqual(Frequency.createFrequencyGHZ(Double.MAX_VALUE)));
		// band 1 is single sideband: NH3 at 23.7 GHz in the lower sideband stays hidden
		editor.setLo2(null, true);
		editor.setLo1(Frequency.createFrequencyGHZ(35));
		assertEquals(Arrays.asList("SiO v=0 1-0", "CH3OH vt=0 7(0,7)-6(1,6) A+", "HC3N v=0 5-4"), titles(shown));
		// 1 GHz lies in no band's LO range: no LO1 filter is left
		editor.setLo1(Frequency.createFrequencyGHZ(1));
		// All 52 lines are shown.
		assertEquals(52, shown.size());
	}

	private static List<String> titles(List<SpectralLine> lines) {
		return lines.stream().map(SpectralLine::getTitle).collect(Collectors.toList());
	}
}
