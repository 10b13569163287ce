/*
 * Exercises two spectral-line search widgets without showing them: the rules by which the
 * restricted search button enables itself, and how the suffix navigation filter keeps the caret of
 * a text field inside bounds.
 */
package alma.obsprep.services.experts.spectralline.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

import org.junit.Test;

public class SearchControlsTest {

	@Test
	public void searchButtonNeedsSpeciesAndFrequencyRange() {
		RestrictedSearchButton button = new RestrictedSearchButton(1, 1);
		button.setSpecies("()");
		// The species string () is empty once its brackets are stripped, so the button stays
		// disabled.
		assertFalse("no species once the brackets are stripped", button.isEnabled());
		button.setSpecies("(CO)");
		assertTrue(button.isEnabled());
		button.setMinFrequency(230.0);
		button.setMaxFrequency(115.0);
		// A minimum of 230 above a maximum of 115 is an empty range, so the button is disabled.
		assertFalse(button.isEnabled());
		button.setMaxFrequency(345.0);
		// With the species and the 230 to 345 range both valid, a search in progress on its own is
		// enough to disable the button and change its label.
		button.setSearchInProgress(true);
		assertFalse(button.isEnabled());
		assertEquals("Search in Progress", button.getText());
	}

	@Test
	public void caretStaysBetweenPrefixAndSuffix() {
		JTextField field = new JTextField("123456789O", 20);
		// With a prefix of 2 and a suffix of 3 on the 10-character text, the caret is held between
		// 2 and 10 − 3 = 7, so position 10 becomes 7 and position 0 becomes 2.
		UndeletableSuffixNavigationFilter filter = new UndeletableSuffixNavigationFilter(2, 3, field);
		field.setNavigationFilter(filter);
		field.setCaretPosition(10);
		assertEquals(7, field.getCaretPosition());
		field.setCaretPosition(0);
		assertEquals(2, field.getCaretPosition());

		// delete-previous is the backspace action of Swing's default editor kit; with the caret at
		// 2, the prefix edge, nothing is removed.
		field.getActionMap().get("delete-previous").actionPerformed(new ActionEvent(field, 0, null));
		assertEquals("backspace at the prefix deletes nothing", "123456789O", field.getText());
	}
}
