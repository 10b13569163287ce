/*
 * Loads a spectral line catalogue from a colon-separated CSV resource into a GlazedLists event
 * list and shares it as a lazily created singleton. Super CSV parses each row into a
 * SpectralLineCsvEntry bean using the header and cell processors. Each bean is converted to a
 * SpectralLine and collected into a working list, and only then is the shared list cleared and
 * refilled under its write lock. Loading runs either directly on the calling thread or in a
 * SwingWorker that shows an indeterminate progress dialog, and the constructor waits on the
 * monitor object until the worker's done() wakes it. A frequency-sorted view follows the shared
 * list automatically.
 */
package alma.obsprep.services.experts.spectralline;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.guiutil.mvc.widgets.IndeterminateProgressMonitor;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.MiscUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.UniqueList;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseBool;
import org.supercsv.cellprocessor.ParseDouble;
import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.cellprocessor.StrReplace;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.constraint.StrMinMax;
import org.supercsv.cellprocessor.constraint.StrNotNullOrEmpty;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.prefs.CsvPreference;

public class SpectralLineCatalogue {

    /**
     * Column names of the catalogue CSV file, in order, with one cell processor per column.
     * notes: line_id and species_id are integers
     *        17 fields (columns) per SpectralLineCsvEntry
      */

    final CsvPreference csvPrefs = new CsvPreference.Builder('"', ':', "\r\n").build();
    /**
     * Bean property names, bound to the columns by position; the order must match both the file
     * and userProcessors, entry for entry.
     */
    private final String[] header = new String[]{"line_id", "species_id", "s_name_noparens", "chemical_name", "orderedfreq", "resolved_QNs", "sijmu2", "lovas_int", "E_up_K",
            "planet", "ism_hotcore", "ism_diffusecloud", "comet", "ism_darkcloud", "extragalactic", "agb_ppn_pn", "top20"};
    /**
     * Optional turns an empty cell into null instead of failing, and StrReplace maps a literal
     * NULL to -1 before parsing, so a missing sijmu2 or E_up_K becomes -1.0. lovas_int stays a
     * string, and StrMinMax bounds its length, not its value. A cell that fails its processor ends
     * the whole load in the catch blocks and leaves the list as it was.
     */
    private final CellProcessor[] userProcessors = new CellProcessor[] {
            new ParseInt(), // line_id
            new ParseInt(), // species_id
            new StrNotNullOrEmpty(),    // s_name_noparens
            new StrNotNullOrEmpty(),  // chemical_name
            new Optional(new ParseDouble()),    // orderedfreq
            new NotNull(),          // resolved_QNs
            new StrReplace("NULL", "-1", new ParseDouble()),  // sijmu2
            new Optional(new StrMinMax(0L,Integer.MAX_VALUE)),    // lovas_int
            new StrReplace("NULL", "-1", new ParseDouble()),    // E_up_K
            new ParseBool(),        // planet
            new ParseBool(),        // ism_hotcore
            new ParseBool(),        // ism_diffusecloud
            new ParseBool(),        // comet
            new ParseBool(),        // ism_darkcloud
            new ParseBool(),        // extragalactic
            new ParseBool(),        // agb_ppn_pn
            new Optional(new ParseInt())};      // top20
    /**
     * Backing store, presized for about 94000 lines; every write goes through allLines, which
     * wraps it.
     */
    private final BasicEventList<SpectralLine> root = new BasicEventList<>(94000);
    /**
     * UniqueList keeps one element for each set of lines that compare equal, so duplicate rows in
     * the file collapse to one. The loaders take its read/write lock before replacing the content.
     */
    private final UniqueList<SpectralLine> allLines = new UniqueList<>(root);

    /**
     * Derived view, re-sorted by FREQUENCY_COMPARATOR whenever allLines changes; nothing writes to
     * it directly.
     */
    private SortedList<SpectralLine> linesByFrequency = new SortedList<>(allLines, SpectralLineComparators.FREQUENCY_COMPARATOR);



    /**
     * Provide a singleton instance of the catalog for all clients
     */
    public static volatile SpectralLineCatalogue INSTANCE = null;

    /**
     * The EDT call in makeProgressMonitor stores the new dialog here, so the thread that asked for
     * it can return it after invokeAndWait.
     */
    private static IndeterminateProgressMonitor progressMonitor;

    public static final SpectralLineCatalogue getInstance() {
        return getInstance(true);
    }

    /**
     * Double-checked locking: only the first call that finds no instance builds one, so
     * loadInBackground matters only on that call and is ignored afterwards.
     */
    public static final SpectralLineCatalogue getInstance(final boolean loadInBackground) {
        if (INSTANCE == null) {
            synchronized (SpectralLineCatalogue.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpectralLineCatalogue(loadInBackground);
                    assert INSTANCE != null;
                }
            }
        }
       return INSTANCE;
    }

    /**
     * When the userSLC system property is true the catalogue stays empty. Otherwise it looks for
     * splatalogue.csv under the directory named by otData.dir and returns only after loading has
     * finished or failed.
     */
    public SpectralLineCatalogue(final boolean loadInBackground) {
        if (!Boolean.getBoolean("userSLC")) {
            final File dir = new File(System.getProperty("otData.dir"));
            final URL url = MiscUtils.findResource(dir, "splatalogue.csv");
            // Even with background loading, the constructor blocks until the worker has finished.
            // The work runs on a worker thread so the progress dialog can be shown meanwhile. On
            // the event dispatch thread, which the worker's dialog and done() need, it loads here.
            if (loadInBackground && !SwingUtilities.isEventDispatchThread()) {
                SwingWorker<List<SpectralLine>, Void> sw = getLoader(url);
                sw.execute();
                // wait until the loader signals completion from done(); isDone is checked under
                // the lock that done() takes, so its notification cannot come in between
                synchronized (monitor) {
                    while (!sw.isDone()) {
                        try {
                            // An interrupt is swallowed and the loop waits again, so the
                            // constructor cannot return before the worker is done.
                            monitor.wait();
                        } catch (InterruptedException ie) {

                        }
                    }
                }
            } else {
                loadCatalogue(url);
            }
        }
    }

    /**
     * Runs the task on the EDT and blocks until it finishes. An interruption or an exception from
     * the task is printed and not rethrown, so callers carry on even if the task failed.
     */
    private static void invokeAndWait(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static IndeterminateProgressMonitor makeProgressMonitor(final Component parentComponent,
                                                                    final Object message,
                                                                    final String note,
                                                                    final Dialog.ModalityType modality) {
        // Off the EDT the method re-enters itself on the EDT, where the dialog is built and stored
        // in the static field, and returns that field once invokeAndWait is back.
        if (!SwingUtilities.isEventDispatchThread()) {
            invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    progressMonitor = makeProgressMonitor(parentComponent, message, note, modality);
                }
            });
            return progressMonitor;
        }
        progressMonitor = new IndeterminateProgressMonitor(parentComponent, message, note, modality);
        // A zero popup delay makes the dialog appear at once instead of after the default wait.
        progressMonitor.setMillisToPopup(0);
        return progressMonitor;
    }

    /**
     * Synchronous load, used on the EDT or when background loading is off. Nothing is written to
     * allLines unless the whole file parses; an I/O error, an interruption or a bad row is logged
     * or printed and leaves the previous content in place.
     */
    private void loadCatalogue(final URL url) {
        try {
            final List<SpectralLine> workingList = new ArrayList<>(94000);
            // try-with-resources closes the reader and the underlying stream even when a row fails
            // to parse.
            try (CsvBeanReader beanReader = new CsvBeanReader(new InputStreamReader(url.openStream()), csvPrefs)) {
                SpectralLineCsvEntry e;
                while ((e = beanReader.read(SpectralLineCsvEntry.class, header, userProcessors)) != null) {
                    workingList.add(e.toSpectralLine());
                }
            }
            // clear and addAll happen under one write lock, so a reader holding the read lock
            // never sees the list half-filled.
            allLines.getReadWriteLock().writeLock().lock();
            try {
                 allLines.clear();
                 allLines.addAll(workingList);
            } finally {
                allLines.getReadWriteLock().writeLock().unlock();
            }
        } catch (InterruptedIOException ie) {
            Log.logger(this).log(Level.WARNING, "User interrupted spectral line catalogue initialisation");
        } catch (IOException ie) {
            Log.logger(this).log(Level.WARNING, "Cannot read line catalogue: " + ie.getMessage(), ie);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a worker that does the same parse-then-replace as loadCatalogue on a background
     * thread and also reports failures in an error dialog. Each call makes a fresh worker, since a
     * SwingWorker runs only once.
     */
    private SwingWorker<List<SpectralLine>, Void> getLoader(final URL location) {
        return new SwingWorker<List<SpectralLine>, Void>() {
            final List<SpectralLine> loaded = new ArrayList<>();
            @Override
            public List<SpectralLine> doInBackground() {
                IndeterminateProgressMonitor progressMonitor = makeProgressMonitor(null,
                        "Loading Spectral Line Catalogue",
                        "Loading offline database from disk...",
                        Dialog.ModalityType.DOCUMENT_MODAL);
                // Registers the dialog for the worker's property change events, such as its state
                // moving to DONE.
                addPropertyChangeListener(progressMonitor);
                try {
                    final List<SpectralLine> workingList = new ArrayList<>(93000);
                    try (CsvBeanReader beanReader = new CsvBeanReader(new InputStreamReader(location.openStream()), csvPrefs)) {
                        SpectralLineCsvEntry e;
                        while ((e = beanReader.read(SpectralLineCsvEntry.class, header, userProcessors)) != null) {
                            workingList.add(e.toSpectralLine());
                        }
                    }
                    // Dialog text may only be changed on the EDT, so the note update is handed
                    // over and waited for.
                    invokeAndWait(() -> progressMonitor.setNote("Adding lines to pool."));
                    allLines.getReadWriteLock().writeLock().lock();
                    try {
                        allLines.clear();
                        allLines.addAll(workingList);
                    } finally {
                        allLines.getReadWriteLock().writeLock().unlock();
                    }
                } catch (InterruptedIOException ie) {
                    Log.logger(this).log(Level.WARNING, "User interrupted spectral line catalogue initialisation");
                    GUIUtilities.error(null, "User interrupted spectral line catalogue initialisation");
                } catch (IOException ie) {
                    Log.logger(this).log(Level.WARNING, "Cannot read line catalogue: " + ie.getMessage(), ie);
                    GUIUtilities.error(null, "Cannot read line catalogue: " + ie.getMessage(), ie);
                } catch (Exception e) {
                    e.printStackTrace();
                    GUIUtilities.error(null, "Problem loading catalogue: " + e.getMessage(), e);
                }
                return loaded;
            }
            @Override
            public void done() {
                // done() runs on the EDT after doInBackground returns; notifyAll under the monitor
                // lock wakes the constructor's wait loop.
                synchronized (monitor) {
                    monitor.notifyAll();
                }
            }
        };
    }


    /**
     * Returns the deduplicated list, not the raw root, so callers see exactly what the loaders
     * write.
     */
    public EventList<SpectralLine> getRootCatalogue() {
        return allLines;
    }

    /**
     * Live view sorted by frequency; it reflects later reloads without being fetched again.
     */
    public Collection<SpectralLine> getLinesByFrequency() {
        return linesByFrequency;
    }

    /**
     * Declared below the constructor, but like every field initializer it is assigned before the
     * constructor body runs, so the constructor's wait never sees null.
     */
    private Object monitor = new Object();

    /**
     * Schedules a reload from the given URL on the EDT and returns at once; unlike the constructor
     * it does not wait, so the old lines stay until the worker replaces them.
     */
    public void load(final URL url) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getLoader(url).execute();
            }
        });
    }

    /**
     * Replaces the shared instance that later getInstance calls return; passing null makes the
     * next getInstance build and load a new catalogue.
     */
    public static void setInstance(SpectralLineCatalogue instance) {
        INSTANCE = instance;
    }
}
