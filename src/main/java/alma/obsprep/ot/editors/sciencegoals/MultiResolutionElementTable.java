package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.ot.gui.factory.Table;

/**
 * The table of a science goal's resolution elements, which keeps its own cell backgrounds.
 */
public class MultiResolutionElementTable extends Table {
}
