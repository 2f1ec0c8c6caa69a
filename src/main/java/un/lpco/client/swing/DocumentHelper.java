package un.lpco.client.swing;

import so.kernel.core.DataSet;
import so.kernel.core.Operation;
import so.kernel.core.search.ResultItem;

/**
 * Helper that is used to retrieve required infos to create operation popup
 * menu.
 * 
 * @see OperationPopupMenu
 * 
 */

public interface DocumentHelper {
    /**
     * @return document keys of the given row, or null if there are none.
     */
    DataSet getKeys(int row);

    /**
     * @return the document class of the given row.
     */
    String getDocumentClass(int row);

    /**
     * @return result item that generate the operation.
     */
    ResultItem getResultItem(int row);

    /**
     * @return true if the specified operation can be performed on the document
     */
    boolean hasAccess(int row, Operation op);

    /** Called when an operation may have updated the document */
    void refresh();
}
