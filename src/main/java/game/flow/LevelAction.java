package game.flow;

import app.action.Action;
import app.ui.Container;
import game.org.AppState;
import game.slots.SlotGame;

public class LevelAction implements Action
{
    Action action;
    int section = 0;
    

    public LevelAction( Container container, int section )
    {
        action = new BaseStage( container );
        this.section = section;
    }

    public void execute()
    {
        // Shows the message pair for this section and runs the stage transition as its follow-up
        // action.
        SlotGame.showMessage( AppState.HELP_SECTIONS[section][0], AppState.HELP_SECTIONS[section][1], false, action );
        SlotGame.rightSlot.index = AppState.BUTTON_BACK;
    }
}
