// Stand-in for the desktop framework's search result (so.kernel.core.search.ResultItem): one stored document as found.
package so.kernel.core.search;

import so.kernel.core.DataSet;

public class ResultItem {
	private final int id;
	private final String documentClass;
	private final String status;
	private final DataSet document;

	public ResultItem(int id, String documentClass, String status, DataSet document) {
		this.id = id;
		this.documentClass = documentClass;
		this.status = status;
		this.document = document;
	}

	/** The document as found: the data listed for it. */
	public DataSet getDocument() {
		return document;
	}

	public int getId() {
		return id;
	}

	public String getDocumentClass() {
		return documentClass;
	}

	public String getStatus() {
		return status;
	}
}
