package garrivik;

import java.awt.BorderLayout;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The main window: reads the team pages named by the arguments, lists their players on the
 * board and places the action panel beside it.
 */
public class Game extends JFrame {

  static Icon icon = new ImageIcon("./pics/icon.gif");

  Interpreter interpreter = new Interpreter();
  Board board = null;
  int turnMode = 0;
  boolean dialogOpen = false;

  public Game(String[] argarray)
  {
    Vector players = new Vector();
    for (int i = 0; i < argarray.length; i++) {
      TeamPageHandler handler = new TeamPageHandler();
      try (FileReader reader = new FileReader(argarray[i])) {
        new HtmlParser().parse(reader, handler);
      } catch (IOException ex) {
        // A page that can't be read is skipped; the others still load.
        System.err.println("Game IOException: " + ex);
        continue;
      }
      Vector teamPlayers = handler.getTeam().players;
      for (int j = 0; j < teamPlayers.size(); j++) {
        Player p = (Player) teamPlayers.elementAt(j);
        // The second team is the blue one, numbered above 100.
        if (i == 1)
          p.rosterNumber += 100;
        players.add(p);
      }
    }

    board = new Board(players);
    getContentPane().add(new JScrollPane(board), BorderLayout.CENTER);
    getContentPane().add(new ActionPanel(this), BorderLayout.EAST);
    setSize(480, 420);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
  }
}
