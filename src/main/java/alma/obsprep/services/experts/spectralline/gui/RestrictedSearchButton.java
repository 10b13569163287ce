/*
 * Search button whose text, tooltip and enabled state follow from a species name, a frequency
 * range and an in-progress flag; each setter of these recomputes the state at once.
 */
package alma.obsprep.services.experts.spectralline.gui;

import javax.swing.JButton;

public class RestrictedSearchButton extends JButton {
   private static final String ONLINE_TOOLTIP = "Search online for transitions matching your criteria";
   private static final String DISABLED_TOOLTIP = "<html><i>Search</i> requires valid species and frequency constraints</html>";
   private static final String ENABLED_TEXT = "Search";
   private static final String DISABLED_TEXT = "Search";
   private static final String INPROGRESS_TEXT = "Search in Progress";
   
   private int prefixLength, suffixLength;
   /**
    * The start bounds are the smallest positive double and the largest double, so the range test
    * passes until a setter narrows it.
    */
   private double minFrequency = Double.MIN_VALUE, maxFrequency = Double.MAX_VALUE;
   private String species = "";
   private boolean searchInProgress = false;
   
   public RestrictedSearchButton(int ignoreSpeciesPrefix, int ignoreSpeciesSuffix) {
       prefixLength = ignoreSpeciesPrefix;
       suffixLength = ignoreSpeciesSuffix;
       checkEnabled();
   }

   public void setSpecies(String species) {
      // Drops prefixLength leading and suffixLength trailing characters, so with 1 and 1 "(CO)"
      // becomes "CO"; the name must be at least that long.
      this.species = species.substring(prefixLength, species.length() - suffixLength);
      checkEnabled();
   }

   public void setMaxFrequency(double maxFrequency) {
      this.maxFrequency = maxFrequency;
      checkEnabled();
   }

   public void setMinFrequency(double minFrequency) {
      this.minFrequency = minFrequency;
      checkEnabled();
   }

   public void setSearchInProgress(boolean searchInProgress) {
      this.searchInProgress = searchInProgress;
      checkEnabled();
   }

   /**
    * An ongoing search disables the button regardless of the inputs; otherwise it needs a
    * non-empty species and a maximum strictly above the minimum, so a min and max of 100 leave it
    * disabled.
    */
   private void checkEnabled() {
      if(searchInProgress) {
         setText(INPROGRESS_TEXT);
         setToolTipText(ONLINE_TOOLTIP);
         setEnabled(false);
      }
      else if(!species.isEmpty() && maxFrequency > minFrequency) {
         setText(ENABLED_TEXT);
         setToolTipText(ONLINE_TOOLTIP);
         setEnabled(true);
      }
      else {
         setText(DISABLED_TEXT);
         setEnabled(false);
         setToolTipText(DISABLED_TOOLTIP);
      }
   }

    /**
     * Affects only later setSpecies calls and does not recheck the state.
     */
    public void setPrefixLength(int prefixLength) {
        this.prefixLength = prefixLength;
    }

    public void setSuffixLength(int suffixLength) {
        this.suffixLength = suffixLength;
    }

}
