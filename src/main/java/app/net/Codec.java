/*
 * Converts bytes to Base64 text and back. encode packs each group of three bytes into a 24-bit
 * number and writes it as four 6-bit alphabet indexes. decode gathers 6-bit values and writes out
 * a byte whenever eight bits are pending.
 */
package app.net;

/**
 * Base64 (RFC 4648) for the session part of the server URLs and answers.
 */
public class Codec {

  private static final String ALPHABET =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

  public static char[] encode(byte[] data) {
    // There are four characters for each started group of three bytes: one byte gives (1 + 2) / 3
    // * 4 = 4 characters, the last two of them '='.
    char[] out = new char[(data.length + 2) / 3 * 4];
    int o = 0;
    for (int i = 0; i < data.length; i += 3) {
      int n = (data[i] & 0xFF) << 16;
      if (i + 1 < data.length) n |= (data[i + 1] & 0xFF) << 8;
      if (i + 2 < data.length) n |= data[i + 2] & 0xFF;

      out[o++] = ALPHABET.charAt((n >> 18) & 63);
      out[o++] = ALPHABET.charAt((n >> 12) & 63);
      out[o++] = i + 1 < data.length ? ALPHABET.charAt((n >> 6) & 63) : '=';
      out[o++] = i + 2 < data.length ? ALPHABET.charAt(n & 63) : '=';
    }
    return out;
  }

  /** Padding is optional; characters outside the alphabet are skipped. */
  public static byte[] decode(String text) {
    // This is an upper bound on the decoded bytes; skipped characters and padding only shorten the
    // result, which is trimmed to length below.
    byte[] buffer = new byte[text.length() * 3 / 4];
    int length = 0;
    int bits = 0;
    int n = 0;
    for (int i = 0; i < text.length(); i++) {
      int value = ALPHABET.indexOf(text.charAt(i));
      if (value < 0) continue;

      // Keeping the low 24 bits is enough: at most 7 + 6 = 13 bits are ever pending before a byte
      // is written.
      n = ((n << 6) | value) & 0xFFFFFF;
      bits += 6;
      if (bits >= 8) {
        bits -= 8;
        buffer[length++] = (byte) (n >> bits);
      }
    }
    byte[] out = new byte[length];
    System.arraycopy(buffer, 0, out, 0, length);
    return out;
  }

}
