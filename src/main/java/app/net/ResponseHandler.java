package app.net;

/**
 * Receives the answer to a request that AdManager sent.
 */
public interface ResponseHandler {

  /**
   * MenuScreen only stores the text here and reads it on its next paint.
   */
  public void onResponse(String text);

  public void onError(String error);

  /** The answer to use when no server is asked (AdManager.offline). */
  public String fallback();

}
