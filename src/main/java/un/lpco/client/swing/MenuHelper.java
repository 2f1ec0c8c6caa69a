package un.lpco.client.swing;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

/**
 * Interface for objects that can update a specific JMenuItem relatively to a
 * MouseEvent
 * 
 */

public interface MenuHelper {
	/**
	 * Called by ItemPopupMenu this method returns <code>true</code> if
	 * the element needs to be displayed in the context menu
	 */
	boolean addMenuItem(MouseEvent event, JMenuItem item, int ID);
}
