/*
 * Opens ChoiceDialog over a Game of both sample teams and checks several things: how it lists
 * players, how it maps status codes, how it drives the board's selection and Game.dialogOpen, how
 * it words its question from the title, and that it refuses Yes when no player is picked. setUp
 * takes three home players and the first away player from the board. tearDown disposes every
 * window that the dialogs and frames leave open.
 */
package garrivik;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChoiceDialogTest {

  Game game;
  /** Grishnak #1, Muzgash #2, Ufthak #3 and the away Lindir #101. */
  Vector players = new Vector();

  @Before
  public void setUp() {
    game = new Game(new String[] {GameTest.HOME, GameTest.AWAY});
    ListModel board = game.board.getModel();
    // The home page loads ten players, so index 10 is the first away player.
    for (int i : new int[] {0, 1, 2, 10})
      players.add(board.getElementAt(i));
  }

  @After
  public void tearDown() {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  @Test
  public void listsPlayersWithTheirCodes() {
    // The codes come as one comma-separated string, one code per player. The away #101 shows as
    // #1, and without codes no suffix is added.
    ChoiceDialog d = new ChoiceDialog(game, "Use Apothecary?", players, "BH,SI,RIP,KO");
    ListModel list = d.playerList.getModel();
    assertEquals("#1  Grishnak - BH", list.getElementAt(0));
    assertEquals("#1  Lindir - KO", list.getElementAt(3));
    d = new ChoiceDialog(game, "Use Apothecary?", players);
    assertEquals("#2  Muzgash", d.playerList.getModel().getElementAt(1));
  }

  @Test
  public void yesGivesThePickedPlayerAndItsStatusCode() {
    // The status codes expected for BH, SI, RIP and KO in turn; KO gives -1.
    int[] codes = {8, 9, 10, -1};
    for (int i = 0; i < 4; i++) {
      ChoiceDialog d = new ChoiceDialog(game, "Use Apothecary?", players, "BH,SI,RIP,KO");
      assertTrue(game.dialogOpen);
      // Picking in the dialog's list also selects that player on the board. Yes then clears both
      // the board's selection and dialogOpen.
      d.playerList.setSelectedIndex(i);
      assertSame(players.get(i), game.board.getSelectedPlayer());
      d.yesButton.doClick();
      assertTrue(d.isConfirmed());
      assertSame(players.get(i), d.getSelectedPlayer());
      assertEquals(codes[i], d.getStatusCode());
      assertFalse(game.dialogOpen);
      assertNull(game.board.getSelectedPlayer());
    }
  }

  @Test
  public void aSingleEntryIsPickedAndHighlighted() {
    Vector one = new Vector();
    one.add(players.get(3));
    // A lone entry is selected when the dialog opens, so Yes needs no pick.
    ChoiceDialog d = new ChoiceDialog(game, "Use Apothecary?", one, "RIP");
    assertSame(players.get(3), game.board.getSelectedPlayer());
    d.yesButton.doClick();
    assertSame(players.get(3), d.getSelectedPlayer());
    assertEquals(10, d.getStatusCode());
  }

  @Test
  public void noRestoresTheBoardsEarlierSelectionOrClearsIt() {
    // No brings back whatever the board had selected before the dialog opened; if nothing was
    // selected, the board is left unselected.
    game.board.selectPlayer((Player) players.get(2));
    ChoiceDialog d = new ChoiceDialog(game, "Use Apothecary?", players);
    d.playerList.setSelectedIndex(0);
    assertSame(players.get(0), game.board.getSelectedPlayer());
    d.noButton.doClick();
    assertSame(players.get(2), game.board.getSelectedPlayer());
    assertFalse(game.dialogOpen);
    assertFalse(d.isConfirmed());

    game.board.clearSelection();
    d = new ChoiceDialog(game, "Use Apothecary?", players);
    d.playerList.setSelectedIndex(1);
    d.noButton.doClick();
    assertNull(game.board.getSelectedPlayer());
  }

  @Test
  public void theTitleSetsTheQuestion() {
    String[][] cases = {
      {"SHADOWING", "Shadow the dodger #12 with..."},
      {"Throw Team-Mate", "#12 will throw team-mate..."},
      {"DIVING TACKLE", "TACKLE the dodger #12 with..."},
      {"TENTACLES", "TENTACLE the dodger #12 with..."},
      {"Pick a thrall", "Select a Thrall:"},
      {"Rune", "Give the RUNE to..."},
      {"Use Apothecary?", "Use Apothecary?"},
    };
    for (String[] c : cases)
      assertEquals(c[1], new ChoiceDialog(game, c[0], players, 112).questionLabel.getText());
    // Rune with 3 gives a dialog 400 pixels tall, and a fifth argument of false disables No.
    assertEquals(400, new ChoiceDialog(game, "Rune", players, 3).getHeight());
    assertFalse(new ChoiceDialog(game, "Use Apothecary?", players, 0, false).noButton.isEnabled());
  }

  @Test(timeout = 60000)
  public void yesWithNothingPickedAsksForAPlayer() throws Exception {
    ChoiceDialog d = new ChoiceDialog(game, "Use Apothecary?", players);
    JDialog[] shown = {null};
    CountDownLatch clicked = new CountDownLatch(1);
    // A dispose before the message's modal loop has begun does not end it: dispose again until
    // the click has returned.
    Thread closer = new Thread(() -> {
      try {
        do {
          for (Window w : Window.getWindows())
            if (shown[0] == null && w instanceof JDialog && w.isShowing()
                && "Multiple Select".equals(((JDialog) w).getTitle()))
              shown[0] = (JDialog) w;
          if (shown[0] != null)
            shown[0].dispose();
        } while (!clicked.await(50, TimeUnit.MILLISECONDS));
      } catch (InterruptedException e) { }
    });
    closer.setDaemon(true);
    closer.start();
    d.yesButton.doClick();
    clicked.countDown();
    closer.join();
    assertNotNull(shown[0]);
    // Closing the message changes nothing else: the dialog is not confirmed and dialogOpen stays
    // true.
    assertFalse(d.isConfirmed());
    assertTrue(game.dialogOpen);
  }
}
