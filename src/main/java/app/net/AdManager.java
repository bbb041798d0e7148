/*
 * Runs one background worker thread that takes queued URL and handler pairs in first-in, first-out
 * order, performs each as an HTTP GET, and passes the reply body or an error text to the handler.
 * enqueue and stop wake the worker through this object's monitor, and the worker waits while the
 * queue is empty. Before sending, the query part of the URL is bit-complemented and run through
 * Codec.encode. The reply goes through extractSession, which decodes the text after the session
 * marker and complements it again. The cookie and game-session values live in static fields shared
 * by all instances and are sent with every later request.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class AdManager implements Runnable {

  /**
   * When true, run makes no request and, after OFFLINE_DELAY_MS, gives each handler its own
   * fallback() value as the response.
   */
  static public boolean offline = false;
  /**
   * Put in front of every error text passed to onError, both for bad status codes and for
   * exceptions.
   */
  static public String errorPrefix = "";

  /**
   * Volatile so the worker sees a stop() from another thread without taking the lock; it is
   * checked after each wait and again before a response is delivered.
   */
  private volatile boolean stopRequested = false;

  /**
   * Parallel queues: element i of urls belongs with element i of handlers, and both are changed
   * only while holding this object's lock.
   */
  private Vector urls;
  private Vector handlers;

  /**
   * Running totals; bytesSent counts the characters of the unscrambled URL only, and bytesReceived
   * counts the characters of the reply body, one per byte read.
   */
  public static int bytesSent = 0;
  public static int bytesReceived = 0;
  /**
   * Taken from the x-gamesession reply header only when the body holds a login-ok or
   * registration-ok marker, then sent as that header on each request.
   */
  public static String gameSession = null;
  /**
   * The first name=value pair from the last reply that carried Set-Cookie, sent back as the Cookie
   * header.
   */
  public static String cookie = null;

  /**
   * Numeric progress marker: 1 after enqueue, 2 while waiting, 3 after waking, and 4 to 15 for the
   * steps of fetch.
   */
  public static int state = 0;

  public static final String SESSION_KEY = "PHPsesionID=";

  /**
   * Shared buffer used by extractSession and created by the constructor, so an AdManager must
   * exist before extractSession is called.
   */
  public static StringBuffer scratch;

  static public int OFFLINE_DELAY_MS = 3000;

  /**
   * The thread starts last, after both queues exist, so the worker never sees them null.
   */
  public AdManager() {
    urls = new Vector();
    handlers = new Vector();
    scratch = new StringBuffer();

    new Thread(this).start(); 
  }

  /**
   * Appends to both queues under the lock, and notify wakes the worker if it is waiting.
   */
  public synchronized void enqueue(String url, ResponseHandler handler) 
    throws Exception
  {
    urls.addElement(url);
    handlers.addElement(handler);

    state = 1;

    notify();
  }

  /**
   * Only the removal of the head pair is done under the lock; the network call runs outside it, so
   * enqueue does not block while a request is in flight.
   */
  public void run() {
    while (!stopRequested) {
      String url;
      ResponseHandler handler;

      synchronized (this) {
	for (;;) {
	  if (urls.size() == 0) {
	    try {
	      state = 2;

	      // wait releases the lock; after waking, a stop request ends the thread, otherwise the
	      // loop checks the queue size again.
	      wait();

	      state = 3;
	    } catch (InterruptedException ie) {
	    }

	    if (stopRequested) {
	      return;
	    } else {
	      continue;
	    }
	  }

	  url = (String) urls.elementAt(0);
	  handler = (ResponseHandler) handlers.elementAt(0);
	  urls.removeElementAt(0);
	  handlers.removeElementAt(0);
	  break;
	}
      }

      // A null handler means the URL is dequeued and dropped without any request.
      if (handler != null) {
	if (!offline) {
	  fetch(url, handler);
	} else {
	  try {
	    // Offline replies never reach onError; each waits OFFLINE_DELAY_MS (3000 ms unless
	    // changed) before fallback() is delivered.
	    Thread.sleep(OFFLINE_DELAY_MS);
	  } catch (InterruptedException ie) {
	  }

          handler.onResponse(handler.fallback()); }
      }
    }
  }

  /**
   * Keeps everything up to and including the first '?', then complements each byte of the rest (~b
   * & 0xFF, so 0x61 becomes 0x9E), encodes it with Codec.encode, and appends it after SESSION_KEY
   * followed by "==". With no '?', indexOf gives -1 and queryIndex 0, so the whole URL is treated
   * as the query and the prefix is empty.
   */
  private static String scrambleUrl(String url) {
    int queryIndex = url.indexOf("?") + 1;
    String pre = url.substring(0, queryIndex);
    byte[] query = url.substring(queryIndex, url.length()).getBytes();

    for (int i = 0; i < query.length; i++) {
      query[i] = (byte) (~query[i] & 0xFF);
    }

    return pre + SESSION_KEY + new String(Codec.encode(query)) + "==";
  }
  
  /**
   * Returns text unchanged when SESSION_KEY is absent. Otherwise it collects the characters after
   * the marker up to the first '=' or the end, decodes them with Codec.decode, complements each
   * byte and turns them into a string with ByteText.decode. Any text before the marker or after
   * that '=' is dropped.
   */
  public static String extractSession(String text) {
    int sessionIndex = text.indexOf(SESSION_KEY);

    if (sessionIndex > -1) {
      scratch.setLength(0);

      int sessionStart = sessionIndex + SESSION_KEY.length();
      for (int i = sessionStart; i < text.length(); i++) {
	char ch = text.charAt(i);

	if (ch != '=') {
	  scratch.append(ch);
	} else {
	  break;
	}
      }

      byte[] session = Codec.decode(scratch.toString());
      for (int i = 0; i < session.length; i++) {
	session[i] = (byte) (~session[i] & 0xFF);
      }

      String result;
      try {
        result = ByteText.decode(session);
      } catch (UnsupportedEncodingException uee) {
	// handle but ignore
        result = new String(session);

	System.out.println("UnsupportedEncodingException: " +
	  uee.toString());
      }

      return result;
    }

    return text;
  }

  /**
   * Any exception or a status other than 200 becomes a single onError call. Both streams are
   * closed in finally before the handler runs. A response is delivered only if stop has not been
   * requested, while errors are delivered regardless.
   */
  private void fetch(String url, ResponseHandler handler) {
    HttpConnection conn = null;
    InputStream response = null;

    String error = null;
    boolean failed = false;
    String handled = null;

    try {
      state = 4;

      conn = (HttpConnection)Connector.open(scrambleUrl(url), Connector.READ_WRITE, true); 

      state = 5;

      // Counts the length of the original URL, not of the scrambled one that is actually sent.
      bytesSent += url.length();

      conn.setRequestMethod(HttpConnection.GET);
      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("Accept-Charset", "ISO-8859-1");

      if (cookie != null) {
	conn.setRequestProperty("Cookie", cookie);
      }

      if (gameSession != null) {
	conn.setRequestProperty("x-gamesession", gameSession);
      }

      // All request properties are set before this call, because a MIDP connection rejects
      // setRequestProperty once it is connected.
      response = conn.openInputStream();

      state = 6;

      int responseCode = conn.getResponseCode();

      state = 7;

      if (responseCode == HttpConnection.HTTP_OK) {
	String header = readSetCookie(conn);
	String session = readSessionHeader(conn);

        // getLength returns -1 when the length is unknown, so the buffer size is preset only for a
        // positive length.
        long len = conn.getLength();

	StringBuffer text;

	if (len > 0) {
          text = new StringBuffer((int) len);
	} else {
	  text = new StringBuffer();
	}

        int ch;

	state = 8;

        // Each byte is cast straight to a char, so the body is read one byte per character,
        // matching the ISO-8859-1 charset the request asks for.
        while ((ch = response.read()) != -1) {
	  state = 9;

          text.append((char) ch);
	}

        state = 10;

	bytesReceived += text.length();

	String output = text.toString();

	output = extractSession(output);

        handled = output;

	// On a login or registration marker, gameSession is replaced even if the header was absent and
	// session is null; the cookie is replaced only when a new one arrived.
	if (output.indexOf("~login-ok") > -1 || output.indexOf("~registration-ok") > -1) {
	  gameSession = session;
	}

	if (header != null) {
	  cookie = header;
	}
      } else {
        failed = true;
        error = errorPrefix + Integer.toString(responseCode) + " " + conn.getResponseMessage();
      }
    } catch (Exception e) {
      failed = true;
      error = errorPrefix + e.toString();
    } finally {
      if (response != null) {
	try {
	  state = 11;
	  response.close();
	} catch (IOException ioe) {
	}
      }
      if (conn != null) {
	try {
	  state = 12;
	  conn.close();
	} catch (IOException ioe) {
	}
      }
    }

    state = 13;
    
    // Handler calls sit outside the try, so an exception thrown by a handler is not caught here or
    // in run.
    if (failed) {
      handler.onError(error);
    } else {
      if (!stopRequested) {
	state = 14;
        handler.onResponse(handled);
	state = 15;
      }
    }
  }

  /**
   * Joins every header whose key starts with set-cookie, in any case, using "; ", then keeps only
   * the text before the first ';'. For example, "a=1; path=/" and "b=2" become "a=1; path=/; b=2"
   * and then "a=1". Returns null if there is no such header.
   */
  private String readSetCookie(HttpConnection conn) throws IOException {
    String set = "";
    String header = null;

    String key;
    for (int i = 0; (key = conn.getHeaderFieldKey(i)) != null; i++) {
      key = key.toLowerCase();

      if (key.startsWith("set-cookie")) {
	String value = conn.getHeaderField(i);

	if (set.length() > 0) {
	  set += "; ";
	}

	set += value;
      }
    }

    if (set.length() > 0) {
      int semic = set.indexOf(";");
      if (semic > -1) {
        set = set.substring(0, semic);
      }

      header = set;
    }

    return header;
  }

  /**
   * Returns the first header whose key starts with x-gamesession in any case, or null if there is
   * none.
   */
  private String readSessionHeader(HttpConnection conn) throws IOException {
    String session = null;

    String key;
    for (int i = 0; (key = conn.getHeaderFieldKey(i)) != null; i++) {
      if (key.toLowerCase().startsWith("x-gamesession")) {
	session = conn.getHeaderField(i);
	break;
      }
    }

    return session;
  }

  /**
   * The flag is set before notify so a waiting worker wakes up and returns; a request already in
   * progress still finishes, and its response is dropped.
   */
  public void stop() {
    stopRequested = true;

    synchronized (this) {
      notify();
    }
  }

} // AdManager
