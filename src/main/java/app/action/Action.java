package app.action;

/**
 * Something that a menu entry, a soft key or a message runs.
 */
public interface Action {

  /**
   * Takes no input and returns nothing; any state it needs, the action holds itself.
   */
  public void execute();

}
