/*
 * Deletes one character from the active set's selected item, but only when that item is flagged
 * editable.
 */
package game.slots;

import app.action.Action;
import app.ui.TextEditor;

class SlotTick implements Action {

    public void execute() {
        if( SlotGame.activeSet.items[SlotGame.activeSet.selected].editable ){
            ((TextEditor)SlotGame.activeSet.items[SlotGame.activeSet.selected]).deleteChar();
        }
    }
}
