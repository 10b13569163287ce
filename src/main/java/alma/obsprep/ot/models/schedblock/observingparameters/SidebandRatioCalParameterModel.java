package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;
import alma.valuetypes.Time;

/**
 * <code>SidebandRatioCalParameterModel</code>
 * <p>
 * Model for sideband ratio calibration parameters
 * 
 */

public class SidebandRatioCalParameterModel extends CalibratorParameterModel
{



   /**
    * Constructor
    * 
    * @param parameters sideband ratio calibration parameters to be edited
    */
   public SidebandRatioCalParameterModel( SidebandRatioCalParameters parameters )
   {
      super( parameters );
      // Runs after super so the document is set once the base model is built.
      setDocument( parameters );
   }

   /**
    * Gets SidebandRatioCalParameters calibration parameters
    * 
    * @return SidebandRatioCalParameters object
    */
   public SidebandRatioCalParameters getSidebandRatioCalParameters()
   {
      return (SidebandRatioCalParameters) getDocument();
   }


   /**
    * Returns a newly created default time as repeat interval
    */
   @Override
   Time getRepeatInterval()
   {
      // No stored interval is read here. Each call returns a new default Time, so changes to the
      // returned value are not kept.
      return Time.createTime();
   }




}
