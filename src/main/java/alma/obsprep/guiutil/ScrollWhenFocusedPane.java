package alma.obsprep.guiutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseWheelEvent;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A scroll pane that takes the mouse wheel only while its view has the focus; otherwise the wheel
 * scrolls the pane around it, so an inner table does not trap the wheel of a scrolling form.
 */
@SuppressWarnings("serial")
public class ScrollWhenFocusedPane extends JScrollPane {

	@Override
	protected void processMouseWheelEvent(MouseWheelEvent e) {
		Component view = getViewport().getView();
		Container parent = getParent();
		// With the view focused, or no parent to hand the event to, this pane scrolls itself.
		if ((view != null && view.hasFocus()) || parent == null) {
			super.processMouseWheelEvent(e);
			return;
		}
		// Mouse coordinates are converted into the parent's space before the event is handed on.
		parent.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, parent));
	}
}
