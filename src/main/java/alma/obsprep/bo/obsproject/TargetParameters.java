/*
 * Business object for an observation target that layers behaviour over the generated target data:
 * source position, source velocity, and a field pattern that is either a list of single points or
 * one rectangle. Velocity edits flow through two property listeners that recompute the reference
 * frequency of the expected properties and of every rectangle, and that notify the science goal's
 * performance parameters when this is its sole target. Representative-frequency updates fan out to
 * listening fields and the expected properties. The science goal comes from the parent, else from
 * an explicitly stored one. Both deepCopy and initAsNew must reattach the velocity listeners.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.bo.annotations.FieldPatternI;
import alma.obsprep.bo.annotations.FieldTargetDocument;
import alma.obsprep.bo.annotations.FieldTargetPart;
import alma.obsprep.bo.annotations.PointingPatternI;
import alma.obsprep.bo.annotations.SpatialDocument;
import alma.obsprep.bo.annotations.SpatialPartOfSpatialDocument;
import alma.obsprep.bo.annotations.SpatialPartOfSpectralSpecDocument;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.ot.editors.misc.TargetParametersSummaryTableColumns;
import alma.obsprep.ot.editors.spatialvisual.SpatialVisualParameters;
import alma.obsprep.ot.models.misc.SummaryTableColumns;
import alma.obsprep.ot.models.misc.SummaryTableRow;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.util.astro.PointingCoordsConverter;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;
import alma.valuetypes.data.LatitudeData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

public class TargetParameters
	extends TargetParametersData
	implements SpatialDocument, SpatialPartOfSpatialDocument, SpatialPartOfSpectralSpecDocument,
		FieldTargetDocument, SummaryTableRow, RepresentativeFrequencyListener,TargetWithIntent
{
    
    
	/**
	 * @param m	Generated interface backing this object
	 */
	public TargetParameters(TargetParametersT m) {
		// The summary-table columns and pointing-pattern adapter both keep a reference to this
		// object, so they are built only after the data layer is initialised.
		super(m);
		this.summaryTableColumns = new TargetParametersSummaryTableColumns(this);
		this.pointingPattern = new PointingPatternAdapter(this);
	}
	
	
	/* source velocity listeners */
	
	protected static void attachSourceVelocityListeners(TargetParameters tp) {
		// Registers one listener on the Velocity and one on its centre velocity. setSourceVelocity
		// removes the same pair from the outgoing velocity, so the two must stay paired.
		Velocity sv = tp.getSourceVelocity();
		sv.addPropertyChangeListener(tp.sourceVelocityChangedListener);
		sv.getCenterVelocity().addPropertyChangeListener(tp.sourceVelocitySpeedChangedListener);
	}
	
	public boolean isSolar() {
		boolean isSun = false;
		// Both conditions are required: a Sun object with non-sidereal motion switched off reports
		// false.
		if((this.getNonSiderealMotion() == true) && (this.getSolarSystemObject() == TargetParametersData.SOLARSYSTEMOBJECT_SUN)){
			isSun = true;
		}
		return isSun;
	}
	
	public synchronized TargetParameters deepCopy() {
		// The copy gets its own listeners here. The science goal is also set explicitly, because
		// getScienceGoal on a copy with no parent falls back to parentScienceGoal.
		TargetParameters tp = super.deepCopy();
		attachSourceVelocityListeners(tp);
		tp.setParentScienceGoal(this.getScienceGoal());
		return tp;
	}


	@Override
	protected void initAsNew() {
		super.initAsNew();

		// add the expected properties
		getExpectedProperties();
		
		// the default singlePoint
		SinglePoint singlePoint = SinglePoint.createSinglePoint();
		// The default point's centre is relative, consistent with isOffsetPointingPattern, which
		// reports true for every target.
		singlePoint.getCentre().setType(SkyCoordinates.TYPE_RELATIVE);
		addField(singlePoint);	// because this is a multiple points pattern
		// Setting the type explicitly means getType never has to infer it for a new target.
		setType(TYPE_F_MULTIPLEPOINTS);
		setIsMosaic(false);
		
		// Without this, edits to a new target's velocity would leave the reference frequencies
		// unchanged.
		attachSourceVelocityListeners(this);
	}

	public ScienceGoal getScienceGoal() {
		
		// Assumes any parent is a ScienceGoal; the cast throws ClassCastException otherwise.
		ScienceGoal parent = (ScienceGoal)getParent();
		
		// fall back to the explicitly set science goal when there is no parent
		if (parent == null && parentScienceGoal != null)
			parent = parentScienceGoal;
		
		return parent; 
	}
	
	@Override
	public BusinessObject getSpatial() { return this; }
	@Override
	public SpatialPartOfSpatialDocument getSpatialPartOfSpatialDocument() { return this; }
	/**
	 * Both single-frequency getters need a reachable science goal, either a parent or a stored
	 * one.
	 */
	@Override
	public Frequency getSingleFrequency() { return getScienceGoal().getSingleFrequency(); }
	@Override
	public String getSingleFrequencySource() { return getScienceGoal().getSingleFrequencySource(); }
	
	/* SpatialVisual parameters */
	private SpatialVisualParameters spatialVisualParameters;
	{ spatialVisualParameters = new SpatialVisualParameters(this); }
	@Override
	public SpatialVisualParameters getSpatialVisualParameters() { return spatialVisualParameters; }

	/* FieldPattern parts */
	

	/**
	 * Get FieldPattern part.
	 */
	public FieldPatternI getFieldPattern() { return this; }
	
	/*
	 * FieldTarget part
	 */
	public SkyCoordinates getTargetCenter() { return getSourceCoordinates(); }
	/**
	 * getType may infer and store the type as a side effect.
	 */
	public boolean isPointingPattern() { return (getType().equals(TYPE_F_MULTIPLEPOINTS)); }
	public boolean isRectanglePattern() { return (getType().equals(TYPE_F_SINGLERECTANGLE)); }
	@Override
	public boolean isFillPattern() { return false; }
	public boolean isMosaic() { return getIsMosaic(); }
	/**
	 * Returns true unconditionally, so getPointingSourceInICRS always takes its
	 * matchSystemToOrigin branch.
	 */
	public boolean isOffsetPointingPattern() { return true; }
	/**
	 * Returns null when the type is neither multiple points nor single rectangle.
	 */
	public FieldPattern.FieldPatternType getFieldPatternType() { 
		if (isPointingPattern()) return FieldPattern.FieldPatternType.POINT;
		if (isRectanglePattern()) return FieldPattern.FieldPatternType.RECTANGLE;
		// fill pattern does not exist
		return null;
	}
	public FieldTargetPart getFieldTargetPart() { return this; }
	
	
	/**
	 * Gets the rectangle pattern. Only the first pattern in the rectangle list 
	 * is supposed to be used.
	 * It it doesn't exist, a new one is created and added to the list. 
	 * @return	first Rectangle in the list, or null if this is not a rectangle pattern.
	 */
	public Rectangle getSingleRectangle() {
		
		if (!isRectanglePattern())
			return null;
		
		// With no rectangle, one is created and added, so later calls take case 1. addField also
		// pushes the representative frequency to it when a science goal is reachable.
		switch(getFieldRectangleCount()) {
		  case 0:
			    Rectangle rectangle = Rectangle.createRectangle();
			    addField((Field) (Object) rectangle);
			    return rectangle;
		  case 1:
			    return getFieldRectangle()[0];
		  default:
			  Log.logger(this).warning("Multiple rectangle is not allowed. Only the first one is used.");
			  return getFieldRectangle()[0];
		}
	}
	
	/**
	 * Get pointing pattern.
	 */
	public PointingPatternI getPointingPattern() { return pointingPattern; }

	/**
	 * For a rectangle pattern this may create the rectangle as a side effect of
	 * getSingleRectangle.
	 */
	@Override
	public int getNumberOfPointings() {
		if (isPointingPattern()) 
			return getFieldSinglePointCount();
		if (isRectanglePattern())
			return getSingleRectangle().getNumberOfPointings();
		return 0;
	}
	
	/**
	 * Point patterns ignore the array; only a rectangle's pointing count depends on it.
	 */
	public int getNumberOfPointings(Array array) {
		if (isPointingPattern())
			return getFieldSinglePointCount();
		if (isRectanglePattern())
			return getSingleRectangle().getNumberOfPointings(array);
		return 0;
	}
	
	@Override
	public String getType() {
		String type = super.getType(); 
		// The type is inferred once from the first field and stored, so later calls read it
		// directly. For example, a null type with a rectangle first field becomes
		// TYPE_F_SINGLERECTANGLE. With no fields the result stays null.
		if ( type == null && getFieldCount() > 0) {
			if (getField(0).isRectanglePattern())
				type = TYPE_F_SINGLERECTANGLE;
			else
				type = TYPE_F_MULTIPLEPOINTS;
			setType(type);
		}
		return type;
	}
	/**
	 * @return the available FieldType labels.
	 */
	public static String[] getKnownLabelList() {
		// Labels come out in the same order as getKnownTypeList, index for index.
		String[] fieldTypeAsString = getKnownTypeList();
		String[] fieldTypeAsLabel = new String[fieldTypeAsString.length];
		for (int i=0; i<fieldTypeAsString.length; i++) {
			fieldTypeAsLabel[i] =FieldTypeInfo.valueOf(fieldTypeAsString[i]).getLabel();
			fieldTypeAsLabel[i] =FieldTypeInfo.valueOf(fieldTypeAsString[i]).getLabel();
		};
		return fieldTypeAsLabel;
	}

	/**
	 * @return the field type label.
	 */
	public String getTypeLabel() {
		return FieldTypeInfo.valueOf(getType()).getLabel();
	}
	/**
	 * @return the field type tooltip.
	 */
	public String getTypeTooltip() {
		return FieldTypeInfo.valueOf(getType()).getTooltip();
	}


	private SummaryTableColumns summaryTableColumns;
	@Override
	public SummaryTableColumns getSummaryTableColumns() {
		return summaryTableColumns;
	}

	@Override
	public void representativeFrequencyUpdated(RepresentativeFrequencyChangeEvent e) {
		// Only fields that implement the listener receive the event. The expected properties are
		// updated after them.
		for (Field field : getField())
			if(field instanceof RepresentativeFrequencyListener)
			((RepresentativeFrequencyListener)field).representativeFrequencyUpdated(e);
		getExpectedProperties().representativeFrequencyUpdated(e);
	}

	@Override
	public void addField(int i, Field field) {
		super.addField(i, field);
		// A newly inserted field immediately receives the current representative frequency, but
		// only when a science goal is reachable. The same holds in the overload below.
		if ( getScienceGoal() != null && field instanceof RepresentativeFrequencyListener ) {
			((RepresentativeFrequencyListener)field).representativeFrequencyUpdated
				(new RepresentativeFrequencyChangeEvent(this));
		}
	}

	@Override
	public void addField(Field field) {
		super.addField(field);
		if ( getScienceGoal() != null && field instanceof RepresentativeFrequencyListener ) {
			((RepresentativeFrequencyListener)field).representativeFrequencyUpdated
				(new RepresentativeFrequencyChangeEvent(this));
		}
	}

	/**
	 * @return true if the target never rises above the elevation limit at the site
	 */
	public boolean isMaxElevationNeverVisible() {
		// The maximum elevation of a source is 90 minus the absolute difference between its J2000
		// declination and the site latitude. For example, latitude -20 and declination +55 give
		// 75; if the limit were 20, the bound is 70 and 75 exceeds it, so the method returns true.
		double elLimit = AlmaCapabilities.getInstance().getElLimit().getContentInUnits(Angle.UNIT_DEG);
		Latitude obsLatitude = SiteCharacteristics.getInstance().getObsLatitude();

		return (Math.abs(this.getSourceCoordinates().getJ2000SkyCoordinates().getLatitude().getContentInUnits(LatitudeData.UNIT_DEG) - obsLatitude.getContentInUnits(LatitudeData.UNIT_DEG)) > (90-elLimit));
	}
	/** 
	 * @return true if the maximum elevation of the target is below the low elevation warning limit
	 */
	public boolean isMaxElevationTooLow() {
		// Same test as above, against the low-elevation warning limit.
		double loLimit = AlmaCapabilities.getInstance().getElLoWarn().getContentInUnits(Angle.UNIT_DEG);
		Latitude obsLatitude = SiteCharacteristics.getInstance().getObsLatitude();

		return (Math.abs(this.getSourceCoordinates().getJ2000SkyCoordinates().getLatitude().getContentInUnits(LatitudeData.UNIT_DEG) - obsLatitude.getContentInUnits(LatitudeData.UNIT_DEG)) > (90-loLimit));		
	}
	/** 
	 * @return true if the maximum elevation of the target is below the justification threshold
	 * but not already too low
	 */
	public boolean isMaxElevationNeedingJustification() {
		double loLimit = AlmaCapabilities.getInstance().getElLoWarnThreshold().getContentInUnits(Angle.UNIT_DEG);
		Latitude obsLatitude = SiteCharacteristics.getInstance().getObsLatitude();

		// True only in the band where maximum elevation is below the justification threshold but
		// not below the low-warning limit.
		return ((Math.abs(this.getSourceCoordinates().getJ2000SkyCoordinates().getLatitude().getContentInUnits(LatitudeData.UNIT_DEG) - obsLatitude.getContentInUnits(LatitudeData.UNIT_DEG)) > (90-loLimit)) && (isMaxElevationTooLow() == false)); 
	}
	
	

	
	/**
	 * @return true if the maximum elevation of the target is above the high elevation warning limit
	 */
	public boolean isMaxElevationTooHigh() {
		double hiLimit = AlmaCapabilities.getInstance().getElHiWarn().getContentInUnits(Angle.UNIT_DEG);
		Latitude obsLatitude = SiteCharacteristics.getInstance().getObsLatitude();

		// Here the test is reversed: a difference smaller than 90 minus the limit means the source
		// culminates above the high warning limit.
		return (Math.abs(this.getSourceCoordinates().getJ2000SkyCoordinates().getLatitude().getContentInUnits(LatitudeData.UNIT_DEG) - obsLatitude.getContentInUnits(LatitudeData.UNIT_DEG)) < (90-hiLimit));
	
	}
	
	@Override
	public void setSourceVelocity(Velocity v) {
		// The raw getter may return null. In that case a new Velocity is used as the old one, so
		// reverseShift below has an input.
		Velocity old_v = gettrueSourceVelocity();
		if (old_v == null)
			old_v = Velocity.createVelocity();
		else {
			// Detaching here stops the outgoing velocity from driving this target's frequencies.
			old_v.removePropertyChangeListener(sourceVelocityChangedListener);
			old_v.getCenterVelocity().removePropertyChangeListener(sourceVelocitySpeedChangedListener);
		}
		super.setSourceVelocity(v);
		
		if (v != null) {
			// update spectral frequency
			ExpectedProperties expectedProperties = getExpectedProperties();
			// The old shift is undone first to recover the unshifted frequency, which is then
			// shifted by the new velocity. Reversing the order would compound both shifts.
			Frequency nf = v.dopplerShift(old_v.reverseShift(expectedProperties.getReferenceFrequency()));
			expectedProperties.getReferenceFrequency().setContentAndUnit(nf);
			
			// Each rectangle's reference frequency is re-shifted in the same way.
			for (Rectangle rr : getFieldRectangle()) {
				nf = v.dopplerShift(old_v.reverseShift(rr.getReferenceFrequency()));
				rr.getReferenceFrequency().setContentAndUnit(nf);
			}
			
			// Listeners are attached only for a non-null velocity.
			v.addPropertyChangeListener(sourceVelocityChangedListener);
			v.getCenterVelocity().addPropertyChangeListener(sourceVelocitySpeedChangedListener);
		}
	}
	
	/**
	 * Recomputes frequencies from the science goal's representative frequency whenever the
	 * Velocity object itself fires.
	 */
	private final PropertyChangeListener sourceVelocityChangedListener
	= new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt == null) return; 
			
			Object eventSource = evt.getSource();
			// Events from other sources are ignored.
			if ( eventSource instanceof Velocity) {
					// change the frequencies
				Velocity v = (Velocity)eventSource;
				// Acts only when the direct parent is a ScienceGoal. A detached copy that has only
				// parentScienceGoal set is left unchanged.
				BusinessObject parent = getParent();
				if ( parent instanceof ScienceGoal ) {
					ScienceGoal scienceGoal = (ScienceGoal)parent;
					SpectralSetupParameters spectralSetupParameters = scienceGoal.getSpectralSetupParameters();
					if (spectralSetupParameters != null) {
						Frequency f = null;
						// Single continuum sky frequency and spectral scan setups use the
						// representative frequency unshifted. Every other setup applies the
						// Doppler shift of the current velocity.
						if (spectralSetupParameters.isSingleContinuumSkyFrequency() || spectralSetupParameters.isSpectralScan())
							f = spectralSetupParameters.getRepresentativeFrequency();
						else
							f = v.dopplerShift(spectralSetupParameters.getRepresentativeFrequency());
						// reference for TargetParameters
						getExpectedProperties().getReferenceFrequency().setContentAndUnit(f);
						// also for Rectangles
						Rectangle[] rArray = getFieldRectangle();
						for (Rectangle r : rArray) 
							r.getReferenceFrequency().setContentAndUnit(f);
						// Performance parameters are notified only when this target is the goal's
						// sole target, and they receive the unshifted representative frequency.
						if (scienceGoal.getSoleTargetParameters() == TargetParameters.this) {
							RepresentativeFrequencyChangeEvent rfce = new RepresentativeFrequencyChangeEvent(spectralSetupParameters.getRepresentativeFrequency());
							scienceGoal.getPerformanceParameters().representativeFrequencyUpdated(rfce);
						}
					}
				}
			}
		}
	};

	
	/**
	 * Mirrors the listener above for changes to the centre velocity. Because the event source is
	 * the speed, the velocity is read back through getSourceVelocity.
	 */
	private final PropertyChangeListener sourceVelocitySpeedChangedListener
	= new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt == null) return; 
			
			// Only events whose source is a Speed trigger the recomputation.
			if ( evt.getSource() instanceof Speed) {
				Velocity v = getSourceVelocity();
					// change the frequencies
				BusinessObject parent = getParent();
				if ( parent instanceof ScienceGoal ) {
					ScienceGoal scienceGoal = (ScienceGoal)parent;
					SpectralSetupParameters spectralSetupParameters = scienceGoal.getSpectralSetupParameters();
					if (spectralSetupParameters != null) {
						Frequency f = null;
						if (spectralSetupParameters.isSingleContinuumSkyFrequency() || spectralSetupParameters.isSpectralScan())
							f = spectralSetupParameters.getRepresentativeFrequency();
						else
							f = v.dopplerShift(spectralSetupParameters.getRepresentativeFrequency());
						// reference for TargetParameters
						getExpectedProperties().getReferenceFrequency().setContentAndUnit(f);
						// also for Rectangles
						Rectangle[] rArray = getFieldRectangle();
						for (Rectangle r : rArray) 
							r.getReferenceFrequency().setContentAndUnit(f);
						if (scienceGoal.getSoleTargetParameters() == TargetParameters.this) {
							RepresentativeFrequencyChangeEvent rfce = new RepresentativeFrequencyChangeEvent(spectralSetupParameters.getRepresentativeFrequency());
							scienceGoal.getPerformanceParameters().representativeFrequencyUpdated(rfce);
						}
					}
				}
			}
		}
	};

	
	/**
	 * Every target of this class reports the science observation type.
	 */
	public ObsType getObsType() {
		return ObsType.SCIENCE;
	}


	/**
	 * Compares only the name, the centre velocity, and the latitude and longitude of the source
	 * coordinates. Field patterns and other settings are not considered.
	 */
	public boolean matches(TargetParameters targetParameters) {
		if (!getSourceName().equals(targetParameters.getSourceName())) return false;
		if (!getSourceVelocity().getCenterVelocity().isEqual(targetParameters.getSourceVelocity().getCenterVelocity())) return false;
		if (!getSourceCoordinates().getLatitude().isEqual(targetParameters.getSourceCoordinates().getLatitude())) return false;
		if (!getSourceCoordinates().getLongitude().isEqual(targetParameters.getSourceCoordinates().getLongitude())) return false;
		return true;
	}
	
	
	public static TargetParameters getPointingSourceInICRS(TargetParameters srcTargetParams) {
		
		if(srcTargetParams == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: targetParameters");
		}
		
		// The argument itself is never modified; all conversion is applied to this deep copy.
		TargetParameters clonedParams = srcTargetParams.deepCopy();
		
		SkyCoordinates srcCoordinates = srcTargetParams.getSourceCoordinates();
		
		// Only galactic sources are converted. Any other system returns the unconverted copy.
		if( srcCoordinates.isGalactic() ) {
			clonedParams.setSourceCoordinates(srcCoordinates.getICRSSkyCoordinates());
			
			PointingCoordsConverter converter = new PointingCoordsConverter(clonedParams.getSourceCoordinates());
			
			boolean isOffset = srcTargetParams.isOffsetPointingPattern();
			// Each phase centre is either matched to the converted origin's system or converted
			// directly to ICRS, depending on isOffset.
			SkyCoordinates[] coordinatesArray = Arrays.asList(clonedParams.getPointingPattern().getPhaseCenterCoordinates()).stream().map(coordinates -> {
				if(isOffset) {
					converter.matchSystemToOrigin(coordinates);
				} else {
					coordinates.convertToSystem(SkyCoordinates.SYSTEM_ICRS);
				}
				return coordinates;
			}).toArray(SkyCoordinates[]::new);
			
			// Update the cloned pointings in the system
			if(clonedParams.getPointingPattern().isPointingPattern()) {
				// The converted coordinates are written back only for point patterns.
				clonedParams.getPointingPattern().setPhaseCenterCoordinates(coordinatesArray);
			}

		}
		
		return clonedParams;
	}

	@Override
	public String toString() {
		return "TargetParameters [getName()=" + getSourceName() + ", getFieldPatternType()=" + getFieldPatternType()
				+ ", getSourceCoordinates()=" + getSourceCoordinates() + "]";
	}

	
	// Reference to ScienceGoal object
	private ScienceGoal parentScienceGoal;
	
	/**
	 * Used by deepCopy so that a parentless copy can still resolve its science goal.
	 */
	public void setParentScienceGoal(ScienceGoal sg) {
		this.parentScienceGoal = sg;
	}

	public ScienceGoal getParentScienceGoal() {
		return this.parentScienceGoal;
	}
	
	/**
	 * Created once in the constructor and returned by getPointingPattern.
	 */
	private PointingPatternAdapter pointingPattern;
	
}
