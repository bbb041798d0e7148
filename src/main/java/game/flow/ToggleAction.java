package game.flow;

import app.action.Action;
import game.org.AppState;
import game.slots.SlotGame;

public class ToggleAction implements Action
{
    // FIELDS
    private int value;

    // CONSTRUCTORS
    public ToggleAction( int state_value )
    {
        this.value = state_value;
    }

    // METHODS
    public void execute()
    {
        AppState.switchScreen( value );

        // Going to screen 2 clears bet state 1.
        if( value == 2 && SlotGame.betItem.index == 1 )
        {
            SlotGame.betItem.index = 0;
        }
    }
}
