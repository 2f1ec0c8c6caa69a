package un.lpco.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.lpco.C_Lpco;

/**
 * A rule used to govern the permissible usages on the License object.
 */
public class R_Usage extends Rule implements C_Lpco
{
	/**
	 * Checks the usage checkboxes: at least one must be ticked, and ticking "Other" requires a
	 * description.
	 */
	public void apply(KernelEvent e)
	{
		// Get the dataField
		DataField d = e.getDataField();
		
		// Declare the dataSet
		DataSet ds;
		
		// If the e.getDataField() returns an enabled and not null field 
		// and the field is not empty, use the found dataField's parent
		if (d != null && d.isEnabled() && d.getContent() != null && !"".equals(d.getContent()))
			ds = d.getParent();
		
		// Otherwise, use the LIC dataset of the event's dataset
		else
			ds = e.getDataSet().ds("LIC");
		
		// Get content values of all usages
		Boolean selected_con = ds.de("USE_CON").getBoolean(false);
		// A flag with no content counts as not selected.
		Boolean selected_pro = ds.de("USE_PRO").getBoolean(false);
		Boolean selected_sal = ds.de("USE_SAL").getBoolean(false);
		Boolean selected_sow = ds.de("USE_SOW").getBoolean(false);
		Boolean selected_oth = ds.de("USE_OTH").getBoolean(false);
		
		// If "Other" is selected and "Other description" is blank, set an error message
		if (selected_oth && ds.de("USE_DSC").getString("").equals(""))
		{
			setError(ds.de("USE_DSC"), lng("Please enter other usage"), e);
		}

		// If "Other" is NOT selected, clear "Other description"			
		if (!selected_oth)
		{
			// Clearing the messages as well removes a "Please enter other usage" error left over
			// from an earlier run.
			ds.de("USE_DSC").tryToSetContentNull();
			ds.de("USE_DSC").clearMessages(e);
		}
		
		// Group all usage fields as the destination of the error
		MessageDestination md = getList(new MessageDestination[]{
			ds.de("USE_CON"),
			ds.de("USE_PRO"),
			ds.de("USE_SAL"),
			ds.de("USE_OTH"),
			ds.de("USE_SOW")});
		
		// If no usage is selected, set an error message
		if (!selected_con && !selected_pro && !selected_sal && !selected_sow && !selected_oth)
		{
			// The error goes to all five checkboxes together, so ticking any one of them can clear
			// it.
			setError(md, lng("Usage required"), e);
		}
		
	}

	private static String lng(String property){
		return IntlObj.createMessage("un.asylpco",property);
		}
}
