/*
 * Base for the line picker dialogs: makes each one document-modal and not always on top, attaches
 * a context help ID, holds the publisher for subclasses, and resizes the dialog each time it is
 * shown.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.services.experts.spectralline.SpectralLinePublisher;

import java.awt.Dialog;
import java.awt.Frame;

import javax.help.CSH;

public abstract class LineSelectorDialog extends GuiFactory.Dialog {

    public static final int MAX_LINES_TO_STORE = 50;
    protected SpectralLinePublisher publisher;

    public LineSelectorDialog(Frame parent) {
        super(parent);
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        setAlwaysOnTop(false);
        CSH.setHelpIDString(this, "TOC-Tools and Simulators-Spectral Line Picker");
    }

    public void setPublisher(SpectralLinePublisher publisher){
        this.publisher=publisher;
    }

    @Override
    public void setVisible(boolean b) {
        // Rescaling before super.setVisible gives the dialog its size before it appears.
        if (b) {
            rescaleToMonitor(0.9);
        }
        super.setVisible(b);
    }
}
