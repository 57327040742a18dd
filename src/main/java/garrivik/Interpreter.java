package garrivik;

/**
 * Holds the state of the match; ActionPanel ignores the buttons while it is 17.
 */
public class Interpreter {
  int state = 0;

  public int getState() {
    return state;
  }
}
