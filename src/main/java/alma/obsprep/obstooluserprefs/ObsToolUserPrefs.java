package alma.obsprep.obstooluserprefs;

import alma.obsprep.obstooluserprefs.types.DefaultEditorTypeType;
import alma.obsprep.obstooluserprefs.types.TabPlacementType;

/**
 * Castor binding of the user's preferences file. A new instance holds the defaults, which stay
 * for every setting the file does not name.
 */
public class ObsToolUserPrefs {

	/**
	 * Only TOP and BOTTOM exist. takeEffect turns anything but TOP, null included, into
	 * JTabbedPane.BOTTOM.
	 */
	private TabPlacementType tabPlacement = TabPlacementType.TOP;

	/** the title of the project tree shown first */
	private String perspective = "Proposal";

	/** the name of a look and feel installed in Swing */
	private String lookAndFeel = "Metal";

	/**
	 * takeEffect derives both project trees' fonts to this point size.
	 */
	private int fontSize = 12;

	/** seconds */
	private int tooltipDismissDelay = 4;

	/**
	 * Reads false when the file does not name it; fieldInsert does the same.
	 */
	private boolean showsAllWorkbookPagesAsSummary;

	/** true: putting the cursor into a form field does not select its text */
	private boolean fieldInsert;

	/**
	 * Null until set; no default kind of editor is chosen here.
	 */
	private DefaultEditorTypeType defaultEditorType;

	public TabPlacementType getTabPlacement() {
		return tabPlacement;
	}

	public void setTabPlacement(TabPlacementType tabPlacement) {
		this.tabPlacement = tabPlacement;
	}

	public String getPerspective() {
		return perspective;
	}

	public void setPerspective(String perspective) {
		this.perspective = perspective;
	}

	public String getLookAndFeel() {
		return lookAndFeel;
	}

	public void setLookAndFeel(String lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
	}

	public int getFontSize() {
		return fontSize;
	}

	/**
	 * No range check; takeEffect uses the value as given.
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getTooltipDismissDelay() {
		return tooltipDismissDelay;
	}

	/**
	 * takeEffect multiplies by 1000, so 4 gives 4000 ms.
	 */
	public void setTooltipDismissDelay(int tooltipDismissDelay) {
		this.tooltipDismissDelay = tooltipDismissDelay;
	}

	public boolean getShowsAllWorkbookPagesAsSummary() {
		return showsAllWorkbookPagesAsSummary;
	}

	public void setShowsAllWorkbookPagesAsSummary(boolean showsAllWorkbookPagesAsSummary) {
		this.showsAllWorkbookPagesAsSummary = showsAllWorkbookPagesAsSummary;
	}

	public boolean getFieldInsert() {
		return fieldInsert;
	}

	public void setFieldInsert(boolean fieldInsert) {
		this.fieldInsert = fieldInsert;
	}

	public DefaultEditorTypeType getDefaultEditorType() {
		return defaultEditorType;
	}

	public void setDefaultEditorType(DefaultEditorTypeType defaultEditorType) {
		this.defaultEditorType = defaultEditorType;
	}
}
