/*
 * Loads a set of sound resources into realized MMAPI players, indexed as in the array given to
 * load, and plays at most one at a time. playLooped stops the current player before starting the
 * next one. This object listens to its own players and rewinds one to the start when it stops or
 * ends, so the next start plays from the beginning. current and loopCount are guarded by this
 * object's lock because caller threads and listener callbacks both change them.
 */
package app.net;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class AudioPlayer implements PlayerListener {
  private Player[] players = null;
  private String[] sources;
  private Player current = null;
  private int loopCount = -1;

  // JSR-135's event for a player stopped at its stop time; MicroEmulator's media API lacks it
  private static final String STOPPED_AT_TIME = "stoppedAtTime";

  private static final String[][] mimeTypes = {
    { ".mid", "audio/midi"       },
    { ".mp3", "audio/mpeg"       },
    { ".wav", "audio/x-wav"      },
    { ".xwav","audio/wav"        },
    { ".au",  "audio/basic"      },
    { ".ton", "audio/x-tone-seq" },
  };

  /**
   * The first suffix that matches wins, and a name with no listed suffix gets the first row's
   * type, audio/midi.
   */
  private static String mimeFor(String filename) {
    for (int i = 0; i < mimeTypes.length; i++) {
      if (filename.endsWith(mimeTypes[i][0])) {
        return mimeTypes[i][1];
      }
    }
    // default
    return mimeTypes[0][1];
  }

  public boolean isLoaded() {
    return players != null;
  }

  /**
   * Each sound loads on its own; one that fails, including a missing resource, leaves a null slot,
   * and starting that slot plays nothing.
   */
  public void load(String[] sounds) {
    sources = sounds;
    players = new Player[sources.length];

    for (int i = 0; i < sounds.length; i++) {
      try {
	players[i] = Manager.createPlayer(getClass().getResourceAsStream(sources[i]), mimeFor(sources[i]));
	players[i].addPlayerListener(this);
	players[i].realize();
      } catch (Exception e) {
	System.out.println("MediaException: " + e.toString());
	players[i] = null;
      }
    }
  }

  /**
   * Closes every loaded player and sets players to null, so isLoaded is false until load runs
   * again.
   */
  public void release() {
    if (players == null) return;

    for (int i = 0; i < players.length; i++) {
      if (players[i] != null) {
	players[i].removePlayerListener(this);
	players[i].close(); players[i] = null;
      }
    }
    players = null;
  }

  public void play(int index) {
    playLooped(index, 1);
  }

  /**
   * Stays true for an endless loop until stopPlayer runs, and for a finite play until END_OF_MEDIA
   * arrives.
   */
  public boolean isPlaying() {
    return current != null;
  }

  /**
   * Does nothing before load. A loop count below 1 becomes -1, which MMAPI treats as looping
   * forever, so 0 plays endlessly; play passes 1.
   */
  public void playLooped(int index, int loops) {
    if (players == null) return;

    synchronized (this) {
      if (current != null){
	stopPlayer();
      }

      if (loops < 1) loops = -1;

      startPlayer(index, loops);
    }
  }

  /**
   * A bad index or a start failure is caught and leaves current null.
   */
  private void startPlayer(int index, int loops) {
    synchronized (this) {
      try {
	current = players[index];

	if (current != null){
	  loopCount = loops;
	  current.setLoopCount(loops);
	  current.start();
	}
      } catch (Exception e) {
	System.out.println("startPlayer error: " + e.toString());
	current = null;
      }
    }
  }

  public void stopPlayer() {
    if (current != null) {
      synchronized (this) {
	try {
	  current.stop();
	} catch (Exception e) {
	}

	current = null;
	loopCount = -1;
      }
    }
  }

  /**
   * Events are compared by reference with the constants. END_OF_MEDIA clears current and rewinds
   * only for a finite loop count, so an endless player stays current.
   */
  public void playerUpdate(Player player, String event, Object data) {
    synchronized (this) {
      if (event == PlayerListener.END_OF_MEDIA) {
	if (loopCount != -1){
	  current = null;
	  loopCount = -1;
	  try {
	    player.setMediaTime(0L);
	  } catch(Exception e) {
	  }
	}
      } else if (event == PlayerListener.STOPPED || event == STOPPED_AT_TIME) {
	try {
	  player.setMediaTime(0L);
	} catch(Exception e) {
	} 
      }
    }
  }

}
