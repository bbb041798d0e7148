package game.flow;

import app.action.Action;
import app.ui.Container;
import game.org.AppState;
import game.slots.SlotGame;

public class LevelAction implements Action
{
    Action action;
    int level = 0;
    

    public LevelAction( Container container, int level )
    {
        action = new BaseStage( container );
        this.level = level;
    }

    public void execute()
    {
        // Shows the message pair for this level and runs the stage transition as its follow-up
        // action.
        SlotGame.showMessage( AppState.HELP_SECTIONS[level][0], AppState.HELP_SECTIONS[level][1], false, action );
        SlotGame.rightSlot.index = AppState.BUTTON_BACK;
    }
}
