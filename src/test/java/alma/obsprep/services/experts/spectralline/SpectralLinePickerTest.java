/*
 * Reads the spectral line catalogue from the folder named by otData.dir and drives the single-line
 * picker dialog built on it. The anonymous publisher collects the lines it is given and counts
 * down a one-shot latch on complete, so the tests wait for the picker to finish instead of
 * polling. Tests that open the picker first clear the catalogue singleton with setInstance(null),
 * so the catalogue is read again from the folder set just before. waitForDialog polls the open
 * windows by title, and find searches a component tree by component name.
 */
package alma.obsprep.services.experts.spectralline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alma.valuetypes.Velocity;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SpectralLinePickerTest {

	private final List<SpectralLine> published = new ArrayList<SpectralLine>();
	/**
	 * A count of 1 lets await return as soon as complete has been called once.
	 */
	private final CountDownLatch completed = new CountDownLatch(1);
	private final SpectralLinePublisher publisher = new SpectralLinePublisher() {
		public void publish(List<SpectralLine> lines) {
			published.addAll(lines);
		}

		public void complete() {
			completed.countDown();
		}
	};

	@Test(timeout = 30000)
	public void catalogueReadsDataFolder() throws Exception {
		System.setProperty("otData.dir", "data");
		// A catalogue is built here on the test thread and another on the event thread, and both
		// must give the same 52 lines.
		List<SpectralLine> lines = new ArrayList<SpectralLine>(new SpectralLineCatalogue(false).getLinesByFrequency());
		assertEquals(52, lines.size());
		SpectralLineCatalogue[] onEventThread = new SpectralLineCatalogue[1];
		SwingUtilities.invokeAndWait(() -> onEventThread[0] = new SpectralLineCatalogue(true));
		assertEquals("made on the event thread", 52, onEventThread[0].getLinesByFrequency().size());
		assertEquals("H2O v=0 6(1,6)-5(2,3)", lines.get(0).getTitle());
		SpectralLine co = lines.stream().filter(l -> l.getTitle().equals("CO v=0 1-0")).findFirst().get();
		assertEquals(115.2712018, co.getFrequency().getContentInGHz(), 1e-9);
		assertEquals(5.53, co.getUpperStateEnergy(), 1e-9);
		// An energy written as NULL in the file is read as a null value rather than a number.
		assertNull("NULL in the file", lines.stream().filter(l -> l.getTitle().startsWith("H n=")).findFirst().get()
				.getUpperStateEnergy());
	}

	@Test
	public void pickedLineComesFromChosenBand() throws Exception {
		System.setProperty("otData.dir", "data");
		// Clearing the cached instance forces the catalogue to be read from the folder just set.
		SpectralLineCatalogue.setInstance(null);
		// The call returns before the dialog can be used, so the test then finds the dialog by
		// polling.
		SwingUtilities.invokeAndWait(() -> new SpectralLinePicker(null).chooseSingleLine(publisher,
				Velocity.createVelocity(0, Velocity.UNIT_KM_S)));
		JDialog dialog = waitForDialog("Choose Spectral Line");
		SwingUtilities.invokeAndWait(() -> {
			((JComboBox<?>) find(dialog, "FilteredCatalogueControlPanel.band")).setSelectedItem("Band 3");
			JTable table = (JTable) find(dialog, "SingleLineSelectorDialog.table");
			List<Object> titles = new ArrayList<Object>();
			for (int r = 0; r < table.getRowCount(); r++) {
				double hz = (Double) table.getValueAt(r, 3);
				assertTrue(hz >= 84e9 && hz <= 116e9);
				titles.add(table.getValueAt(r, 0));
			}
			assertFalse(titles.contains("CO v=0 2-1"));
			int co = titles.indexOf("CO v=0 1-0");
			// Selecting the CO row and clicking select happen in a single event-thread task, so
			// nothing can change the selection in between.
			table.setRowSelectionInterval(co, co);
			((AbstractButton) find(dialog, "SingleLineSelectorDialog.selectButton")).doClick();
		});
		// The picker must call complete within 5 s of the click; the published list then holds the
		// chosen line.
		assertTrue(completed.await(5, TimeUnit.SECONDS));
		assertEquals("CO v=0 1-0", published.get(0).getTitle());
	}

	@Test
	public void missingCatalogueIsReportedAndNoDialogOpens() throws Exception {
		System.setProperty("otData.dir", "no-such-folder");
		SpectralLineCatalogue.setInstance(null);
		SwingUtilities.invokeAndWait(() -> new SpectralLinePicker(null).chooseSingleLine(publisher,
				Velocity.createVelocity(0, Velocity.UNIT_KM_S)));
		JDialog error = waitForDialog("Error");
		// The cast relies on the option pane being the first child of the error dialog's content
		// pane.
		JOptionPane pane = (JOptionPane) error.getContentPane().getComponent(0);
		assertTrue(pane.getMessage().toString().startsWith("Cannot read line catalogue"));
		// Setting the pane's value closes the error dialog the way pressing OK would, after which
		// the picker completes without publishing anything.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		assertTrue(completed.await(5, TimeUnit.SECONDS));
		assertTrue(published.isEmpty());
		// A failed read leaves INSTANCE null.
		assertNull("dropped, to be read again next time", SpectralLineCatalogue.INSTANCE);
	}

	private static JDialog waitForDialog(String title) throws InterruptedException {
		// 200 polls at 50 ms each give up after about 10 s.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	private static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			// A child's own name is checked before its descendants are searched; the first match
			// in component order is returned, and null if there is none.
			Component found = name.equals(child.getName()) ? child
					: (child instanceof Container) ? find((Container) child, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
