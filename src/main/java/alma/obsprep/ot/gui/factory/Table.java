/*
 * A JTable that turns Enter on the lead selected row, or a double-click on a row, into action
 * events for its own ActionListeners, passing the row in a TableActionEvent. Tab and Shift-Tab
 * move keyboard focus to the next or previous component instead of moving between cells. Both
 * constructors install the same bindings, the same mouse and focus listeners and the same flags,
 * then record the starting background in _origBg. setEnabled and getDefaultBackgroundColor fall
 * back on that colour, and prepareRenderer uses it to colour cells of edit-restricted tables.
 */
package alma.obsprep.ot.gui.factory;

import alma.obsprep.ot.editors.misc.UserEditRestrictionController;
import alma.obsprep.ot.editors.sciencegoals.MultiResolutionElementTable;
import alma.obsprep.ot.gui.toplevel.GuiFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class Table extends JTable {

	/**
	 * Background taken at the end of construction. setEnabled(true) restores it, and
	 * getDefaultBackgroundColor returns it while no default colour has been set.
	 */
	private Color _origBg;

	/**
	 * Stays null until one of the setEnabled methods runs.
	 */
	private Color defaultBackgroundColor;

	public Table() {
		InputMap inputMap = this.getInputMap(JTable.WHEN_FOCUSED);
		ActionMap actionMap = this.getActionMap();

		// Binding these keys in the WHEN_FOCUSED map overrides JTable's own cell-to-cell Tab
		// handling, so Tab and Shift-Tab take focus out of the table.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK), "shift-tab");
		actionMap.put("shift-tab", new AbstractAction() {
			public void actionPerformed(ActionEvent ev) {
				KeyboardFocusManager.
				getCurrentKeyboardFocusManager().focusPreviousComponent();
			}
		});

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tab");
		actionMap.put("tab", new AbstractAction() {
			public void actionPerformed(ActionEvent ev) {
				KeyboardFocusManager.
				getCurrentKeyboardFocusManager().focusNextComponent();
			}
		});

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		actionMap.put("enter", new AbstractAction() {
			public void actionPerformed(ActionEvent ev) {
				// The lead selection index is -1 when no row is selected, and then Enter fires
				// nothing.
				int selected =
					Table.this.getSelectionModel().getLeadSelectionIndex();
				if(selected != -1)
					fireActionPerformed(selected, ev.getModifiers());
			}
		});

		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				// if double-click, call action event
				if(e.getClickCount() == 2) {
					// rowAtPoint gives -1 for a click below the last row, so double-clicking empty
					// space fires nothing.
					int row = Table.this.rowAtPoint(e.getPoint());
					if(row != -1)
						fireActionPerformed(row, e.getModifiers());
				}
			}
		});
		// Both flags are fields with no initializer, so they would start false without these
		// assignments.
		isEditable = true;
		paintFocus = true;

		// On focus loss the selection background is swapped for the no-focus colour and the old
		// colour is kept in orig. The null check stops a second focusLost from saving the no-focus
		// colour as the original. focusGained puts the saved colour back.
		addFocusListener(new FocusListener() {
			Color orig;
			public void focusLost(FocusEvent event) {
				if(orig == null) {
					orig = Table.this.getSelectionBackground();
					Table.this.setSelectionBackground(GuiFactory.COLOR_TREE_BACKGROUND_SELECTED_NOFOCUS());
				}
			}
			public void focusGained(FocusEvent event) {
				if(orig != null) {
					Table.this.setSelectionBackground(orig);
					orig = null;
				}
			}
		});

		_origBg = getBackground();
	}

	/**
	 * Repeats the no-argument constructor's setup after super(dm) installs the model, so a change
	 * to one constructor has to be made in both.
	 */
	public Table(TableModel dm) {
		super(dm);
		InputMap inputMap = this.getInputMap(JTable.WHEN_FOCUSED);
		ActionMap actionMap = this.getActionMap();

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK), "shift-tab");
		actionMap.put("shift-tab", new AbstractAction() {
			public void actionPerformed(ActionEvent ev) {
				KeyboardFocusManager.
				getCurrentKeyboardFocusManager().focusPreviousComponent();
			}
		});

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tab");
		actionMap.put("tab", new AbstractAction() {
			public void actionPerformed(ActionEvent ev) {
				KeyboardFocusManager.
				getCurrentKeyboardFocusManager().focusNextComponent();
			}
		});
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		actionMap.put("enter", new AbstractAction() {
			public void actionPerformed(ActionEvent ev) {
				int selected =
					Table.this.getSelectionModel().getLeadSelectionIndex();
				if(selected != -1)
					fireActionPerformed(selected, ev.getModifiers());
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				// if double-click, call action event
				if(e.getClickCount() == 2) {
					int row = Table.this.rowAtPoint(e.getPoint());
					if(row != -1)
						fireActionPerformed(row, e.getModifiers());
				}
			}
		});

		isEditable = true;
		paintFocus = true;

		addFocusListener(new FocusListener() {
			Color orig;
			public void focusLost(FocusEvent event) {
				if(orig == null) {
					orig = Table.this.getSelectionBackground();
					Table.this.setSelectionBackground(GuiFactory.COLOR_TREE_BACKGROUND_SELECTED_NOFOCUS());
				}
			}
			public void focusGained(FocusEvent event) {
				if(orig != null) {
					Table.this.setSelectionBackground(orig);
					orig = null;
				}
			}
		});
		_origBg = getBackground();
	}

	public void addActionListener(ActionListener listener) {
		// listenerList is the EventListenerList inherited from JComponent, and these entries sit
		// beside any other listener types stored there.
		this.listenerList.add(ActionListener.class, listener);
	}

	public void removeActionListener(ActionListener listener) {
		this.listenerList.remove(ActionListener.class, listener);
	}

	/**
	 * getListenerList returns pairs of (type, listener), so stepping back by 2 visits every
	 * ActionListener from the newest to the oldest. For the list [AL, a, AL, b], i goes 2 then 0
	 * and b runs before a. One event with an empty command is built only when the first
	 * ActionListener is found, and every listener gets that same event.
	 */
	protected void fireActionPerformed(int row, int modifiers) {
		TableActionEvent e = null;
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				if (e == null) {
					String command = "";
					long timestamp = System.currentTimeMillis();
					e = new TableActionEvent(this,
							ActionEvent.ACTION_PERFORMED, command, timestamp,
							modifiers, row);
				}
				((ActionListener) listeners[i + 1]).actionPerformed(e);
			}
		}
	}

	/**
	 * Fires with no modifiers. The row is not checked against the row count.
	 */
	public void doAction(int row) {
		fireActionPerformed(row, 0);
	}

	protected volatile boolean isEditable;

	public void setEditable(boolean val) {
		isEditable = val;
	}

	/**
	 * When editing is switched off, every cell is read-only. Otherwise the normal JTable rules
	 * (model and column) decide.
	 */
	public boolean isCellEditable(int row, int column) {
		if(!isEditable) return false;
		return super.isCellEditable(row, column);
	}

	protected boolean paintFocus;

	public void setFocusPainted(boolean paint) {
		paintFocus = paint;
	}

	public Component prepareRenderer(TableCellRenderer renderer,
			int row, int column) {

		// With focus painting off, the renderer is called directly with hasFocus false, so the
		// focused cell looks like any other selected cell. This path also skips the restriction
		// colouring done in the else branch.
		if(!paintFocus && !isPaintingForPrint()) {
			// we do it manually to avoid the focus behavior
			return renderer.getTableCellRendererComponent(this, this
					.getValueAt(row, column), this.isCellSelected(row, column),
					false,
					// notice false and not hasFocus!
					row, column);
		}
		else {
			Component c = super.prepareRenderer(renderer, row, column);
			// For tables that the user-edit restriction controller covers, except
			// MultiResolutionElementTable, the cell's background is replaced with the default
			// colour. This also replaces the selection highlight that super.prepareRenderer
			// applied.
			if(!(this instanceof MultiResolutionElementTable) &&
					UserEditRestrictionController.getInstance().
					isComponentP2EditRestrictionControlled(this)) {
				c.setBackground(this.getDefaultBackgroundColor());
			}
			return c;
		}
	}

	public void setEnabled(boolean enabled) {
		// Only the visible background changes here, and defaultBackgroundColor keeps its value,
		// unlike in the two-argument overload.
		if(!enabled)
			setBackground(UIManager.getColor("Obsprep.disabledBackground"));
		else {
			// Enabling resets the default to _origBg, which drops any colour given earlier to the
			// two-argument overload.
			this.setDefaultBackgroundColor(_origBg);     
			setBackground(_origBg);
		}
		super.setEnabled(enabled);
	}

	/**
	 * When disabling, both the default and the background become the disabled colour, so
	 * restriction-coloured cells also look disabled. When enabling, the given colour is stored. If
	 * that colour is null, getDefaultBackgroundColor falls back to _origBg.
	 */
	public void setEnabled(boolean enabled, Color defaultBackgroundColor) {
		if(!enabled) {
			this.setDefaultBackgroundColor(UIManager.getColor("Obsprep.disabledBackground"));
			setBackground(UIManager.getColor("Obsprep.disabledBackground"));
		}
		else {
			this.setDefaultBackgroundColor(defaultBackgroundColor);     
			setBackground(this.defaultBackgroundColor);
		}
		super.setEnabled(enabled);
	}

	public Color getDefaultBackgroundColor() {
		return defaultBackgroundColor == null ? _origBg : defaultBackgroundColor;
	}

	private void setDefaultBackgroundColor(Color defaultBackgroundColor) {
		this.defaultBackgroundColor = defaultBackgroundColor;
	}

}
