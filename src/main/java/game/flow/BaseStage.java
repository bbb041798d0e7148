/*
 * Switches the slot UI to the given container. Targeting the menu panel locks rows, makes it the
 * controller's stage and clears the right soft key's action, while any other target unlocks rows.
 * The help menu also clears that action, and mode 0 disables three option items. The container
 * then becomes the active set, menu state is updated and the game instance is re-run.
 */
package game.flow;

import app.action.Action;
import app.ui.Container;
import game.slots.MenuScreen;
import game.slots.SlotGame;

public class BaseStage implements Action {
    
    // FIELDS
    protected Container container;

    // CONSTRUCTORS
    public BaseStage( Container container )
    {
        this.container = container;
    }
    
    // METHODS
    public void execute()
    {
        if( container == SlotGame.menuPanel )
        {
            SlotGame.rowsLocked = true;
            SlotGame.controller.stage = SlotGame.menuPanel;
            SlotGame.rightSlot.action = null;
        }
        else
        {
            SlotGame.rowsLocked = false;
        }
        
        if( container == SlotGame.helpMenu )
        {
            SlotGame.rightSlot.action = null;
        }
        
        // Mode 0 disables the Lines, Coins and Denomination items.
        if( MenuScreen.mode == 0 )
        {
            SlotGame.linesItem.enabled = false;
            SlotGame.coinsItem.enabled = false;
            SlotGame.stakeItem.enabled = false;
        }
            
        SlotGame.activeSet = container;
        SlotGame.updateMenuState( container );
        SlotGame.instance.execute();
    }
}
