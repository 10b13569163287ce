/*
 * Business object for dependencies between units, whose new instances start with a zero-second
 * delay and margin and an initialised expression.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.UnitDependenciesT;
import alma.obsprep.bo.obsproject.data.UnitDependenciesData;
import alma.valuetypes.Time;

public class UnitDependencies extends UnitDependenciesData {

	public UnitDependencies(UnitDependenciesT model) {
		super(model);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		setDelay(Time.createTimeSec(0.0));
		getExpression();
		setMargin(Time.createTimeSec(0.0));
	}
}
