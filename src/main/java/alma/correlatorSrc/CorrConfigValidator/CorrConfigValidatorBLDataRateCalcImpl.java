/*
 * Estimates baseline correlator output data rates, in MiB per second, per baseband and per
 * cluster. calculateDetailedDataRate sorts antennas into four clusters by their cai values and
 * turns those counts into pair weights. It then derives detailed-product rates from the mode of
 * each baseband's first spectral window. Finally it spreads each baseband's total, built by
 * calculateTotalDataRateForConfig and calcDataRateForBaseBand, over the clusters in proportion to
 * the weights.
 */
package alma.correlatorSrc.CorrConfigValidator;

import alma.BasebandNameMod.BasebandName;
import alma.CorrConfigModeErr.wrappers.AcsJInvalidKeyEx;
import alma.CorrConfigModeErr.wrappers.AcsJInvalidModeEx;
import alma.CorrelationBitMod.CorrelationBit;
import alma.CorrelationModeMod.CorrelationMode;
import alma.Correlator.BaseBandConfig;
import alma.Correlator.CorrConfigModeClass.CorrConfigModeClass;
import alma.Correlator.CorrelatorConfiguration;
import alma.Correlator.DataRatesBL;
import alma.Correlator.DataRatesPerBasebandBL;
import alma.Correlator.SpectralWindow;
import alma.Correlator.eFilterMode;
import alma.Correlator.eFraction;
import alma.SidebandProcessingModeMod.SidebandProcessingMode;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public abstract class CorrConfigValidatorBLDataRateCalcImpl extends CorrConfigValidatorBase
{
	private static Logger m_logger = Logger.getLogger(CorrConfigValidatorBLDataRateCalcImpl.class.getName());
	protected CorrConfigValidatorBLDataRateCalcImpl(){}
	
	/**
	 * Fills dataRates in place and adds into intersections, which needs at least four entries.
	 * Counts are added to its existing contents, and the array ends up holding the final cluster
	 * weights.
	 */
	public void calculateDetailedDataRate(
			CorrConfigModeClass modesTable, 
			CorrelatorConfiguration config,
			int[] cais,
			int[] intersections,
			DataRatesBL dataRates) throws AcsJInvalidModeEx, AcsJInvalidKeyEx
	{
		
		final int NumberOfClusters = 4;

		//dumpDuration is in units of 100 ns; 160000 units make one 16 ms dump
		long mapToClusters_NumberOfDumps = config.dumpDuration / 160000L;
		dataRates.master = 0;
		dataRates.basebands = new DataRatesPerBasebandBL[NumberOfClusters];
		
		for (int i = 0; i < NumberOfClusters; ++i)
		{
			dataRates.basebands[i] = new DataRatesPerBasebandBL();
			dataRates.basebands[i].dpi = new float[] {0.0f,0.0f,0.0f,0.0f};
			dataRates.basebands[i].cluster = new float[]{0.0f,0.0f,0.0f,0.0f};
		}
		
		//
		//calculate incidence ratio (Intersections) for each ABE cluster
		//
		int tintersections = 0;         //Total accumulator	
		// Values below 32, negatives included, count for cluster 0, values 32 to 47 for cluster 1
		// and values from 48 up for cluster 2. Every value from 32 up also counts for cluster 3.
		// Example: cais {0, 10, 40, 50} gives {2, 1, 1, 2}.
		for (int cai : cais) 
		{
			if(cai / 32 < 1) 
			{
				intersections[0] += 1;
			} 
			else 
			{
				if(cai < 48) 
				{
					intersections[1] += 1;
				} 
				else
				{
					intersections[2] += 1;
				}
				intersections[3] += 1;
			}
		}
		//
		//the upper triangle estimation is therefore (int(X)*(int(X)-1)/2+int(X))
		//this is an integer division, however for large integers it can be approximated as below	
		//with the difference of 1/X ->0
		//note for Bottom 2 Cluster Case this is x2 as two overlapped regions because of east-west array
		//plus redundant terms
		//
		if(config.baseBands[0].dataProducts == CorrelationMode.AUTO_ONLY) 
		{
			// Only the first baseband's data products decide this. For auto-only, the
			// cross-cluster weights drop out and clusters 0 and 3 keep their plain counts.
			intersections[1] = 0;
			intersections[2] = 0;
		} 
		else
		{
			//Cluster 0 and 1
			intersections[1] = 2 * intersections[0] * intersections[1];  
			//cluster 0 and 2
			intersections[2] = 2 * intersections[0] * intersections[2]; 
			//cluster 0 and 0, etc
			intersections[0] = intersections[0] * intersections[0]; 
			//cluster 3 and 3 only
			intersections[3] = intersections[3] * intersections[3];
		}

		// In cross mode the example {2, 1, 1, 2} has become {4, 4, 4, 4}, totalling 16. Cluster
		// 0's count is squared only after it feeds the 0-1 and 0-2 products, so that order must be
		// kept.
		for (int i : intersections) 
		{
			tintersections += i;
		}

		//
		//multiply by detailed info bandwidth from detailed cds tables
		//
		Map<BasebandName, Integer> bbn2idx = new HashMap<BasebandName, Integer>();
		// Only these four names are mapped; any other baseband name makes get return null, which
		// throws NullPointerException when unboxed as an index.
		bbn2idx.put(BasebandName.BB_1, 0);
		bbn2idx.put(BasebandName.BB_2, 1);
		bbn2idx.put(BasebandName.BB_3, 2);
		bbn2idx.put(BasebandName.BB_4, 3);
		
		for(BaseBandConfig bb : config.baseBands)
		{
			int modeNumber = modesTable.findModeFromResolution(
					(float)bb.spectralWindows[0].effectiveBandwidthMHz, 
					bb.spectralWindows[0].effectiveNumberOfChannels, 
					bb.spectralWindows[0].correlationBits, 
					bb.spectralWindows[0].correlationNyquistOversampling, 
					bb.spectralWindows[0].polnProductsSeq,
					eFraction.FRACTION_FULL);

			int antennaIntersectionSize;
			// TDM modes use 256 per pair and others use 8192. 4x4-bit correlation then divides by
			// 4 and phase-switch separation triples the size, so an FDM, 4x4, phase-switched
			// baseband gets 8192 / 4 * 3 = 6144.
			if (modesTable.getMode(modeNumber).filterMode == eFilterMode.FILTER_TDM)
			{
				antennaIntersectionSize = 256;
			}
			else
			{
				antennaIntersectionSize = 8192;
				//detailed mode

				//in case of 4x4 bits resolution increase effective spectral resolution 
				//compared to indicated wideband channel map:
			}
			if (bb.spectralWindows[0].correlationBits == CorrelationBit.BITS_4x4)
				antennaIntersectionSize /= 4;

			if (bb.sideBandSeparationMode == SidebandProcessingMode.PHASE_SWITCH_SEPARATION)
				antennaIntersectionSize *= 3;

			//
			//multiply by ceiling of # of 16 ms dumps needed to map detailed products
			//(detailed - no channel averaging!)
			//
			for (int i = 0; i < 4; ++i) 
			{
				// Weight over dump count, rounded up, times size times 4 bytes, per 16 ms, in
				// MiB/s. Example: weight 4, dumpDuration 480000 (3 dumps), TDM: ceil(4/3) = 2, and
				// 2 * 256 * 4 = 2048 bytes per 16 ms, about 0.122 MiB/s. The dump count is
				// truncated, so 500000 also gives 3.
				dataRates.basebands[bbn2idx.get(bb.basebandName)].dpi[i] = 
						(float) (Math.ceil((float) intersections[i] / mapToClusters_NumberOfDumps) * 
								antennaIntersectionSize * 4.0) / 0.016f / 1024.0f / 1024.0f;
			}             
		}        

		Map<BasebandName, BaseBandDataRate> basebandDataRates = calculateTotalDataRateForConfig(config, cais.length);   
		for (Map.Entry<BasebandName, BaseBandDataRate> bbdr : basebandDataRates.entrySet())
		{
			float tbbdr = 0;
			dataRates.master += bbdr.getValue().ancillary;
			tbbdr += bbdr.getValue().ancillary;
			for(double spwdr : bbdr.getValue().spectralWindow)
			{
				dataRates.master += spwdr;
				tbbdr += spwdr;
			}
			for(int i = 0; i < 4; i++)
			{
				// Each baseband's total is split by weight share: with weights {4, 4, 4, 4}
				// summing to 16, each cluster gets a quarter.
				dataRates.basebands[bbn2idx.get(bbdr.getKey())].cluster[i] = tbbdr * intersections[i] / tintersections;
			}
		}
	}
	
	/**
	 * Passes the APCDataSets count as PolarNum; a repeated baseband name keeps only the last
	 * entry.
	 */
	@Override
	public Map<BasebandName, BaseBandDataRate> calculateTotalDataRateForConfig(CorrelatorConfiguration config, int numberOfAntennas)
	{
		Map<BasebandName, BaseBandDataRate> result = new HashMap<BasebandName, BaseBandDataRate>();
		
		for(BaseBandConfig bb : config.baseBands) 
		{
			BaseBandDataRate bbDataRates = calcDataRateForBaseBand(
					config.APCDataSets.length,
					config.integrationDuration,
					config.channelAverageDuration,
					bb, numberOfAntennas);
			
			result.put(bb.basebandName, bbDataRates);
		}
		return result;
	}


	/**
	 * Durations are in 100 ns units. Both the full-resolution and the channel-averaged stream
	 * carry a 1300-byte header per dump. Each window adds 4-byte auto products and, only for
	 * CROSS_AND_AUTO, cross products.
	 */
	public BaseBandDataRate calcDataRateForBaseBand(int PolarNum, long FullDumpPeriod, long ChannelDumpPeriod, BaseBandConfig bb, int numberOfAntennas)
	{
		long autoDataBytes = 4;
		long crossDataBytes = 4;
		long HeaderSize = 1300;

		long Nantenna = numberOfAntennas;
		long cross = bb.dataProducts.value() == CorrelationMode.CROSS_AND_AUTO.value() ? 1L : 0L;

		long NpolBBMax = 0;
		for (SpectralWindow sw : bb.spectralWindows)
		{
			if(sw.useThisSpectralWindow)
				NpolBBMax = Math.max(NpolBBMax, sw.polnProductsSeq.length);
		}

		// Cross products shrink to 2 bytes unless the first window's bandwidth is exactly 2000
		// MHz.
		if (bb.spectralWindows[0].effectiveBandwidthMHz != 2000.0)
		{
			crossDataBytes = 2;
		}
		BaseBandDataRate result = new BaseBandDataRate();
		result.spectralWindow = new double[bb.spectralWindows.length];
		double timeInterval2sec = 100.0 * 1.e-9;
		double bbSizeFull = HeaderSize, bbSizeChannel = HeaderSize;
		long Mi = 1024L * 1024L;

		result.ancillary = (bbSizeFull / (FullDumpPeriod*timeInterval2sec) +
				bbSizeChannel / (ChannelDumpPeriod*timeInterval2sec)) / Mi;

		for(int i=0;i<result.spectralWindow.length;++i) 
		{
			SpectralWindow sw = bb.spectralWindows[i];
			long useThisSpectralWindow = sw.useThisSpectralWindow ? 1L : 0L;
			long NchannelAverageRegions = sw.channelAverageRegions.length;
			long Npol = sw.polnProductsSeq.length;
			// The assert runs only with assertions enabled; otherwise a zero factor throws
			// ArithmeticException. The integer division truncates, so 100 channels over factor 3
			// give 33.
			assert(sw.spectralAveragingFactor != 0);
			long Nch = sw.effectiveNumberOfChannels / sw.spectralAveragingFactor ;

			// The cross term reduces to PolarNum * (Nantenna - 1). Example: 2 antennas, 128
			// channels, 2 products, PolarNum 1, 2-byte cross: 128 * 2 * (4 + 2) * 2 = 3072 bytes
			// per dump.
			double SizeFull = 1.0 * useThisSpectralWindow * Nch * Nantenna * ((1.0 * autoDataBytes) +
					crossDataBytes * cross * (2L*PolarNum*(Nantenna - 1) / 2.0)) * Npol;
			// One value per average region, and the cross term leaves out PolarNum.
			double SizeChannel = 1.0 * useThisSpectralWindow * NchannelAverageRegions * Nantenna * ((1.0 * autoDataBytes) +
					crossDataBytes * cross * (2*(Nantenna - 1) / 2.0)) * Npol;
			result.spectralWindow[i] = (SizeFull / (FullDumpPeriod*timeInterval2sec) +
					SizeChannel / (ChannelDumpPeriod*timeInterval2sec)) / Mi;
    	}
		return result;
	}  
}
