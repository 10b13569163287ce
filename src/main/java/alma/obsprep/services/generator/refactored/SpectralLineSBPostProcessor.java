/*
 * Attaches spectral lines to the physical spectral windows of a SchedBlock generated from a
 * ScienceGoal, starting from performSpectralLinePostProcessing. That method first prunes lines
 * lying outside each window's LSB and USB passbands. It then matches the goal's expected lines, or
 * one catalogue line found through getSplatalogId, against those passbands. For single-continuum
 * setups with Walsh switching it then copies the lone line of each dual-sideband window into the
 * other sideband. Every passband is a range centred on the sideband rest frequency, with the
 * effective bandwidth reverse-shifted by the spectral spec's source velocity.
 */
package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.enumerations.SideBandUse;
import alma.obsprep.bo.obsproject.ExpectedSpectralLine;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.experts.spectralline.SpectralLineCatalogue;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Post processes <code>SchedBlock</code> object instances resulted from a <code>ScienceGoal</code>
 * object instance to match the spectral lines present within the  scienceGoal's <code>SpectralSetupParameters</code> objects
 * with the appropriate LSB or USB physical <code>SpectralWindow</code> objects defined within the schedBlock.
 */
public class SpectralLineSBPostProcessor {


	/**
	 * Associates spectral lines specified in the SPWs within the scienceGoal against the child spectralwindows within the <code>SchedBlock</code> targets's spectral specs
	 */
	private void addRestLinesToSBSpectralWindows (final ScienceGoal scienceGoal, final SchedBlock schedBlock) {
		if (scienceGoal == null) throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoal");
		if (schedBlock == null) throw new NullPointerException("Illegal argument. The argument cannot be null: schedBlock");

		// Spectral scans are left untouched: neither the passband pruning nor the line matching
		// runs for them.
		if (scienceGoal.isSpectralScan()) return;
		final ScienceSpectralWindow scienceSpectralWindows[] = scienceGoal.getSpectralSetupParameters().getScienceSpectralWindow();
		for (ScienceSpectralWindow scienceSpectralWindow:scienceSpectralWindows) {
			// The lines are copied into an ArrayList because Arrays.asList returns a fixed-size
			// list, and the catalogue lookup below may add to it.
			List<ExpectedSpectralLine> expectedLines =  new ArrayList<>(Arrays.asList(scienceSpectralWindow.getExpectedSpectralLine()));
			// The catalogue is used only when the window lists no expected lines. The first
			// root-catalogue entry whose line id equals the window's id is added, and no match
			// leaves the list empty.
			if (expectedLines.isEmpty() && scienceSpectralWindow.hasSplatalogId()) {
				int splatLineId = scienceSpectralWindow.getSplatalogId();
				SpectralLineCatalogue catalogue = SpectralLineCatalogue.getInstance(false);
				catalogue.getRootCatalogue().stream().filter(line -> line.getLineId() == splatLineId).findFirst().ifPresent(line -> expectedLines.add(ExpectedSpectralLine.createNewExpectedLine(line)));
			}
			// Pruning runs once per science spectral window, over the whole SchedBlock, before any
			// expected line of that window is matched.
			filterOutSpectralLinesNotInSPWPassbands(schedBlock);
			for (ExpectedSpectralLine line: expectedLines) {
				for (SpectralSpec spectralSpec:schedBlock.getSpectralSpec()) {
					for (AbstractBaseBandConfig abstractBaseBandConfig:spectralSpec.getBaseBandConfig()) {
						for (SpectralWindowI specWin:abstractBaseBandConfig.getSpectralWindow()) {
							// The same reverse-shifted bandwidth serves both sidebands; only the
							// centre frequency differs between LSB and USB.
							Frequency dopplerShiftedBandwidth = spectralSpec.getSourceVelocity().reverseShift(specWin.getEffectiveBandwidth());
							if (specWin.isValidSideBandUseChoice(SideBandUse.SIDEBANDUSE_LSB)) {
								FrequencyRange range = FrequencyRange.fastCentredOn(specWin.getRestFrequencyLSB(), dopplerShiftedBandwidth);
								// A line is added to every window and sideband whose range
								// contains its rest frequency, so one line can land in several
								// windows or in both sidebands of one window.
								if (range.contains(line.getRestFrequency())) {
									Log.logger(SchedBlockPostProcessor.class).fine("Adding " + line + " to list of rest lines associated with SPW");
									specWin.addExpectedRestFrequencySpectralLine(line, SpectralSpec.SideBand.LSB);
								}
							}
							if (specWin.isValidSideBandUseChoice(SideBandUse.SIDEBANDUSE_USB)) {
								FrequencyRange range = FrequencyRange.fastCentredOn(specWin.getRestFrequencyUSB(), dopplerShiftedBandwidth);
								if (range.contains(line.getRestFrequency())) {
									Log.logger(SchedBlockPostProcessor.class).fine("Adding " + line + " to list of rest lines associated with SPW");
									specWin.addExpectedRestFrequencySpectralLine(line, SpectralSpec.SideBand.USB);
								}
							}
						}

					}
				}

			}			
		}

	}


	/**
	 * For each window and each sideband valid for it, keeps only the lines whose rest frequency
	 * lies inside that sideband's passband; a sideband not valid for a window keeps its lines
	 * unchanged.
	 */
	private void filterOutSpectralLinesNotInSPWPassbands(SchedBlock schedBlock) {
		for (SpectralSpec spectralSpec:schedBlock.getSpectralSpec()) {
			for (AbstractBaseBandConfig abstractBaseBandConfig:spectralSpec.getBaseBandConfig()) {
				for (SpectralWindowI specWin:abstractBaseBandConfig.getSpectralWindow()) {
					Frequency dopplerShiftedBandwidth = spectralSpec.getSourceVelocity().reverseShift(specWin.getEffectiveBandwidth());
					if (specWin.isValidSideBandUseChoice(SideBandUse.SIDEBANDUSE_LSB)) {
						FrequencyRange range = FrequencyRange.fastCentredOn(specWin.getRestFrequencyLSB(), dopplerShiftedBandwidth);
						// The kept lines are collected into a list before the sideband is cleared
						// so they can be re-added afterwards; lines outside the range are dropped.
						List<alma.obsprep.bo.schedblock.SpectralLine> filtered = Arrays.stream(specWin.getLSB().getSpectralLine())
								.filter(line -> range.contains(line.getRestFrequency())).collect(Collectors.toList());
						specWin.clearSpectralLines(SpectralSpec.SideBand.LSB);
						filtered.stream().forEach(line -> specWin.addSpectralLine(SpectralSpec.SideBand.LSB, line));
					}
					if (specWin.isValidSideBandUseChoice(SideBandUse.SIDEBANDUSE_USB))  {
						FrequencyRange range = FrequencyRange.fastCentredOn(specWin.getRestFrequencyUSB(), dopplerShiftedBandwidth);
						List<alma.obsprep.bo.schedblock.SpectralLine> filtered = Arrays.stream(specWin.getUSB().getSpectralLine())
								.filter(line -> range.contains(line.getRestFrequency())).collect(Collectors.toList());
						specWin.clearSpectralLines(SpectralSpec.SideBand.USB);
						filtered.stream().forEach(line -> specWin.addSpectralLine(SpectralSpec.SideBand.USB, line));

					}
				}
			}			
		}
	}


	/** 
	 * Handles the "continuum-only single part" 90DSW configuration:
	 * where a spectral window holds exactly one spectral line, the line is transposed
	 * to the image sideband of that spectral window.
	 * @param clusteredScienceGoal must be a single-continuum 90DSW setup
	 * @param sb 
	 */
	private void transferSingleContinuumLineToImageSSW (final ScienceGoal clusteredScienceGoal, final SchedBlock sb) {
		if (clusteredScienceGoal == null) throw new NullPointerException("Illegal argument. The argument cannot be null: clusteredSG");
		if (sb == null) throw new NullPointerException("Illegal argument. The argument cannot be null: schedBlock");
		final SpectralSetupParameters spectralSetup = clusteredScienceGoal.getSpectralSetupParameters();
		boolean isSingleContinuum90DSW = spectralSetup.isSingleContinuum() && spectralSetup.isWalshSwitching(); 
		// Throws UnsupportedOperationException unless the setup is single-continuum with Walsh
		// switching. performSpectralLinePostProcessing checks the same condition first, so that
		// call path never triggers it.
		if (!isSingleContinuum90DSW) throw new UnsupportedOperationException("isSingleContinuum90DWS called when not a single-continuum 90DSW setup");
		List<Target> scienceTargets = sb.getAllTargets(ScienceParameters.scienceParametersFilter);
		// distinct() collapses SpectralSpecs shared by several science targets, compared by
		// equals, so each one is processed once.
		List<SpectralSpec> sbSpectralSpecs = scienceTargets.stream().map(target -> target.getSpectralSpec()).distinct().collect(Collectors.toList());
		for (SpectralSpec spectralSpec:sbSpectralSpecs) {
			Velocity sourceVelocity = spectralSpec.getSourceVelocity();
			for (AbstractBaseBandConfig abstractBaseBandConfig:spectralSpec.getBaseBandConfig()) {
				for (SpectralWindowI specWin:abstractBaseBandConfig.getSpectralWindow()) {
					List<alma.obsprep.bo.schedblock.SpectralLine> existingLines = specWin.getSpectralLines();
					// Only windows holding exactly one line are handled; empty windows and windows
					// with two or more lines are skipped.
					if (existingLines.isEmpty() || existingLines.size() != 1) continue;
					alma.obsprep.bo.schedblock.SpectralLine line = existingLines.get(0);
					Frequency lineRestFreq = line.getRestFrequency();
					if (specWin.isValidSideBandUseChoice(SideBandUse.SIDEBANDUSE_BOTH))  {
						Frequency dopplerShiftedBandwidth = spectralSpec.getSourceVelocity().reverseShift(specWin.getEffectiveBandwidth());
						FrequencyRange lsbRegion = FrequencyRange.fastCentredOn(specWin.getRestFrequencyLSB(), dopplerShiftedBandwidth);
						boolean detectedInLsb = lsbRegion.contains(lineRestFreq);
						// The copy goes to the sideband whose range does not hold the line. A rest
						// frequency inside the LSB range sends it to USB, and anything else,
						// including a line outside both ranges, sends it to LSB. The original line
						// stays where it was.
						SpectralSpec.SideBand transposedToSSW = detectedInLsb ? SpectralSpec.SideBand.USB : SpectralSpec.SideBand.LSB;
						// The transposed line is computed from the source velocity and the spec's
						// LO1 frequency.
						specWin.addSpectralLine(transposedToSSW, line.transposeLineToImageSSW(sourceVelocity, spectralSpec.getLO1Frequency()));
					}
				}
			}
		}
		
	}


	/**
	 * Rest-line matching runs first and, unless the goal is a spectral scan, prunes
	 * out-of-passband lines. Only then does the single-continuum transfer read each window's
	 * lines.
	 */
	void performSpectralLinePostProcessing (final ScienceGoal singleSG, final SchedBlock sb) {
		addRestLinesToSBSpectralWindows(singleSG, sb);
		final SpectralSetupParameters spectralSetup = singleSG.getSpectralSetupParameters();
		boolean isSingleContinuum90DSW = spectralSetup.isSingleContinuum() && spectralSetup.isWalshSwitching(); 
		if (isSingleContinuum90DSW)
			transferSingleContinuumLineToImageSSW(singleSG, sb);
	}

}
