package alma.obsprep.services.experts.spectralline.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

/**
 * A NavigationFilter that prevents deletion of a specified number of characters
 * at the start and at the end of a text component. The protected lengths
 * can be adjusted using the setPrefixLength and setSuffixLength methods.
 *
 */
public class UndeletableSuffixNavigationFilter extends NavigationFilter {
    /**
     * Both lengths are in characters. The caret is kept in [prefixLength, text length -
     * suffixLength].
     */
    private int suffixLength;
    private int prefixLength;
    private final Action deleteNext;
    private final Action deletePrevious;
    private final JTextComponent component;

    /**
     * Install with setNavigationFilter after construction, as main does. setCaretPosition throws
     * if prefixLength exceeds the current text length.
     */
    public UndeletableSuffixNavigationFilter(int prefixLength, int suffixLength, final JTextComponent component) {
        this.prefixLength = prefixLength;
        this.suffixLength = suffixLength;
        this.component = component;

        /*
         * Override the default actions for delete and backspace key events
         */
        ActionMap am = component.getActionMap();
        // Each original action is fetched before it is replaced, so the wrappers delegate to it
        // rather than to themselves.
        deleteNext = am.get("delete-next");
        am.put("delete-next", new DeleteAction());
        deletePrevious = am.get("delete-previous");
        am.put("delete-previous", new BackspaceAction());
        component.setCaretPosition(prefixLength);

    }

    /**
     * This method restricts the movement of the caret to keep it
     * between the protected prefix and suffix.
     */
    @Override
    public void setDot(FilterBypass fb, int dot, Position.Bias bias) {
        // get the maximum position the caret may have, to protect
        // the non editable part of the text
        int max = component.getText().length() - suffixLength;
        int min = prefixLength;
        // If the text is shorter than prefix plus suffix, max < min and this branch puts the caret
        // at max.
        if (dot > max) {
            fb.setDot(max, bias);
        } else if (dot < min) {
            fb.setDot(min, bias);
        } else {
            fb.setDot(dot, bias);
        }
    }

    @Override
    public void moveDot(FilterBypass fb, int dot, Position.Bias bias) {
        // Same bounds as setDot, so extending a selection cannot reach into the protected parts
        // either.
        int max = component.getText().length() - suffixLength;
        int min = prefixLength;
        if (dot > max) {
            fb.moveDot(max, bias);
        } else if (dot < min) {
            fb.moveDot(min, bias);
        } else {
            fb.moveDot(dot, bias);
        }
    }

    private class DeleteAction extends AbstractAction {
        private static final long serialVersionUID = -314693904547973402L;

        @Override
        public void actionPerformed(ActionEvent e) {
            JTextComponent component = (JTextComponent) e.getSource();
            int max = component.getText().length() - suffixLength;
            // At max, the next character belongs to the suffix. For example, caret 7 with length
            // 10 and suffix 3 ignores Delete.
            if (component.getCaretPosition() < max) {
                deleteNext.actionPerformed(null);
            }
        }
    }

    private class BackspaceAction extends AbstractAction {
        private static final long serialVersionUID = 3467917101203629260L;

        @Override
        public void actionPerformed(ActionEvent e) {
            JTextComponent component = (JTextComponent) e.getSource();
            // At prefixLength, the previous character belongs to the prefix, so Backspace is
            // ignored.
            if (component.getCaretPosition() > prefixLength) {
                deletePrevious.actionPerformed(null);
            }
        }
    }

    /**
     * Does not move the caret; the new bounds apply from the next caret move or key press.
     */
    public void setSuffixLength(int suffixLength) {
        this.suffixLength = suffixLength;
    }

    public void setPrefixLength(int prefixLength) {
        this.prefixLength = prefixLength;
    }

    public static void main(String[] args) throws Exception {
        /*
         * Sample code to test the NavigationFilter
         */
        JTextField textField = new JTextField("123456789O", 20);
        textField.setNavigationFilter(new UndeletableSuffixNavigationFilter(2, 3, textField));

        JFrame frame = new JFrame("Navigation Filter Example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(textField);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
