/*
 * Starts the program by building the Game window, centering it on the screen and showing it.
 */
package garrivik;

import java.awt.Dimension;
import java.awt.Toolkit;


public class Garrivik {

  boolean packFrame = false;

  public Garrivik(String[] argarray)
  {
    Game frame = new Game(argarray);
    // Always false, so the frame keeps the size Game gave it and is only validated.
    if (packFrame) {
      frame.pack();
    } else {
      frame.validate();
    }
    Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // Clamped to the screen so the centering offsets below never go negative.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2,
        (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }


  public static void main(String[] argarray)
  {
    new Garrivik(argarray);
  }

}
