package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.ot.project.ProjectTree;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The two views of the project side by side in tabs: the proposal (Phase 1) and the program
 * (Phase 2) tree.
 */
public class ProjectTreePanels extends JTabbedPane {

	/**
	 * The two trees are built the same way except for this flag.
	 */
	private final ProjectTree phase1Tree = new ProjectTree(true);
	private final ProjectTree phase2Tree = new ProjectTree(false);

	public ProjectTreePanels() {
		// Proposal is added first, so it is the tab shown at start.
		addTab("Proposal", new JScrollPane(phase1Tree));
		addTab("Program", new JScrollPane(phase2Tree));
	}

	public ProjectTree getPhase1Tree() {
		return phase1Tree;
	}

	public ProjectTree getPhase2Tree() {
		return phase2Tree;
	}
}
