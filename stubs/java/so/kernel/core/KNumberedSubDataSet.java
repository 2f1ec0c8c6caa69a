// Stand-in for the desktop framework's numbered row set (so.kernel.core.KNumberedSubDataSet).
package so.kernel.core;

public class KNumberedSubDataSet extends SubDataSet {
	public KNumberedSubDataSet(String name, DataSet parent, Class<? extends DataSet> itemClass) {
		super(name, parent, itemClass);
	}
}
