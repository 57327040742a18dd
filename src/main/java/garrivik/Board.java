package garrivik;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Lists the players of both teams, one row each, and shows the selected one. The second team's
 * players are numbered above 100 and shown in blue, less the 100.
 */
public class Board extends JList {

  public Board(Vector players) {
    super(players);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        Player p = (Player) value;
        boolean blue = p.rosterNumber > 100;
        int number = blue ? p.rosterNumber - 100 : p.rosterNumber;
        super.getListCellRendererComponent(list, "#" + number + "  " + p.playerName + "  " + p.position,
            index, isSelected, cellHasFocus);
        if (blue && !isSelected)
          setForeground(Color.BLUE);
        return this;
      }
    });
  }

  public Player getSelectedPlayer() {
    return (Player) getSelectedValue();
  }

  public void selectPlayer(Player p) {
    setSelectedValue(p, true);
  }
}
