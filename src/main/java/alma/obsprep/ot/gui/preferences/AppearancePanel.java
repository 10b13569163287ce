/*
 * A preferences page that builds the appearance controls and copies values between them and an
 * ObsToolUserPrefs object. readPreferences loads the controls from the preferences, and
 * writePreferences stores them back. The constructor must set gui before initialize runs, because
 * the perspective and look-and-feel lists come from the GUI's factory. The controls are grouped
 * into titled stripe panels arranged on a grid.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.obstooluserprefs.types.DefaultEditorTypeType;
import alma.obsprep.obstooluserprefs.types.TabPlacementType;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class AppearancePanel extends JPanel implements PreferencesReadWrite {

	private ObservingToolGui gui;

	public AppearancePanel(ObservingToolGui ui) {
		// This must come before initialize(), which calls gui.getFactory().
		gui = ui;
		setName("AppearancePrefs");

		initialize();
	}

	/**
	 * Field initializers run before the constructor body, so these components already exist when
	 * initialize() runs.
	 */
	JPanel pnlStripe1 = new JPanel();
	JPanel pnlStripe2 = new JPanel();
	JPanel pnlStripe3 = new JPanel();
	JPanel pnlStripe4 = new JPanel();
	JPanel pnlStripe5 = new JPanel();
	JPanel pnlStripe6 = new JPanel();
	JPanel pnlStripe8 = new JPanel();

	Border lineBorder = AbstractPanel.linedBorder;
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JRadioButton btnTabPlacementTop = new JRadioButton();
	JRadioButton btnTabPlacementBottom = new JRadioButton();

	/**
	 * These lists are created by the GUI factory in initialize(), so they stay null until it runs.
	 */
	JList lstPerspectives;
	JList lstLookAndFeels;

	JComboBox cmbFontsize = new JComboBox();

	JComboBox cmbTooltipTime = new JComboBox();

	ButtonGroup grpScienceGoalSummary = new ButtonGroup();
	JRadioButton btnScienceGoalSummaryTable = new JRadioButton();
	JRadioButton btnScienceGoalSummaryPages = new JRadioButton();
	ButtonGroup grpFieldInsert = new ButtonGroup();
	JRadioButton btnFieldInsertOn = new JRadioButton();
	JRadioButton btnFieldInsertOff = new JRadioButton();

	JComboBox cmbEditorType = new JComboBox();

	void initialize() {
		// set names
		btnTabPlacementTop.setName("AppearancePrefs.btnTabPlacementTop");
		btnTabPlacementBottom.setName("AppearancePrefs.btnTabPlacementBottom");
		cmbFontsize.setName("AppearancePrefs.cmbFontsize");
		cmbTooltipTime.setName("AppearancePrefs.cmbTooltipTime");
		btnScienceGoalSummaryTable.setName("AppearancePrefs.btnScienceGoalSummaryTable");
		btnScienceGoalSummaryPages.setName("AppearancePrefs.btnScienceGoalSummaryPages");
		btnFieldInsertOn.setName("AppearancePrefs.btnFieldInsertOn");
		btnFieldInsertOff.setName("AppearancePrefs.btnFieldInsertOff");
		cmbEditorType.setName("AppearancePrefs.cmbEditorType");
		// The combo box gets every DefaultEditorTypeType value, in declaration order.
		for (DefaultEditorTypeType t : DefaultEditorTypeType.values())
			cmbEditorType.addItem(t);

		btnTabPlacementTop.setText("top");
		buttonGroup1.add(btnTabPlacementTop);
		btnTabPlacementBottom.setText("bottom");
		buttonGroup1.add(btnTabPlacementBottom);
		pnlStripe1.setBorder(new TitledBorder(lineBorder, "Tab Placement"));
		pnlStripe1.add(btnTabPlacementTop);
		pnlStripe1.add(btnTabPlacementBottom);

		// Font size choices in points. readPreferences can only select a stored size that equals
		// one of these Integers.
		for (Integer i : new Integer[] { 8, 10, 12, 14, 16, 18, 20 })
			cmbFontsize.addItem(i);
		pnlStripe2.setBorder(new TitledBorder(lineBorder, "Font Size"));
		pnlStripe2.add(new JLabel("Font Size"));
		pnlStripe2.add(cmbFontsize);

		lstPerspectives = gui.getFactory().givePerspectivesList();
		lstPerspectives.setName("AppearancePrefs.lstPerspectives");
		pnlStripe3.setLayout(new BorderLayout());
		pnlStripe3.setBorder(new TitledBorder(lineBorder, "Perspective"));
		JScrollPane pnlScroll2 = new JScrollPane(lstPerspectives,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pnlStripe3.add(pnlScroll2, BorderLayout.CENTER);

		lstLookAndFeels = gui.getFactory().giveLookAndFeelList();
		lstLookAndFeels.setName("AppearancePrefs.lstLookAndFeels");
		pnlStripe4.setLayout(new BorderLayout());
		pnlStripe4.setBorder(new TitledBorder(lineBorder, "Look and Feel"));
		JScrollPane pnlScroll3 = new JScrollPane(lstLookAndFeels,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pnlStripe4.add(pnlScroll3, BorderLayout.CENTER);

		// Tooltip display times in seconds, matching the "secs." label placed after the combo box.
		for (Integer i : new Integer[] { 4, 8, 12, 20, 60 })
			cmbTooltipTime.addItem(i);
		pnlStripe5.setBorder(new TitledBorder(lineBorder, "Mouse-over Tooltips"));
		pnlStripe5.add(new JLabel("Show for"));
		pnlStripe5.add(cmbTooltipTime);
		pnlStripe5.add(new JLabel("secs."));

		pnlStripe6.setBorder(new TitledBorder(lineBorder, "Science Goal Summary View"));
		pnlStripe6.setLayout(new BoxLayout(pnlStripe6, BoxLayout.Y_AXIS));
		pnlStripe6.add(new JLabel("When looking at a Science Goal, show ..."));
		btnScienceGoalSummaryTable.setText("a summary table");
		btnScienceGoalSummaryPages.setText("all its page editors");
		grpScienceGoalSummary.add(btnScienceGoalSummaryTable);
		grpScienceGoalSummary.add(btnScienceGoalSummaryPages);
		pnlStripe6.add(btnScienceGoalSummaryTable);
		pnlStripe6.add(btnScienceGoalSummaryPages);

		pnlStripe8.setBorder(new TitledBorder(lineBorder, "Text Forms"));
		pnlStripe8.setLayout(new BoxLayout(pnlStripe8, BoxLayout.PAGE_AXIS));
		pnlStripe8.add(new JLabel("When putting the cursor into a form field, ..."));
		// Here "off" means the field's text is selected when the field gets focus, and "on" means
		// the cursor is placed without selecting.
		btnFieldInsertOff.setText("select it (for easy overwriting)");
		btnFieldInsertOn.setText("don't select it (for easy inserting)");
		grpFieldInsert.add(btnFieldInsertOff);
		grpFieldInsert.add(btnFieldInsertOn);
		pnlStripe8.add(btnFieldInsertOff);
		pnlStripe8.add(btnFieldInsertOn);

		// Every cell fills its area and gets weight 1.0, so extra space is shared evenly. Rows 0
		// and 1 hold two stripes each, row 2 holds one stripe, and rows 3 and 4 each span both
		// columns.
		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;

		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 0;
		add(pnlStripe1, gridBagConstraints);
		gridBagConstraints.gridx = 1;
		add(pnlStripe2, gridBagConstraints);

		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridx = 0;
		add(pnlStripe5, gridBagConstraints);
		gridBagConstraints.gridx = 1;
		add(pnlStripe6, gridBagConstraints);

		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridx = 0;
		add(pnlStripe8, gridBagConstraints);

		// gridwidth stays 2 for the rest of the adds, so setting it again below only repeats the
		// value.
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 2;
		add(pnlStripe3, gridBagConstraints);

		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 2;
		add(pnlStripe4, gridBagConstraints);

	}

	@Override
	public void readPreferences(ObsToolUserPrefs prefs) {

		// set current selections
		btnTabPlacementTop.setSelected(prefs.getTabPlacement().equals(TabPlacementType.TOP));
		// Each pair of radio buttons is set explicitly from the stored value. The equals calls
		// require getTabPlacement to be non-null.
		btnTabPlacementBottom.setSelected(prefs.getTabPlacement().equals(TabPlacementType.BOTTOM));

		lstPerspectives.setSelectedValue(prefs.getPerspective(), true);
		lstLookAndFeels.setSelectedValue(prefs.getLookAndFeel(), true);
		// For a non-editable JComboBox, a value that is not one of its items leaves the previous
		// selection in place.
		cmbFontsize.setSelectedItem(prefs.getFontSize());
		cmbTooltipTime.setSelectedItem(prefs.getTooltipDismissDelay());

		btnScienceGoalSummaryPages.setSelected(prefs.getShowsAllWorkbookPagesAsSummary());
		// The two buttons are always set to opposite values, so exactly one in the group matches
		// the stored flag.
		btnScienceGoalSummaryTable.setSelected(!prefs.getShowsAllWorkbookPagesAsSummary());

		cmbEditorType.setSelectedItem(prefs.getDefaultEditorType());

		btnFieldInsertOn.setSelected(prefs.getFieldInsert());
		btnFieldInsertOff.setSelected(!prefs.getFieldInsert());

	}

	@Override
	public void writePreferences(ObsToolUserPrefs prefs) {

		// Anything other than "top" selected, including neither button selected, is saved as
		// BOTTOM.
		prefs.setTabPlacement(btnTabPlacementTop.isSelected() ? TabPlacementType.TOP : TabPlacementType.BOTTOM);
		// String.valueOf turns a missing selection into the text "null" rather than a null value.
		prefs.setPerspective(String.valueOf(lstPerspectives.getSelectedValue()));
		prefs.setLookAndFeel(String.valueOf(lstLookAndFeels.getSelectedValue()));
		// The casts hold because only Integers are added to these combo boxes. With no selection,
		// null is passed on.
		prefs.setFontSize((Integer) cmbFontsize.getSelectedItem());
		prefs.setTooltipDismissDelay((Integer) cmbTooltipTime.getSelectedItem());
		// These flags are read from the "pages" and "on" buttons. Their partner buttons only
		// matter through the ButtonGroup.
		prefs.setShowsAllWorkbookPagesAsSummary(btnScienceGoalSummaryPages.isSelected());
		prefs.setFieldInsert(btnFieldInsertOn.isSelected());
		// cmbEditorType is not added to the layout, so its selection is the one readPreferences
		// set, or null when the preferences name no editor type.
		prefs.setDefaultEditorType((DefaultEditorTypeType) cmbEditorType.getSelectedItem());

	}
}
