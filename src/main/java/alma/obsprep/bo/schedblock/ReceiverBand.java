package alma.obsprep.bo.schedblock;

import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;

import java.util.Arrays;
import java.util.List;

/**
 * The receiver bands with their sky (RF), first local oscillator (LO) and intermediate
 * frequency (IF) ranges in GHz.
 */
public enum ReceiverBand {
	/**
	 * All frequencies in GHz. For example BAND_03: LO 92 − IF 8 = 84 = rfMin, and LO 108 + IF 8 =
	 * 116 = rfMax. There is no band 2, so from BAND_03 on, ordinal()+1 is not getNumber().
	 */
	BAND_01(1, 35, 50, 31, 38, 4, 12, ReceiverType.SSB),
	BAND_03(3, 84, 116, 92, 108, 4, 8, ReceiverType.TSB),
	BAND_04(4, 125, 163, 133, 155, 4, 8, ReceiverType.TSB),
	BAND_05(5, 163, 211, 171, 203, 4, 8, ReceiverType.TSB),
	BAND_06(6, 211, 275, 221, 265, 5, 10, ReceiverType.TSB),
	BAND_07(7, 275, 373, 283, 365, 4, 8, ReceiverType.TSB),
	BAND_08(8, 385, 500, 393, 492, 4, 8, ReceiverType.TSB),
	BAND_09(9, 602, 720, 610, 712, 4, 12, ReceiverType.DSB),
	BAND_10(10, 787, 950, 795, 942, 4, 12, ReceiverType.DSB);

	private final int number;
	private final double rfMin, rfMax, loMin, loMax, ifMin, ifMax;
	private final ReceiverType receiverType;

	private ReceiverBand(int number, double rfMin, double rfMax, double loMin, double loMax, double ifMin,
			double ifMax, ReceiverType receiverType) {
		this.number = number;
		this.rfMin = rfMin;
		this.rfMax = rfMax;
		this.loMin = loMin;
		this.loMax = loMax;
		this.ifMin = ifMin;
		this.ifMax = ifMax;
		this.receiverType = receiverType;
	}

	/**
	 * All bands with receivers, in order of frequency.
	 */
	public static List<ReceiverBand> getFullReceiverBands() {
		// A fixed-size list over a new array, in declaration order.
		return Arrays.asList(values());
	}

	public int getNumber() {
		return number;
	}

	public double getRFMin() {
		return rfMin;
	}

	public double getRFMax() {
		return rfMax;
	}

	public double getLOMin() {
		return loMin;
	}

	public double getLOMax() {
		return loMax;
	}

	/**
	 * A new range on each call, so callers may change it.
	 */
	public FrequencyRange getRFRange() {
		// Bounds are turned from GHz into Frequency objects on each call.
		return new FrequencyRange(Frequency.createFrequencyGHZ(rfMin), Frequency.createFrequencyGHZ(rfMax));
	}

	/**
	 * A new range on each call, so callers may change it.
	 */
	public FrequencyRange getIFRange() {
		return new FrequencyRange(Frequency.createFrequencyGHZ(ifMin), Frequency.createFrequencyGHZ(ifMax));
	}

	public ReceiverType getReceiverType() {
		return receiverType;
	}
}
