/*
 * Serves as the MIDlet entry point and drives the frame loop. The constructor wires AppState to
 * this MIDlet, its Display and a new GameCanvas. startApp does one-time setup guarded by
 * AppState.started and then calls run. run waits out AppState.frameDelay, checks the session
 * timeout, requests a repaint and queues itself again with callSerially. A negative frameDelay, as
 * set by AppState.exitGame, ends the loop.
 */
package game.org;

import app.net.AdManager;
import app.net.AudioPlayer;
import app.ui.BaseScreen;
import app.ui.GameCanvas;
import app.ui.Layout;
import game.GameResources;
import game.slots.SlotGame;
import game.slots.SplashScreen;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Tomb Raider main MIDlet class.
 */
public class SP_TombRaider extends MIDlet implements Runnable {
    
    protected Thread thread;
    
    public SP_TombRaider() {
        AppState.midlet = this;
        AppState.display = Display.getDisplay(this);
        
        // Creates four slots, indexed by the AppState.SCREEN_* values.
        GameCanvas.screens = new BaseScreen[4];
        AdManager.offline = true;
        AppState.soundEnabled = false;
        AppState.gameCanvas = new GameCanvas(this);
    }
    
    public void startApp() {
        if (!AppState.started) {
            AppState.started = true;
            AppState.adManager = new AdManager();
            
            GameResources.configureTables();
            
            String propertyValue;
            if ((propertyValue = getAppProperty("keyReleased")) != null && propertyValue.equals("0")) {
                GameCanvas.autoReleaseSoftKeys = true;
            }
            
            AppState.audioPlayer = new AudioPlayer();
            
            GameCanvas.directPaint = AppState.gameCanvas.isDoubleBuffered();
            
            if (!GameCanvas.directPaint) {
                Layout.buffer = Image.createImage(Layout.width, Layout.height);
                Layout.graphics = Layout.buffer.getGraphics();
            }
            
            // The splash screen has to be stored in its slot first, because switchScreen executes
            // screens[SCREEN_SPLASH].
            GameCanvas.screens[AppState.SCREEN_SPLASH] = new SplashScreen();
            AppState.switchScreen(AppState.SCREEN_SPLASH);
            
            AppState.display.setCurrent(AppState.gameCanvas);
            // Overrides the 150 ms default that switchScreen just set, so the splash screen runs
            // with a 1 ms delay.
            AppState.setFrameDelay(1);
            this.run();
        }
    }
    
    public void pauseApp() {
    }
    
    public void destroyApp(boolean unconditional) {
    }

    public void run()
    {
        if(AppState.frameDelay < 0)
            return;

         // Polls with 1 ms sleeps until more than frameDelay ms have passed since the last frame.
         // With a delay of 150 and a previous frame at 1000, it leaves once the clock reads 1151.
         while ((AppState.lastFrameTime + AppState.frameDelay) >= System.currentTimeMillis()) {
                 try {
                     Thread.sleep(1);
                 } catch (InterruptedException e) {}
         }
         AppState.lastFrameTime = System.currentTimeMillis();
         
         // A sessionStartTime of 0 disables the check. Resetting it to 0 makes the timeout fire
         // only once for each session start.
         if ((0L < AppState.sessionStartTime) && ((System.currentTimeMillis()-AppState.sessionStartTime) > AppState.SESSION_TIMEOUT_MS)) {
                 AppState.sessionStartTime = 0L;
                 SlotGame.enableItems();
                 SlotGame.menuPanel.clear();
                 if(GameCanvas.currentScreen == AppState.SCREEN_GAME) {
                         SlotGame.showMessage("", AppState.SESSION_TIMEOUT_MESSAGE, true, null);
                 }
                 Layout.dirty = true;
         }
         
         AppState.gameCanvas.repaint();
         // Queues this run on the event thread after pending paints, which continues the loop
         // without a separate thread.
         AppState.display.callSerially(this);
    }
}
