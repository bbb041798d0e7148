package game.flow;

import app.action.Action;
import game.org.AppState;
import game.slots.SlotGame;

public class ToggleAction implements Action
{
    // FIELDS
    private int screen;

    // CONSTRUCTORS
    public ToggleAction( int screen )
    {
        this.screen = screen;
    }

    // METHODS
    public void execute()
    {
        AppState.switchScreen( screen );

        // Going to the game screen turns "New Game" into "Resume game".
        if( screen == AppState.SCREEN_GAME && SlotGame.newGameItem.index == AppState.ITEM_NEW_GAME )
        {
            SlotGame.newGameItem.index = AppState.ITEM_RESUME_GAME;
        }
    }
}
