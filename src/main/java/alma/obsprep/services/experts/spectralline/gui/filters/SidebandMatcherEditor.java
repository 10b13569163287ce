package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.obsprep.bo.schedblock.OTConfigModeDecoder;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.gui.NonObservableLinesFilterMethodInterface;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Filters given collections of lines and allows spectral intervals on LO and LO2.
 */
public class SidebandMatcherEditor extends AbstractMatcherEditor<SpectralLine> {
	private final Velocity velocity;

	/**
	 * Smallest nominal bandwidth among all known correlator modes. The Frequency object is
	 * mutable, so callers take deepCopy() before doing arithmetic with it.
	 */
	public static final Frequency MIN_BANDWIDTH;
	static {
		// Starts at 1e9 GHz so that any real mode bandwidth is smaller and replaces it.
		Frequency min = Frequency.createFrequencyGHZ(1e9);
		for (CorrConfigMode mode : OTConfigModeDecoder.getInstance().getKnownModesSet()) {
			Frequency bandwidth = mode.getNominalBandwidth();
			if (bandwidth.isLessThan(min)) {
				min.setContentAndUnit(bandwidth);
			}
		}
		MIN_BANDWIDTH = min;
	};

	public SidebandMatcherEditor(final Velocity vel,
			final NonObservableLinesFilterMethodInterface nonObservableFilteringAlgorithmDecider) {
		assert (nonObservableFilteringAlgorithmDecider != null);
		this.velocity = vel;
		this.nonObservableFilteringAlgorithmDecider = nonObservableFilteringAlgorithmDecider;
	}

	protected boolean isEnabled = false;
	protected final Collection<Matcher<SpectralLine>> matchers = new ArrayList<Matcher<SpectralLine>>();

	private FrequencyRangeMatcher currentMatcher;

	private Lo1SidebandMatcher lo1Matcher = null;
	private Lo2BasebandMatcher lo2Matcher = null;

	private final Collection<SpectralLine> linesInOtherBasebands = new ArrayList<SpectralLine>();
	private final Collection<SpectralLine> linesInThisBaseband = new ArrayList<SpectralLine>();

	private final NonObservableLinesFilterMethodInterface nonObservableFilteringAlgorithmDecider;

	private Collection<SpectralLine> preselectedLines;

	private Collection<SpectralLine> preselectedLinesInOtherBasebands;

	/**
	 * Is there anything actually set in the filter?
	 */
	public boolean isActive() {
		// AvailableReceiverFilter is always present after setLines, so it does not count as a
		// user-set filter.
		for (final Matcher<SpectralLine> m : matchers) {
			if (!(m instanceof AvailableReceiverFilter)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Create a narrow matching window for whichever of the RFBands the specified LO1 frequency lies in.
	 * 
	 * @param freq
	 */
	public void setLo1(final Frequency freq) {
		if (freq == null) {
			lo1Matcher = null;
		} else {
			final double content = freq.getContentInGHz();
			lo1Matcher = null;
			// If the frequency lies in the LO range of several bands, the last band in iteration
			// order wins.
			for (ReceiverBand band : ReceiverBand.getFullReceiverBands()) {
				final double loMin = band.getLOMin();
				final double loMax = band.getLOMax();
				if ((content >= loMin) && (loMax >= content)) {
					lo1Matcher = new Lo1SidebandMatcher(freq, band, velocity);
				}
			}
		}
		Matcher<SpectralLine> found = null;
		// At most one Lo1SidebandMatcher is kept; remove(null) does nothing when none was present.
		for (Matcher<SpectralLine> m : matchers) {
			if (m instanceof Lo1SidebandMatcher) {
				found = m;
			}
		}
		matchers.remove(found);
		if (lo1Matcher != null) {
			matchers.add(lo1Matcher);
		}
		// While disabled, changes are only stored; setEnabled(true) applies them.
		if (isEnabled) {
			currentMatcher = new FrequencyRangeMatcher(matchers);
			fireChanged(currentMatcher);
		}
	}

	/**
	 * Filter LO2 frequencies matching LO1 according to the AT/user definition
	 * 
	 * @param freq
	 * @param doubleSideBands
	 *            whether to filter sidebands
	 */
	public void setLo2(final Frequency freq, boolean doubleSideBands) {
		// LO2 is derived from the current LO1, so setLo1 must be called first; without an LO1 any
		// LO2 matcher is removed.
		if ((lo1Matcher != null) && (freq != null)) {
			Frequency lo1 = lo1Matcher.getLo1();
			lo2Matcher = new Lo2BasebandMatcher(lo1, freq, velocity, doubleSideBands);
		} else {
			lo2Matcher = null;
		}
		matchers.removeIf(existing -> existing instanceof Lo2BasebandMatcher);
		if (lo2Matcher != null) {
			matchers.add(lo2Matcher);
		}
		if (isEnabled) {
			currentMatcher = new FrequencyRangeMatcher(matchers);
			fireChanged(currentMatcher);
		}
	}

	/**
	 * 
	 * @param lines
	 *            the lines in the ALMA Spectral Parameters or elsewhere to pass the filter
	 * @param windowHalfWidth
	 *            half the width of the matching window
	 * @param filterBasebands
	 *            whether to add a matcher filtering the baseband
	 * @return
	 */
	private Collection<Matcher<SpectralLine>> getMatchersForLines(Collection<SpectralLine> lines,
			final Frequency windowHalfWidth, final boolean filterBasebands) {
		Collection<Matcher<SpectralLine>> matchers = new ArrayList<Matcher<SpectralLine>>();
		matchers.add(new AvailableReceiverFilter(velocity));
		Frequency baseBandWidth = null;

		// While an LO1 is set, lines add no matchers and only the receiver filter is returned.
		if ((lines != null) && (lo1Matcher == null)) {
			if (filterBasebands) {
				baseBandWidth = getMaxWindowWidth(lines);
			}
			for (SpectralLine line : lines) {
				final Frequency frequency = line.getFrequency();
				final Frequency topocentric = velocity.dopplerShift(frequency);
				// Band RF ranges can overlap, so one line may add a matcher for each band that
				// contains it.
				for (ReceiverBand band : ReceiverBand.getFullReceiverBands()) {
					if (band.getRFRange().contains(topocentric)) {
						ReceiverType receiverType = band.getReceiverType();
						if (ReceiverType.SSB.equals(receiverType)) {
							matchers.add(new SingleSidebandMatcher(topocentric, band, velocity, windowHalfWidth));
						} else {
							matchers.add(new DoubleSidebandMatcher(topocentric, band, velocity, windowHalfWidth));
						}
					}
				}
				if (filterBasebands) {
					matchers.add(new BasebandMatcher(topocentric, velocity, baseBandWidth));
				}
			}
		}

		return matchers;
	}

	public void setLinesInOtherBasebands() {
		setLinesInOtherBasebands(this.preselectedLinesInOtherBasebands);
	}

	/**
	 * Filter lines that have been selected in on some spectral windows (e.g. bl/cont in particular spw)
	 * 
	 * @param lines
	 */
	public void setLinesInOtherBasebands(final Collection<SpectralLine> lines) {
		preselectedLinesInOtherBasebands = lines;

		linesInOtherBasebands.clear();
		if (lines != null){
		  linesInOtherBasebands.addAll(lines);
		}
                // Re-runs setLines so the window width picks up the new other-baseband lines.
                setLines(linesInThisBaseband);
	}

	/**
	 * Find the largest bandwidth of any of a set of lines.
	 * 
	 * @param someLines
	 * @return the max bandwidth and never smaller than MIN_BANDWIDTH
	 */
	public Frequency getMaxWindowWidth(final Collection<SpectralLine> someLines) {
		Frequency w = MIN_BANDWIDTH.deepCopy();
		getMaxWindowWidth(w, someLines);

		return w;
	}

	/**
	 * Find the largest bandwidth of any of a set of lines.
	 * 
	 * @param w
	 *            the width to start at, and will store the max bandwidth at the end of this method.
	 * @param someLines
	 */
	private void getMaxWindowWidth(final Frequency w, final Collection<SpectralLine> someLines) {
		if (someLines != null) {
			for (SpectralLine someLine : someLines) {
				CorrConfigMode mode = someLine.getCorrConfigMode();
				if (mode == null) {
					continue;
				}
				Frequency bandwidth = mode.getNominalBandwidth();
				if (bandwidth.isGreaterThan(w)) {
					w.setContentAndUnit(bandwidth);
				}
			}
		}
	}

	public void setLines() {
		setLines(this.preselectedLines);
	}

	/**
	 * Filter SPWs including the lines passed (i.e. according to the current algorithm). This is not cumulative, any
	 * previous line matchers are removed, but linesInOtherBasebands is recalculated and included.
	 * 
	 * @param lines
	 */
	public void setLines(final Collection<SpectralLine> lines) {
		// Copy before clearing: setLinesInOtherBasebands passes linesInThisBaseband itself, so
		// clearing first would empty the argument too.
		final Collection<SpectralLine> linesCopy = new ArrayList<SpectralLine>();

		if (lines != null) {
			linesCopy.addAll(lines);
		}

		linesInThisBaseband.clear();
		if (lines != null) {
			linesInThisBaseband.addAll(linesCopy);
		}
		// Store the lines in the preselected lines collection which will be used
		// in setLines()
		this.preselectedLines = lines;

		// Window is the widest line bandwidth in other basebands (at least MIN_BANDWIDTH) plus
		// MIN_BANDWIDTH. For example, with a 0.5 GHz minimum and a widest 2 GHz: total 2.5 GHz,
		// half-width 1.25 GHz.
		Frequency minBandwidth = MIN_BANDWIDTH.deepCopy();
		final Frequency totalWindowWidth = getMaxWindowWidth(linesInOtherBasebands).plus(minBandwidth);
		final Frequency windowHalfWidth = totalWindowWidth.half();

		Collection<Matcher<SpectralLine>> lineMatchers = null;
		switch (this.nonObservableFilteringAlgorithmDecider.getFilterType()) {

		case RESTFREQUENCIES:
			/*
			 * In restfrequencies we only show inside the ScienceSpectralWindows
			 */
			lineMatchers = getMatchersForSPWFrequencies(linesInThisBaseband, this.nonObservableFilteringAlgorithmDecider.getSSP());
			break;

		case SPW:
			/*
			 * In spw we need a matcher to allow the selection of the baseband, then we need to overlay on top the lines that
			 * are used in this science goal (in other basebands)
			 */
			final Collection<Matcher<SpectralLine>> overlayMatchers = getMatchersForLines(linesCopy, windowHalfWidth, true).stream()
					.filter(m -> !(m instanceof AvailableReceiverFilter)).collect(Collectors.toList());
			final Collection<Matcher<SpectralLine>> basebandMatchers = getMatchersForLines(this.linesInOtherBasebands, windowHalfWidth, false);
			overlayMatchers.addAll(basebandMatchers);
			lineMatchers = mergeIdenticalFilterTypes(overlayMatchers);
			break;

		case OVERLAY:
			/*
			 * In overlay we do not need the baseband mather since they are already applied but still we want to see the ones
			 * in this science goal
			 */
			lineMatchers = getMatchersForLines(new ArrayList<SpectralLine>(), windowHalfWidth, false);
			break;

		default:
			throw new RuntimeException("Unable to determine the non-observable line algorithm");
		}

		assert (lineMatchers != null);

		// Only line-derived matchers are replaced; the LO1 and LO2 matchers survive a change of
		// lines.
		final Collection<Matcher<SpectralLine>> existingDerivedMatchers = new ArrayList<Matcher<SpectralLine>>();
		for (final Matcher<SpectralLine> m : matchers) {
			if (m instanceof SingleSidebandMatcher) {
				existingDerivedMatchers.add(m);
			}
			if (m instanceof DoubleSidebandMatcher) {
				existingDerivedMatchers.add(m);
			}
			if (m instanceof BasebandMatcher) {
				existingDerivedMatchers.add(m);
			}
			if (m instanceof AvailableReceiverFilter){
			  existingDerivedMatchers.add(m);
			}
			if (m instanceof LinesWithinSSPSpectralWindowsFilter){
                          existingDerivedMatchers.add(m);
                        }
		}
		matchers.removeAll(existingDerivedMatchers);
		matchers.addAll(lineMatchers);

		if (isEnabled) {
			currentMatcher = new FrequencyRangeMatcher(matchers);
			fireChanged(currentMatcher);
		}
	}

	/**
	 * Given a collection of Matchers, more than one matcher can be of the same type if so it will merge them into one
	 * matcher.
	 * 
	 * @param matchersCollection
	 * @return A new collection with the merged matchers
	 */
	public Collection<Matcher<SpectralLine>> mergeIdenticalFilterTypes(final Collection<Matcher<SpectralLine>> matchersCollection) {

		// absorbedMatchers holds matchers already absorbed into an earlier one of the same class;
		// those are left out of the result. Matchers that cannot merge keep their first-seen
		// order.
		List<Matcher<SpectralLine>> absorbedMatchers = new ArrayList<Matcher<SpectralLine>>();
		List<Matcher<SpectralLine>> result = new ArrayList<Matcher<SpectralLine>>();

		for (Matcher<SpectralLine> iteratedMatcher : matchersCollection) {

			if (absorbedMatchers.contains(iteratedMatcher)) {
				continue;
			}
			result.add(iteratedMatcher);

			if (MergeMatcherInterface.class.isAssignableFrom(iteratedMatcher.getClass())) {

				for (Matcher<SpectralLine> matcherToTest : matchersCollection) {

					if (matcherToTest.equals(iteratedMatcher)) {
						continue;
					}
					if (absorbedMatchers.contains(matcherToTest)) {
						continue;
					}

					if (matcherToTest.getClass().equals(iteratedMatcher.getClass())) {
						/*
						 * we have two matchers of the same SubClass (SingleSidebandMatcher, DoubleSidebandMatcher etc) See
						 * if we can merge them
						 */
						try {

							((MergeMatcherInterface) iteratedMatcher).mergeMatcher((MergeMatcherInterface) matcherToTest);
							absorbedMatchers.add(matcherToTest);

						} catch (MergeMatcherInterface.CannotBeMergedException e) {
							// intentionally empty - these matchers cannot be merged so leave them as is.
						}
					}
				}
			}
		}

		/* done fill in the results */

		return result;

	}

	/**
	 * @param linesToFilter
	 * @param ssp
	 * @return
	 */
	private Collection<Matcher<SpectralLine>> getMatchersForSPWFrequencies(Collection<SpectralLine> linesToFilter, Optional<SpectralSetupParameters> ssp) {
		// The RESTFREQUENCIES mode requires spectral setup parameters.
		if (!ssp.isPresent()) {
			throw new IllegalArgumentException("Illegal argument: !ssp.isPresent() (" + !ssp.isPresent()
					+ ") did not pass the test: !ssp.isPresent() ");
		}

		return ImmutableList.of(new LinesWithinSSPSpectralWindowsFilter(ssp.get()));
	}

	/**
	 * Open the filters on all lines
	 * 
	 * @param enabled
	 */
	public void setEnabled(final boolean enabled) {
		isEnabled = enabled;
		if (isEnabled) {
			currentMatcher = new FrequencyRangeMatcher(matchers);
			fireChanged(currentMatcher);
		} else {
			fireMatchAll();
		}
	}

	/**
	 * @return the minimum frequency set for the filters
	 */
	public Frequency getMinFrequency() {
		Collection<FrequencyRange> windows = getWindows();
		// With no windows, this returns the Double.MAX_VALUE GHz start value.
		Frequency masterMin = Frequency.createFrequencyGHZ(Double.MAX_VALUE);
		for (FrequencyRange window : windows) {
			if (window.min().isLessThan(masterMin)) {
				masterMin = window.min();
			}
		}
		return masterMin;
	}

	/**
	 * @return the maximum frequency set for the filters
	 */
	public Frequency getMaxFrequency() {
		Collection<FrequencyRange> windows = getWindows();
		// With no windows, this returns the -Double.MAX_VALUE GHz start value.
		Frequency masterMax = Frequency.createFrequencyGHZ(-Double.MAX_VALUE);
		for (FrequencyRange window : windows) {
			if (window.max().isGreaterThan(masterMax)) {
				masterMax = window.max();
			}
		}
		return masterMax;
	}

	/**
	 * remove all filters
	 */
	public void clearFilters() {
		// Each setter below fires a change if enabled. Clearing LO1 before LO2 leaves LO2 without
		// a base.
		matchers.clear();
		setLines(null);
		setLinesInOtherBasebands(null);
		setLo1(null);
		setLo2(null, true);
	}

	/**
	 * Used by getMinFrequency and getMaxFrequency
	 * 
	 * @return the frequency ranges used in all the filters.
	 */
	private Collection<FrequencyRange> getWindows() {
		final Comparator<Frequency> sorter = new Comparator<Frequency>() {

			public int compare(Frequency first, Frequency second) {
				if (first.isEqual(second)) {
					return 0;
				}
				return first.isLessThan(second) ? -1 : 1;
			}
		};

		Collection<FrequencyRange> allRanges = new ArrayList<FrequencyRange>();

		for (final Matcher<SpectralLine> m : matchers) {
			if (m instanceof SingleSidebandMatcher) {
				SingleSidebandMatcher m1 = (SingleSidebandMatcher) m;
				allRanges.addAll(m1.sidebands);
			}
			if (m instanceof DoubleSidebandMatcher) {
				DoubleSidebandMatcher m1 = (DoubleSidebandMatcher) m;
				m1.getSidebands().stream().forEach(r -> allRanges.add(r));
			}
			if (m instanceof Lo1SidebandMatcher) {
				Lo1SidebandMatcher m1 = (Lo1SidebandMatcher) m;
				allRanges.addAll(m1.sidebands);
			}
			if (m instanceof BasebandMatcher) {
				BasebandMatcher m1 = (BasebandMatcher) m;
				m1.getBasebandList().stream().forEach(r -> allRanges.add(r));
			}
			if (m instanceof AvailableReceiverFilter) {
				AvailableReceiverFilter m1 = (AvailableReceiverFilter) m;
				allRanges.addAll(m1.receiverBandRanges);
			}
		}

		/*
		 * Find preferred max and min by filtering against the current filters
		 */
		SortedSet<Frequency> mins = new TreeSet<Frequency>(sorter);
		SortedSet<Frequency> maxs = new TreeSet<Frequency>(sorter);
		for (FrequencyRange baseband : allRanges) {
			if (currentMatcher.matches(baseband.min())) {
				mins.add(baseband.min());
			}
			if (currentMatcher.matches(baseband.max())) {
				maxs.add(baseband.max());
			}
		}

		/*
		 * cycle through the filters and generate the max's and min's ranges
		 */
		Collection<FrequencyRange> result = new ArrayList<FrequencyRange>();

		Frequency[] maxFrequencyArray = maxs.toArray(new Frequency[maxs.size()]);

		// The i-th smallest min is paired with the i-th smallest max; mins beyond the last max
		// stay unpaired.
		int i = 0;
		for (Frequency min : mins) {
			if (i == maxFrequencyArray.length) {
				break;
			}
			Frequency max = maxFrequencyArray[i++];
			result.add(new FrequencyRange(min, max));
		}

		return result;
	}
}
