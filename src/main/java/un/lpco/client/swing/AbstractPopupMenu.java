/*
 * Shows a right-click style popup menu whose items are rebuilt from scratch for each trigger
 * event. Press, release and click events all go through checkPopup, because isPopupTrigger is true
 * on different events on different platforms.
 */
package un.lpco.client.swing;

import java.awt.ComponentOrientation;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public abstract class AbstractPopupMenu implements MouseListener 
{

	private JPopupMenu popupMenu;

	public AbstractPopupMenu() 
	{
		popupMenu = new JPopupMenu();
	}

	private void initPopupMenu(MouseEvent event) 
	{
		popupMenu.removeAll();
		addMenuItem(event, popupMenu);
	}
	/**
	 * Subclasses fill the popup for the given event. Adding nothing means no menu is shown.
	 */
	protected abstract void addMenuItem(MouseEvent event, JPopupMenu popup);

	private void checkPopup(MouseEvent e) 
	{
		if (showMenu(e)) 
		{
			final MouseEvent event = e;
			// Menu building and display run later on the event dispatch thread. The event is
			// captured in a final local so the Runnable can use it.
			SwingUtilities.invokeLater(new Runnable() 
			{
				public void run() 
				{
					initPopupMenu(event);
					if (popupMenu.getComponentCount() > 0) 
					{
						popupMenu.applyComponentOrientation(ComponentOrientation.getOrientation(JComponent.getDefaultLocale()));
						popupMenu.show(event.getComponent(), event.getX(), event.getY());
					}
				}
			});
		}
	}

	/**
	 * Overridable test for whether an event should open the menu.
	 */
	protected boolean showMenu(MouseEvent event) 
	{
		return event.isPopupTrigger();
	}

	public void mouseClicked(MouseEvent e) 
	{
		checkPopup(e);
	}

	public void mousePressed(MouseEvent e) 
	{
		checkPopup(e);
	}

	public void mouseReleased(MouseEvent e) 
	{
		checkPopup(e);
	}

	public void mouseEntered(MouseEvent e) 
	{

	}

	public void mouseExited(MouseEvent e) {

	}
}
