package app.net;

import java.io.UnsupportedEncodingException;

/**
 * Turns the bytes of a server text back into a String.
 */
public class ByteText {

  /**
   * Reads the bytes as UTF-8; the exception comes only where that charset is unsupported.
   */
  public static String decode(byte[] bytes) throws UnsupportedEncodingException {
    return new String(bytes, "UTF-8");
  }

}
