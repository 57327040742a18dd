package garrivik;

import java.awt.Color;

/**
 * Colours shared by the panels.
 */
public class Colors {
  static final Color panelBackground = new Color(76, 82, 119);
  static final Color borderColor = new Color(94, 101, 147);
}
