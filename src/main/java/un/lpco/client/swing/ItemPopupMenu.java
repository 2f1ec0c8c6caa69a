/*
 * Builds a popup from a fixed array of menu items and asks the helper on each click which of them
 * to show.
 */
package un.lpco.client.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A menu which contain a list of MenuItem displayed by a Popup Menu.
 * 
 */

public class ItemPopupMenu extends AbstractPopupMenu {
    private JMenuItem[] items;
    private MenuHelper helper;

    public ItemPopupMenu(MenuHelper helper, JMenuItem[] items) {
        this.items = items;
        this.helper = helper;
    }
    
    protected void addMenuItem(MouseEvent event, JPopupMenu menu) {
        for (int cpt = 0; cpt < items.length; ++cpt) {
            // The item's array index is passed as its ID, so the helper must rely on the order of
            // the array given to the constructor.
            if (helper.addMenuItem(event, items[cpt], cpt)) {
                menu.add(items[cpt]);
            }
        }
    }

    protected boolean showMenu(MouseEvent e) {
        // The menu opens only if the base check passes and the clicked component is enabled; the
        // event source must be a Component.
        return super.showMenu(e) && ((Component)e.getSource()).isEnabled();
    }
}
