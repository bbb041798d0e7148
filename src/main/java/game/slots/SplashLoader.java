/*
 * Closes a submenu, copies its selected button's number into the target item's hint and marks the
 * menu screen changed, then runs the base stage switch.
 */
package game.slots;

import app.action.Action;
import app.ui.ButtonItem;
import app.ui.Container;
import game.flow.BaseStage;

class SplashLoader extends BaseStage implements Action {

    private Container menu;

    private ButtonItem target;

    public SplashLoader(Container container, ButtonItem item) {
        // The stage target is the submenu's parent, so closing returns to the menu that opened it.
        super(container.parent);
        this.menu = container;
        this.target = item;
    }

    public void execute() {
        menu.close(true);
        target.hint = ((ButtonItem) menu.items[menu.selected]).number;
        MenuScreen.changed = true;
        
        super.execute();
    }
}
