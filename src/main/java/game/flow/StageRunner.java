/*
 * Runs a stage switch to whatever container the public stage field holds at execution time.
 */
package game.flow;

import app.action.Action;
import app.ui.Container;

public class StageRunner implements Action
{
    // FIELDS
    public Container stage;

    // METHODS
    public void execute()
    {
        new BaseStage( stage ).execute();
    }
}
