package game.slots;

import app.action.Action;

class ResumeCheck implements Action {

    public void execute() {
        // When the Lines value already equals the chosen pay-line count, nothing changes and only
        // the options menu is reopened.
        if (SlotGame.linesItem.hint.equals("" + SlotGame.payLinesMenu.selected)) {
            SlotGame.activeSet = SlotGame.optionsMenu;
        } else {
            SlotGame.setLineCount(SlotGame.payLinesMenu.selected);
            MenuScreen.changed = true;
        }
    }
}
