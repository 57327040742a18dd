package garrivik;

/**
 * What the active player has already done this turn; read by ActionPanel to enable its buttons.
 */
public class PlayerFlags {
  boolean hasBlitzed = false;
  boolean hasHandedOff = false;
  boolean hasPassed = false;
  boolean hasFouled = false;
}
