/*
 * Asks the server to print a licence by sending its number and year through middle event 1074.
 * perform reads NBR and YER from LIC into the shared fields that do_report then reads, so
 * do_report depends on perform having run first. The constructor enables multithreaded execution
 * and registers the document's DO_CLOSE_DOCUMENT event as a wait event.
 */
package un.lpco.client.rules;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.lpco.C_Lpco;
import un.lpco.D_Lpco;

public class R_PrintLpco extends AsynchronousRule implements C_Lpco {
	private KDocument mydoc;
	/**
	 * These fields are set in perform and read in do_report.
	 */
	DataField licenceNumber;
	DataField licenceYear;
	DataField instanceID;

	public R_PrintLpco(KDocument mydoc) {
		this.mydoc = mydoc;
		supportMultiThread(true);
		addWaitEvent(mydoc, KernelEventConstants.DO_CLOSE_DOCUMENT);
	}

	public void perform(KernelEvent e) {
		if (mydoc instanceof D_Lpco) {
			D_Lpco repDocument = (D_Lpco) mydoc;
			licenceNumber = repDocument.ds("LIC").de("NBR");
			licenceYear = repDocument.ds("LIC").de("YER");
			// Both values must be non-empty; if either is missing, an error dialog is shown and no
			// server call is made.
			if ("".equals(licenceNumber.getString("")) || "".equals(licenceYear.getString(""))) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Lpco registration number and year required"), lng("System Error Message"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			do_report();
		}
	}

	private String getstringDate(Date date) {
		DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy", Locale.US);
		return dateFormat.format(date);
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asylpco", property);
	}

	void do_report() {
		DataSet source = new DataSet();
		source.add("NBR").tryToSetContent(licenceNumber.getString(""));
		source.add("YER").tryToSetContent(licenceYear.getString(""));
		// Only an exception or a null result produces a message; on success nothing more is done
		// on the client.
		TransactionEvent te = mydoc.applyMiddleEvent(1074, source);
		if (te.getException() != null || te.getResult() == null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("There was problem in printing this documnet! Please, contact systems administrator"), lng("System Error Message"), JOptionPane.ERROR_MESSAGE);
		} else {
			return;
		}
	}
}
