/*
 * Checks that an inactive TextField passes itself to its activation request handler when a key
 * other than Enter is pressed or the field is clicked, and that an active field asks nothing.
 */
package alma.obsprep.ot.gui.factory;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TextFieldTest {

	@Test
	public void inactiveFieldAsksForActivationOnClickOrTyping() {
		TextField field = new TextField(10);
		List<TextField> requests = new ArrayList<TextField>();
		field.setActivationRequestHandler(requests::add);

		// Calls the first key listener directly, which is expected to be the field's own.
		KeyListener keys = field.getKeyListeners()[0];
		keys.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertEquals("Enter alone is no attempt to type", 0, requests.size());
		keys.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		// One request from the key 'a' and one from this click make two.
		field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertEquals(2, requests.size());

		field.setActive(true);
		field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertEquals("an active field asks nothing", 2, requests.size());
	}
}
