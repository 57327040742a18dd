/*
 * Modal dialog that lists players as "#number  name" and lets the user pick one, highlighting each
 * entry on the game board as it is chosen in the list. The title picks the question text and can
 * resize the dialog. An optional comma-separated code list adds one code to each entry, and
 * getStatusCode maps the chosen entry's code to a GameLog result. The game's dialogOpen flag is
 * set while the dialog is shown. Yes or No puts back the board selection held before it opened.
 */
package garrivik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implements ListSelectionListener so that each list change moves the board highlight to that
 * player.
 */
public class ChoiceDialog extends JDialog implements ListSelectionListener 
{
  Toolkit toolkit;
  JPanel mainPanel = new JPanel(new BorderLayout());
  JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
  JLabel questionLabel = new JLabel("Use Apothecary?");
  JList playerList = new JList();
  JScrollPane listScroll = new JScrollPane(playerList);
  JButton yesButton = new JButton();
  JButton noButton = new JButton();
  
  /**
   * Set to true only by Yes with a player selected; No leaves it false.
   */
  boolean confirmed = false;
  Player selectedPlayer = null;
  /**
   * Holds the last three characters of the picked entry, trimmed; before Yes it matches no code,
   * so getStatusCode returns -1.
   */
  String selectedCode = "";
  
  /**
   * Same order as the list entries, so a list index maps straight to a Player.
   */
  Vector players = null;
  Player previousSelection = null;
  Game game = null;
  
  
 
  public ChoiceDialog(Game g, String title, Vector playerList)
  {
      this(g, title, playerList, 0, null);
  }
  public ChoiceDialog(Game g, String title, Vector playerList, String codes)
  {
      this(g, title, playerList, 0, codes);
  }  
  /**
   * The apothecary number is forwarded as the shared number argument; allowNo can disable No,
   * leaving Yes as the only way out.
   */
  public ChoiceDialog(Game g, String title, Vector playerList, int apoType, boolean allowNo)
  {
      this(g, title, playerList, apoType, null);
      noButton.setEnabled(allowNo);
  }
  public ChoiceDialog(Game g, String title, Vector playerList, int shadowDodge)
  {
    this(g, title, playerList, shadowDodge, null);
  }

   
  public ChoiceDialog(Game g, String title, Vector playerList, int shadowDodge, String codes)
  {
    // Modal, so the caller's later setVisible(true) blocks until Yes or No hides the dialog.
    super(g, title, true);
    this.game = g;
    this.game.dialogOpen = true;
  
    setSize(250,200);
    
    buildUi();
    // Only the first title match applies; numbers of 100 or more have 100 taken off, so 112 is
    // shown as #12.
    if (title.indexOf("SHADOWING") != -1)
    {
      if (shadowDodge >= 100)
        shadowDodge -= 100;
      this.questionLabel.setText("Shadow the dodger #" + shadowDodge + " with...");       
    }
    else if (title.indexOf("Throw") != -1)    
    {
      if (shadowDodge >= 100)
        shadowDodge -= 100;
      this.questionLabel.setText("#" + shadowDodge + " will throw team-mate...");    
    }
    else if (title.indexOf("DIVING TACKLE") != -1)
    {
      if (shadowDodge >= 100)
        shadowDodge -= 100;
      this.questionLabel.setText("TACKLE the dodger #" + shadowDodge +  " with...");   
    }
    else if (title.indexOf("TENTACLES") != -1)
    {
      if (shadowDodge >= 100)
        shadowDodge -= 100;
      this.questionLabel.setText("TENTACLE the dodger #" + shadowDodge +  " with...");   
    }
    else if (title.indexOf("thrall") != -1)
    {
      this.questionLabel.setText("Select a Thrall:");   
    }
    else if (title.indexOf("Rune") != -1)
    {
      this.questionLabel.setText("Give the RUNE to...");  
      setSize(250,400);      
    }
    
    
    Vector names = new Vector(3, 1);
    
    
   
    this.players = playerList;
       
    Enumeration e = playerList.elements();
    Player p = null;
    StringTokenizer st = null;
    // A null or empty codes string means entries have no code suffix.
    if (codes != null && !codes.equals(""))
    {
      st = new StringTokenizer(codes, ",");
    }
    while (e.hasMoreElements())
    {
      p = (Player)e.nextElement();
      int playerNbr = p.rosterNumber;
      // Same rule as the title number: 105 is listed as #5.
      if (playerNbr >= 100) playerNbr -= 100;
      
      if (st == null)
        names.add("#" + playerNbr + "  " + p.playerName);
      else
        names.add("#" + playerNbr + "  " + p.playerName + " - " + st.nextToken());
    }
    
    this.playerList.setListData(names);
    
    // Saved so Yes and No can put the board highlight back as it was.
    previousSelection = g.board.getSelectedPlayer();
    
    // Added before the single-entry case below, so that setSelectedIndex also goes through
    // valueChanged.
    this.playerList.addListSelectionListener(this);
    
    // if only one player
    if (names.size() == 1)
    {
      // With one entry the choice is made for the user, who only needs to confirm.
      this.playerList.setSelectedIndex(0);
      p = (Player)this.players.elementAt(0);
      if (p != null)
        g.board.selectPlayer(p);
    }
    
    toolkit = Toolkit.getDefaultToolkit();
    Dimension scrDim = toolkit.getScreenSize();
    int w = getWidth();
    int h = getHeight();
    // Centres on screen, e.g. a 250-wide dialog on a 1920-wide screen is placed at x = 835.
    this.setBounds((scrDim.width-w)/2,(scrDim.height-h)/2,w,h);
    setResizable(false);
    // Focus goes to the list for the apothecary question and to Yes for every other title.
    if (title.indexOf("Use Apothecary?") != -1)
      this.playerList.requestFocus();
    else
      this.yesButton.requestFocus();
   
    
  }

  private void buildUi() 
  {
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      
     Font f = playerList.getFont();
     Font boldFont = new Font(f.getName(), Font.BOLD, f.getSize());
    questionLabel.setFont(boldFont);
    playerList.setFont(boldFont);
    playerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // yes button
    yesButton.setFont(boldFont);
    yesButton.setText("Yes");
    yesButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
        onYesClicked(e);
      }
    });
    // no button
    noButton.setFont(boldFont);
    noButton.setText("No");
    noButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)      {
        // Unlike Yes, No also disposes the dialog, and confirmed stays false.
        game.dialogOpen = false;
        if (previousSelection != null)
          game.board.selectPlayer(previousSelection);
        else
          game.board.clearSelection();
        setVisible(false);
        dispose();
      }
    });

    buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    buttonPanel.add(yesButton);
    buttonPanel.add(noButton);

    mainPanel.add(questionLabel, BorderLayout.NORTH);
    mainPanel.add(listScroll, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
  } 
  
   
  public void valueChanged(ListSelectionEvent e)
  {
    int index = this.playerList.getSelectedIndex();
    Player p = null;
    // An index of -1, when nothing is selected, or one out of range clears the board selection.
    if (index >= 0 && index < this.players.size())
      p = (Player)this.players.elementAt(index);
    if (p != null)
    {
      game.board.selectPlayer(p);
    }
    else
    {
      game.board.clearSelection();
    }
  }
   
  final void onYesClicked(ActionEvent e)
  {
    int index = this.playerList.getSelectedIndex();
    // Without a selection the dialog shows a message and stays open.
    if (index < 0)
    {
      JOptionPane.showMessageDialog(this.playerList, 
                "You must select a player first.", 
                "Multiple Select", JOptionPane.INFORMATION_MESSAGE, 
                Game.icon);
      return;
    }
    else {
      game.dialogOpen = false;
      if (previousSelection != null)
        game.board.selectPlayer(previousSelection);
      else
        game.board.clearSelection();
      confirmed = true;
      this.selectedPlayer = (Player)this.players.elementAt(index); 
      
      String playerS = (String)this.playerList.getSelectedValue();
      // Example: "#7  Grim - BH" gives " BH", trimmed to "BH"; a "RIP" code fills all three
      // characters. Without codes, the three characters come from the player name.
      this.selectedCode = playerS.substring(playerS.length() - 3).trim();
      // Only hidden, not disposed, so the caller can still read isConfirmed, getSelectedPlayer and
      // getStatusCode.
      this.setVisible(false);
    }
  }

  public boolean isConfirmed()
  {
    return confirmed;
  }

  public Player getSelectedPlayer()
  {
    return this.selectedPlayer;
  }
  
  public int getStatusCode()
  {
    // Matching ignores case; any other code gives -1.
    if (selectedCode == null)
    {
      return -1;
    }
    else if (selectedCode.equalsIgnoreCase("BH"))
      return GameLog.BH_RESULT;
    else if (selectedCode.equalsIgnoreCase("SI"))
      return GameLog.SI_RESULT;    
    else if (selectedCode.equalsIgnoreCase("RIP"))
      return GameLog.DEAD_RESULT;
    else
      return -1;
  }
  /**
   * Closing events are dropped, so the title-bar close button does nothing and Yes or No must be
   * used.
   */
  protected void processWindowEvent(WindowEvent we)
  {
    if (we.getID() != WindowEvent.WINDOW_CLOSING)
      super.processWindowEvent(we);
  }
  
   
}
