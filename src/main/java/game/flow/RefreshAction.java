/*
 * Ends the application by calling AppState.exitGame when executed.
 */
package game.flow;

import app.action.Action;
import game.org.AppState;

public class RefreshAction implements Action
{

    // METHODS
    public void execute()
    {
        AppState.exitGame();
    }
}
