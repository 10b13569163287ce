/*
 * Binds a ScienceParameters object, or the first science parameters of a Target, to the science
 * parameter editor's fields by field ID. The constructor builds five value-and-unit sub-models,
 * registers them and then calls setDocument. setDocument narrows the document to a
 * ScienceParameters, hands each part to its sub-model and publishes. publish pushes the name, the
 * expert parameter list and the force-ATM-calibration flag, then has each sub-model publish its
 * own fields. update goes the other way: it writes the edited name and flag back and, for the
 * adjust button, recomputes the subscan duration from the first target's correlator configuration.
 */
package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.OpticalCameraSpec;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.misc.ExpertParametersEditor;
import alma.obsprep.ot.editors.schedblock.observingparameters.ScienceParameterEditor;
import alma.obsprep.ot.models.misc.ExpertParametersModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.valuetypes.Time;

import java.text.DecimalFormat;

/**
 * <code>ScienceParameterModel</code>
 * <p>
 * Model for science parameters
 * 
 */
public class ScienceParameterModel extends ObservingParameterModel
{
   /**
    * representative bandwidth value model
    */
   private ValueUnitPairModel representativeBandwidthModel = new ValueUnitPairModel(null,
                                                                                    ScienceParameterEditor.FID_REPRESENTATIVEBANDWIDTH_VALUE,
                                                                                    ScienceParameterEditor.FID_REPRESENTATIVEBANDWIDTH_UNIT);

   /**
    * representative frequency value model
    */
   private ValueUnitPairModel representativeFrequencyModel = new ValueUnitPairModel(null,
                                                                                    ScienceParameterEditor.FID_REPRESENTATIVEFREQUENCY_VALUE,
                                                                                    ScienceParameterEditor.FID_REPRESENTATIVEFREQUENCY_UNIT);

   /**
    * sensitivity goal value model
    */
   private ValueUnitPairModel sensitivityGoalModel = new ValueUnitPairModel(null,
                                                                            ScienceParameterEditor.FID_SENSITIVITYGOAL_VALUE,
                                                                            ScienceParameterEditor.FID_SENSITIVITYGOAL_UNIT);

   /**
    * integration time value model
    */
   private ValueUnitPairModel integrationTimeModel;

   /**
    * expert parameters list model
    */
   private ExpertParametersModel expertParametersModel;

   /**
    * subscan duration value model
    */
   private ValueUnitPairModel subScanDurationModel;

   /**
    * Constructor
    * 
    * @param parameters science parameters object to be edited
    */
   public ScienceParameterModel(ScienceParameters parameters)
   {
      super(parameters);
      // Sensitivity goals are formatted with seven decimal places, so 0.00012 shows as 0.0001200.
      sensitivityGoalModel.setNumberFormat(new DecimalFormat("0.0000000"));
      integrationTimeModel = new ValueUnitPairModel(null,
                                                    ScienceParameterEditor.FID_INTEGRATIONTIME_VALUE,
                                                    ScienceParameterEditor.FID_INTEGRATIONTIME_UNIT);

      subScanDurationModel = new ValueUnitPairModel(null,
                                                    ScienceParameterEditor.FID_SUBSCANDURATION_VALUE,
                                                    ScienceParameterEditor.FID_SUBSCANDURATION_UNIT);
      registerSubModel(representativeBandwidthModel);
      registerSubModel(representativeFrequencyModel);
      registerSubModel(sensitivityGoalModel);
      registerSubModel(integrationTimeModel);
      registerSubModel(subScanDurationModel);
      // setDocument comes last because it sets a document on each sub-model and then publishes, so
      // every sub-model field must already hold an instance.
      setDocument(parameters);
   }

   /**
    * Gets science parameters object
    * 
    * @return ScienceParameters object
    */
   public ScienceParameters getScienceParameters()
   {
      // After setDocument with a Target, the stored document is that target's first
      // ScienceParameters, not the Target itself, so the cast holds for both kinds of input.
      return (ScienceParameters) getDocument();
   }

   /**
    * Publishes the science parameters and their sub models
    */
   @Override
   public void publish()
   {
      // With no document nothing is published, so the getScienceParameters calls below never run
      // on null.
      if (getDocument() == null) return;
      publish(ScienceParameterEditor.FID_NAME, getScienceParameters().getName());
      publish(ExpertParametersEditor.KEYWORDVALUE_TABLE_FID, getScienceParameters().getExpertParameterList());
      publish(ScienceParameterEditor.FID_FORCEATMCAL, getScienceParameters().getForceAtmCal());
      // The parent's own fields are published first, then each sub-model publishes its value and
      // unit fields.
      if (representativeBandwidthModel != null) representativeBandwidthModel.publish();
      if (representativeFrequencyModel != null) representativeFrequencyModel.publish();
      if (sensitivityGoalModel != null) sensitivityGoalModel.publish();
      if (integrationTimeModel != null) integrationTimeModel.publish();
      if (expertParametersModel != null) expertParametersModel.publish();
      if (subScanDurationModel != null) subScanDurationModel.publish();
   }

   /**
    * Updates the data model from the editor generated events/inputs Works hand
    * in hand with the publish method
    */
   @Override
   public Object update(Editor editor, FieldID id, Object value)
   {
      // The field ID picks the branch, and the returned object is what the editor gets back as the
      // accepted value.
      if (id.equals(ScienceParameterEditor.FID_NAME))
      {
         String name = (String) value;
         getScienceParameters().setName(name);
         return name;
      } else if (id.equals(ScienceParameterEditor.FID_SPADJUST_BUTTON))
      {
         // Only the first target is examined. With no targets or no instrument spec, the subscan
         // duration is left unchanged.
         Target[] targetList = getScienceParameters().getTargetList();
         if (targetList.length > 0
             && targetList[0].getAbstractInstrumentSpec() != null)
         {
            // An optical camera spec has no correlator, so there is nothing to adjust.
            if (targetList[0].getAbstractInstrumentSpec() instanceof OpticalCameraSpec) return value;
            // Any spec that is not an optical camera spec must be a SpectralSpec here, or this
            // cast throws ClassCastException.
            SpectralSpec spectralSpec = (SpectralSpec) targetList[0].getAbstractInstrumentSpec();

            AbstractCorrelatorConfiguration acc = spectralSpec.getAbstractCorrelatorConfiguration();
            if (acc == null)
               return value;
            // The current subscan duration and the correlator integration duration are both
            // converted to seconds. They are passed, with a final argument of 1, to the expert for
            // this correlator type, and the result is read as seconds.
            double subScanDuration = CorrelatorExpert.getInstance(acc.getCorrelatorType()).calcSubscanDuration(getScienceParameters().getSubScanDuration().getContentInUnits(Time.UNIT_S), acc.getIntegrationDuration().getContentInUnits(Time.UNIT_S), 1);
            getScienceParameters().getSubScanDuration().setContentAndUnit( Time.createTimeSec( subScanDuration ) );
            // Republishing the duration sub-model makes the editor show the recomputed value
            // without a full publish.
            getSubScanDurationModel().publish();
         }

      } else if (id.equals(ScienceParameterEditor.FID_FORCEATMCAL))
      {
         Boolean b = (Boolean) value;
         getScienceParameters().setForceAtmCal(b);

      }
      // The name branch returns early. The adjust and flag branches, and any unmatched ID, return
      // the incoming value unchanged.
      return value;
   }

   /**
    * Gets representative bandwidths value model
    * 
    * @return ValueUnitPairModel object
    */
   public ValueUnitPairModel getRepresentativeBandwidthModel()
   {
      return representativeBandwidthModel;
   }

   /**
    * Gets representative frequency value model
    * 
    * @return ValueUnitPairModel object
    */
   public ValueUnitPairModel getRepresentativeFrequencyModel()
   {
      return representativeFrequencyModel;
   }

   /**
    * Gets sensitivity value model
    * 
    * @return ValueUnitPairModel object
    */
   public ValueUnitPairModel getSensitivityGoalModel()
   {
      return sensitivityGoalModel;
   }

   /**
    * Gets integration time value model
    * 
    * @return ValueUnitPairModel object
    */
   public ValueUnitPairModel getIntegrationTimeModel()
   {
      return integrationTimeModel;
   }

   /**
    * Gets subscan duration model
    * 
    * @return ValueUnitPairModel object
    */
   public ValueUnitPairModel getSubScanDurationModel()
   {
      return subScanDurationModel;
   }

   /**
    * Sets the data object to be model. A Target or ScienceParameters object is
    * expected
    * 
    * @param doc data object
    */
   @Override
   public void setDocument(Object doc)
   {
      // The superclass sees the raw document first. A null document stops here without touching
      // the sub-models or publishing.
      super.setDocument(doc);
      if (doc == null) return;
      ScienceParameters parameters = null;
      if (doc instanceof Target)
      {
         ScienceParameters[] list = ((Target) doc).getScienceParametersList();
         // A Target with an empty science parameters list yields null. The used-by-target model is
         // still rebound and publish is still called, but the sub-models keep their previous
         // documents.
         parameters = list.length > 0 ? list[0] : null;
      } else if (doc instanceof ScienceParameters)
         parameters = (ScienceParameters) doc;
      else
      {
         // An unsupported type is only logged. The superclass has already received it, and nothing
         // below runs, so nothing is published.
         Log.logger(this).warning("Unexpected document : " + doc.getClass());
         return;
      }
      // The model's document becomes the narrowed ScienceParameters, so getScienceParameters sees
      // that object even when a Target was passed in.
      document = parameters;
      // The used-by-target model receives the narrowed parameters together with whether the model
      // sits in a target context.
      getUsedByTargetModel().setDocument(parameters, isTargetContext());
      if (parameters != null)
      {
         representativeBandwidthModel.setDocument(parameters.getRepresentativeBandwidth());
         representativeFrequencyModel.setDocument(parameters.getRepresentativeFrequency());
         sensitivityGoalModel.setDocument(parameters.getSensitivityGoal());
         integrationTimeModel.setDocument(parameters.getIntegrationTime());
         getExpertParametersModel().setDocument(parameters);
         subScanDurationModel.setDocument(parameters.getSubScanDuration());
      }
      // Publishing happens once, after every sub-model has been rebound, so the editor never shows
      // a mix of old and new values.
      publish();
   }
}
