/*
 * A text field that can be marked inactive and that asks a registered handler to activate it when
 * the user clicks it, or presses a key other than a modifier or Enter, while it is inactive.
 * setActive only changes the background and the flag, so whether a request leads to activation is
 * decided by the handler.
 */
package alma.obsprep.ot.gui.factory;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class TextField extends JTextField {

	/**
	 * While this is null, activation requests are dropped.
	 */
	protected ActivationRequestHandler activationRequestHandler;

	public TextField(int numberOfColumns) {
		super(numberOfColumns);
		ActivationRequestDispatcher dispatcher = new ActivationRequestDispatcher();
		addMouseListener(dispatcher);
		addKeyListener(dispatcher);
	}

	/**
	 * Starts false, so a new field counts as inactive even though it keeps its normal background
	 * until setActive is called.
	 */
	private boolean active;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean activeParam) {
		this.setBackground(activeParam
				? UIManager.getColor("TextField.background")
				: UIManager.getColor("TextField.inactiveBackground"));
		active = activeParam;
	}

	public void setActivationRequestHandler(ActivationRequestHandler handler) {
		activationRequestHandler = handler;
	}

	public ActivationRequestHandler getActivationRequestHandler() {
		return activationRequestHandler;
	}

	public static interface ActivationRequestHandler {
		public void activationRequested(TextField field);
	}

	private class ActivationRequestDispatcher implements MouseListener,
			KeyListener {
		// key listener stuff
		public void keyTyped(KeyEvent event) {
		}

		/**
		 * Pressing Shift, Alt, Ctrl, Caps Lock or Enter on its own does not request activation.
		 */
		List<Integer> ignore = Arrays.asList(KeyEvent.VK_SHIFT, KeyEvent.VK_ALT,
				KeyEvent.VK_CONTROL, KeyEvent.VK_CAPS_LOCK, KeyEvent.VK_ENTER);

		public void keyPressed(KeyEvent event) {
			// The non-short-circuit & evaluates all three tests, but the handler is only used
			// inside the body, so a null handler is still never called.
			if ((!(ignore.contains(event.getKeyCode())))
					& (activationRequestHandler != null) & (!isActive())) {
				activationRequestHandler.activationRequested(TextField.this);
			}
		}

		public void keyReleased(KeyEvent event) {
		}

		// mouse listener stuff
		public void mouseClicked(MouseEvent event) {
			if ((activationRequestHandler != null) & (!isActive())) {
				activationRequestHandler.activationRequested(TextField.this);
			}
		}

		public void mousePressed(MouseEvent event) {
		}

		public void mouseReleased(MouseEvent event) {
		}

		public void mouseEntered(MouseEvent event) {
		}

		public void mouseExited(MouseEvent event) {
		}

	}
}
