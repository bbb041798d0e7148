/*
 * Runs the shared back action first, then switches to the game screen.
 */
package game.slots;

import app.action.Action;
import game.org.AppState;

class ExitAction implements Action {

    public void execute() {
        SlotGame.backAction.execute();
        AppState.switchScreen( AppState.SCREEN_GAME );
    }
}
