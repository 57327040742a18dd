/*
 * Starts the program with the two sample pages and checks that the board holds both rosters and
 * that the action bar shows its seven buttons. It then checks that a page which cannot be read is
 * skipped. The page paths are relative to the working directory, and each test's frames are
 * disposed after it.
 */
package garrivik;

import static org.junit.Assert.*;

import java.awt.Frame;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class GameTest {

  static final String HOME = "src/test/resources/home.html";
  static final String AWAY = "src/test/resources/away.html";

  @After
  public void closeFrames() {
    for (Frame f : Frame.getFrames())
      f.dispose();
  }

  /**
   * main does not return its window, so the showing Game is found among the open frames.
   */
  static Game shownGame() {
    for (Frame f : Frame.getFrames())
      if (f instanceof Game && f.isShowing())
        return (Game) f;
    return null;
  }

  @Test
  public void startShowsBothRostersAndTheActionPanel() throws Exception {
    Garrivik.main(new String[] {HOME, AWAY});
    Game game = shownGame();
    assertNotNull(game);
    ListModel model = game.board.getModel();
    assertEquals(10 + 11, model.getSize());
    assertEquals("Grishnak", ((Player) model.getElementAt(0)).playerName);
    // Index 9, the tenth home player, is #12, so home numbers follow the page's slots; the eleven
    // away players run from 101 to 111.
    assertEquals(12, ((Player) model.getElementAt(9)).rosterNumber);
    assertEquals("Lindir", ((Player) model.getElementAt(10)).playerName);
    assertEquals(101, ((Player) model.getElementAt(10)).rosterNumber);
    assertEquals(111, ((Player) model.getElementAt(20)).rosterNumber);
    ActionPanel panel = (ActionPanel) SwingUtilities.getAncestorOfClass(ActionPanel.class,
        ActionPanelTest.buttons(game)[0]);
    assertTrue(panel.isShowing());
    assertEquals(7, ActionPanelTest.buttons(game).length);
  }

  @Test
  public void anUnreadablePageIsSkippedAndTheOthersLoad() {
    Game game = new Game(new String[] {"no-such-page.html", AWAY});
    ListModel model = game.board.getModel();
    // The away page keeps its place as the second team.
    assertEquals(11, model.getSize());
    // The offset depends on the argument's position, not on how many pages loaded, so the away
    // page still starts at 101.
    assertEquals(101, ((Player) model.getElementAt(0)).rosterNumber);
  }
}
