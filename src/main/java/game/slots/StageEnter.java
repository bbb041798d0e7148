/*
 * Closes a submenu, copies its selected button's hint into the target item, then returns to the
 * submenu's parent through the base stage switch. For the sound menu, choice 1 starts playback
 * unless something is already playing, and choice 2 stops the player. Any other menu marks the
 * menu screen changed instead.
 */
package game.slots;

import app.action.Action;
import app.ui.ButtonItem;
import app.ui.Container;
import game.flow.BaseStage;
import game.org.AppState;

class StageEnter extends BaseStage implements Action {

    private Container menu;

    private ButtonItem target;

    public StageEnter(Container container, ButtonItem item) {
        super(container.parent);
        this.menu = container;
        this.target = item;
    }

    public void execute() {
        menu.close(true);
        target.hint = ((ButtonItem) menu.items[menu.selected]).hint;
        
        if (menu == SlotGame.soundMenu) {
            if (SlotGame.soundMenu.selected == 1) {
                if (!AppState.audioPlayer.isPlaying()) {
                    AppState.audioPlayer.play(AppState.SOUND_S);
                }
            } else if (SlotGame.soundMenu.selected == 2) {
                AppState.audioPlayer.stopPlayer();
            }
        } else {
            MenuScreen.changed = true;
        }

        super.execute();
    }
}
