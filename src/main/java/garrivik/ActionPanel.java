/*
 * Shows seven toggle buttons (move, block, blitz, handoff, pass, foul, go for it) in a vertical
 * tool bar and turns a user's pick into an ACTION_BUTTON_CLICKED property change for listeners. A
 * click on an unselected button deselects the other enabled buttons and fires the event; a click
 * on the selected button keeps it selected and fires nothing. The update and set methods decide
 * which buttons are enabled from PlayerFlags and the ball state. selectAction lets code pick a
 * button through the same handlers a mouse click uses. The handlers read the shared Game's
 * interpreter state and turnMode, so the game must be ready before any click.
 */
package garrivik;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/** 
 * Panel with the toggle buttons by which the user picks the action
 * a player performs.
 */
public class ActionPanel extends JPanel {

  /**
   * Action codes: each is sent as the old value of the property change and is also the key that
   * deselectButton, setButtonEnabled and selectAction accept.
   */
  private static final int MOVE = 3;
  private static final int BLOCK = 4;
  private static final int BLITZ = 5;
  private static final int PASS = 6;
  private static final int HANDOFF = 7;
  private static final int FOUL = 9;
  private static final int GO_FOR_IT = 10;

   /**
    * Read by every click handler for the interpreter state, and by the go-for-it handler for
    * turnMode.
    */
   private Game game = null;
   
  /**
   * Holds the tool bar with the action buttons.
   */
  private JPanel actionPanel = new JPanel();
  /**
   * Button order here matches nothing; the tool bar order is set by the add calls in buildLayout.
   */
  private JToggleButton moveButton = new JToggleButton();
  private JToggleButton blockButton = new JToggleButton();
  private JToggleButton blitzButton = new JToggleButton();
  private JToggleButton handoffButton = new JToggleButton();
  private JToggleButton passButton = new JToggleButton();
  private JToggleButton foulButton = new JToggleButton();
  private JToggleButton goForItButton = new JToggleButton();
  private JToolBar toolBar = new JToolBar(JToolBar.VERTICAL);
  
  
  /**
   * constructor, needs the main game to check its state when a button
   * is clicked.
   * @param g the game
   */
   public ActionPanel(Game g) {
     // The game is stored before the layout is built, because the listeners built there call
     // handlers that read it.
     game = g;
     this.buildLayout(); 
   }
  
	private void buildLayout() {
		
	  setBackground(Colors.panelBackground);
    setBorder(new RoundedBorder(Colors.borderColor, Colors.panelBackground, 8));
    setLayout(new BorderLayout());  
    
    toolBar.setBackground(Colors.panelBackground);
    
    actionPanel.setLayout(new BorderLayout());
     actionPanel.setOpaque(false);
     actionPanel.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));

     // One zero Insets is shared by all buttons, so each icon fills its button with no padding.
     Insets margin = new Insets(0, 0, 0, 0);
     moveButton.setMargin(margin);
     moveButton.setToolTipText("Move (M)");
     moveButton.setIcon(new ImageIcon("./pics/move.gif"));
     // Each listener only forwards to a handler, so selectAction can run the same logic by calling
     // the handler directly with a null event; no handler reads its event.
     moveButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         onMoveClicked(e); 
       }
     });

     blockButton.setMargin(margin);
     blockButton.setToolTipText("Block (B)");
     blockButton.setIcon(new ImageIcon("./pics/block.gif"));
     blockButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         onBlockClicked(e);
         
       }
     });
     
     blitzButton.setMargin(margin);
     blitzButton.setToolTipText("Blitz (Z)");
     blitzButton.setIcon(new ImageIcon("./pics/blitz.gif"));
     blitzButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         onBlitzClicked(e);    
       }
     });
     
     handoffButton.setMargin(margin);
     handoffButton.setToolTipText("Handoff (H)");
     handoffButton.setIcon(new ImageIcon("./pics/handoff.gif"));
     handoffButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         onHandoffClicked(e);
         
       }
     });
     
     passButton.setMargin(margin);
     passButton.setToolTipText("Pass (P)");
     passButton.setIcon(new ImageIcon("./pics/pass.gif"));
     passButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         onPassClicked(e);
         
       }
     });
     
     foulButton.setMargin(margin);
     foulButton.setToolTipText("Foul (F)");
     foulButton.setIcon(new ImageIcon("./pics/foul.gif"));
     foulButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         onFoulClicked(e);
               
       } 
     });
     
     goForItButton.setMargin(margin);
     goForItButton.setToolTipText("Go for it!! (G)");
     goForItButton.setIcon(new ImageIcon("./pics/goforit.gif"));
     goForItButton.addActionListener(new ActionListener() {
     
       public void actionPerformed(ActionEvent e) {
         onGoForItClicked(e);
        
       }
     });
     
     // The add order is the top-to-bottom order shown in the vertical tool bar.
     toolBar.add(moveButton);
     toolBar.add(blockButton);
     toolBar.add(blitzButton);
     toolBar.add(handoffButton);
     toolBar.add(passButton);
     toolBar.add(foulButton);
     toolBar.add(goForItButton);
     toolBar.setBorderPainted(false);
     // Not floatable, so the user cannot drag the tool bar out of the panel.
     toolBar.setFloatable(false);
     actionPanel.add(toolBar, BorderLayout.CENTER);
    
    this.add(actionPanel, BorderLayout.CENTER);
     
    
	}
	
	///////////////////////////////////////////////////////////////////
	// Button Click Handlers
	///////////////////////////////////////////////////////////////////

  /**
   * handler for the move button
   * @param e event
   */
  final void onMoveClicked(ActionEvent e)
  {
    // the buttons do nothing while the interpreter is in state 17
    if (game.interpreter.getState() == 17)
    {
        // Swing toggles the button before this listener runs, so a click in that state would leave
        // it selected; it is cleared here and no event is fired.
        if (moveButton.isSelected())
        {
          moveButton.setSelected(false);
        }
        return;
    }
    
    
    
    
    // Selected now means it was unselected before the click, so this is a new choice: others are
    // cleared first, then listeners are told with old value MOVE and new value -1, which always
    // differ, so Swing always delivers the event.
    if (moveButton.isSelected())
    {
      deselectAllExcept(MOVE);
      firePropertyChange("ACTION_BUTTON_CLICKED", MOVE, -1);
    } else {
      // The click just unselected the current choice; setting it back keeps the choice, so a
      // second click cannot leave no action picked.
      moveButton.setSelected(true);
    }
  }
    
  /**
   * Same rules as the move handler, with BLOCK as the code sent.
   */
  final void onBlockClicked(ActionEvent e)
  {
      
       // the buttons do nothing while the interpreter is in state 17
    if (game.interpreter.getState() == 17)
    {
        if (blockButton.isSelected())
        {
          blockButton.setSelected(false);
        }
        return;
    }
    
    
    if (blockButton.isSelected())
    {
      deselectAllExcept(BLOCK);
      firePropertyChange("ACTION_BUTTON_CLICKED", BLOCK, -1);
    } else {
      blockButton.setSelected(true);
    }
    
 }
     
  /**
   * Same rules as the move handler, with BLITZ as the code sent.
   */
  final void onBlitzClicked(ActionEvent e)
  {
       // the buttons do nothing while the interpreter is in state 17
    if (game.interpreter.getState() == 17)
    {
        if (blitzButton.isSelected())
        {
          blitzButton.setSelected(false);
        }
        return;
    }
    
    
    if (blitzButton.isSelected())
    {
      deselectAllExcept(BLITZ);
      firePropertyChange("ACTION_BUTTON_CLICKED", BLITZ, -1);
    } else {
      blitzButton.setSelected(true);
    }
    
 }
     
  /**
   * Same rules as the move handler, with HANDOFF as the code sent.
   */
  final void onHandoffClicked(ActionEvent e)
  {
        
       // the buttons do nothing while the interpreter is in state 17
    if (game.interpreter.getState() == 17)
    {
        if (handoffButton.isSelected())
        {
          handoffButton.setSelected(false);
        }
        return;
    }
    
    
    if (handoffButton.isSelected())
    {
      deselectAllExcept(HANDOFF);
      firePropertyChange("ACTION_BUTTON_CLICKED", HANDOFF, -1);
    } else {
      handoffButton.setSelected(true);
    }
     
 }
     
  /**
   * Same rules as the move handler, with PASS as the code sent.
   */
  final void onPassClicked(ActionEvent e)
  {
              // the buttons do nothing while the interpreter is in state 17
    if (game.interpreter.getState() == 17)
    {
        if (passButton.isSelected())
        {
          passButton.setSelected(false);
        }
        return;
    }
    
    
    if (passButton.isSelected())
    {
      deselectAllExcept(PASS);
      firePropertyChange("ACTION_BUTTON_CLICKED", PASS, -1);
    } else {
      passButton.setSelected(true);
    }
     
 }
     
  /**
   * Same rules as the move handler, with FOUL as the code sent.
   */
  final void onFoulClicked(ActionEvent e)
  {
       // the buttons do nothing while the interpreter is in state 17
    if (game.interpreter.getState() == 17)
    {
        if (foulButton.isSelected())
        {
          foulButton.setSelected(false);
        }
        return;
    }
    
    
    if (foulButton.isSelected())
    {
      deselectAllExcept(FOUL);
      firePropertyChange("ACTION_BUTTON_CLICKED", FOUL, -1);
    } else {
      foulButton.setSelected(true);
    }
     
 }
     
  /**
   * Like the other handlers, but checks turnMode before making a new choice.
   */
  private void onGoForItClicked(ActionEvent e)
  {
            // the buttons do nothing while the interpreter is in state 17
    if (game.interpreter.getState() == 17)
    {
        if (goForItButton.isSelected())
        {
          goForItButton.setSelected(false);
        }
        return;
    }
    
    
    // in turn modes 4, 6 and 7 this button can not be selected
    if (game.turnMode == 4 || 
        game.turnMode == 6 ||
        game.turnMode == 7) 
    {
      // In these turn modes any click, whether selecting or unselecting, ends with the button
      // cleared and no event fired.
      goForItButton.setSelected(false);
    }  
    else
    {  
        if (goForItButton.isSelected())
        {
          deselectAllExcept(GO_FOR_IT);
          firePropertyChange("ACTION_BUTTON_CLICKED", GO_FOR_IT, -1);
        } else {
          goForItButton.setSelected(true);
        }
    }   
  }
  
  ///////////////////////////////////////////////////////////////////
  // Other button functions
  ///////////////////////////////////////////////////////////////////
  
  /**
   * Deselects all buttons.
   */
  public void deselectAll()
  {
    // Clears disabled buttons too, unlike deselectButton and deselectAllExcept; setSelected fires
    // no ActionEvent, so no handler runs.
    moveButton.setSelected(false);
    blockButton.setSelected(false);
    blitzButton.setSelected(false);
    handoffButton.setSelected(false);        
    passButton.setSelected(false);
    foulButton.setSelected(false);
    goForItButton.setSelected(false);
  }

  /**
   * Deselects the button of the given action, if that button is enabled,
   * without firing any change events.
   * @param action
   */
  public void deselectButton(int action) {
    // Only the first matching branch runs; an unknown code changes nothing, and a disabled button
    // keeps its selection.
    if (action == MOVE && moveButton.isEnabled())
      moveButton.setSelected(false);
    else if (action == BLOCK && blockButton.isEnabled())
      blockButton.setSelected(false);
    else if (action == BLITZ && blitzButton.isEnabled())
      blitzButton.setSelected(false);
    else if (action == HANDOFF && handoffButton.isEnabled())
      handoffButton.setSelected(false);
    else if (action == PASS && passButton.isEnabled())
      passButton.setSelected(false);
    else if (action == FOUL && foulButton.isEnabled())
      foulButton.setSelected(false);
    else if (action == GO_FOR_IT && goForItButton.isEnabled())
      goForItButton.setSelected(false);
  }


  /** 
   * Deselects all enabled buttons except for the one designated by the
   * action integer.
   * @param actionNbr an action value.
   */
  private void deselectAllExcept(int actionNbr)
  {
    // A disabled button keeps its selected state, so a choice made before it was disabled stays
    // visible.
    if (actionNbr != MOVE && moveButton.isEnabled())
      moveButton.setSelected(false);
    if (actionNbr != BLOCK && blockButton.isEnabled())
      blockButton.setSelected(false);
    if (actionNbr != BLITZ && blitzButton.isEnabled())
      blitzButton.setSelected(false);
    if (actionNbr != HANDOFF && handoffButton.isEnabled())
      handoffButton.setSelected(false);    
    if (actionNbr != PASS && passButton.isEnabled())
      passButton.setSelected(false);
    if (actionNbr != FOUL && foulButton.isEnabled())
      foulButton.setSelected(false);  
    if (actionNbr != GO_FOR_IT && goForItButton.isEnabled())
      goForItButton.setSelected(false); 
  }

  /**
   * Changes only the enabled state; the selection is left as it is.
   */
  public void setButtonsEnabled(boolean state)
  {
    moveButton.setEnabled(state);
    blockButton.setEnabled(state);
    blitzButton.setEnabled(state);
    handoffButton.setEnabled(state);
    passButton.setEnabled(state);
    foulButton.setEnabled(state);
    goForItButton.setEnabled(state);
  }
     
  /**
   * Enables the buttons from the player's flags.
   * @param theTeamHasBallBoolean - must be true for the handoff and pass
   * buttons to be enabled.
   */
  public void updateButtons(PlayerFlags flags, boolean theTeamHasBallBoolean)
  {
    // Treats the player as neither prone nor stunned.
    updateButtonsFor(flags, theTeamHasBallBoolean, false);
  }
  public void updateButtonsFor(PlayerFlags flags,
      boolean theTeamHasBallBoolean, boolean playerIsProneOrStunned)
  {
      // Example: hasBlitzed true, team has ball, hasPassed false, prone false: move, block and
      // pass are enabled and blitz is disabled; handoff and foul follow their own flags. If prone
      // is true, move, handoff, pass and foul are all disabled.
      moveButton.setEnabled(!playerIsProneOrStunned);
      blockButton.setEnabled(true);
      blitzButton.setEnabled(!flags.hasBlitzed);
      handoffButton.setEnabled(!flags.hasHandedOff 
          && theTeamHasBallBoolean && !playerIsProneOrStunned);
      passButton.setEnabled(!flags.hasPassed 
          && theTeamHasBallBoolean && !playerIsProneOrStunned);
      foulButton.setEnabled(!flags.hasFouled && !playerIsProneOrStunned);
      // This method never enables go for it; only setButtonEnabled or setButtonsEnabled can turn
      // it on.
      goForItButton.setEnabled(false);
      
  }
  
  
  /** Same as setButtonsForTurn with false as second argument */
  public void updateButtonsDefault(PlayerFlags flags)
  {
    // Sends false, so the ball state has no effect through this path.
    setButtonsForTurn(flags, false);
  }
  
  public void setButtonsForTurn(PlayerFlags flags, boolean theTeamHasBallBoolean)
  {
    // Move is always enabled, while block, handoff, pass and go for it are always disabled here;
    // only blitz and foul depend on the flags.
    moveButton.setEnabled(true);
    blockButton.setEnabled(false);
    blitzButton.setEnabled(!flags.hasBlitzed);
    handoffButton.setEnabled(false);
    passButton.setEnabled(false);
    foulButton.setEnabled(!flags.hasFouled);
    goForItButton.setEnabled(false);
  }
  
  
  /**
   * Selected buttons stay enabled, so the current choice can still be clicked; nothing is ever
   * enabled here.
   */
  public void disableUnselected()
  {
      if (!moveButton.isSelected())
       moveButton.setEnabled(false);
      if (!blockButton.isSelected())
       blockButton.setEnabled(false);
      if (!blitzButton.isSelected())
       blitzButton.setEnabled(false);
      if (!handoffButton.isSelected())
       handoffButton.setEnabled(false);        
      if (!passButton.isSelected())
       passButton.setEnabled(false);
      if (!foulButton.isSelected())
       foulButton.setEnabled(false);
      if (!goForItButton.isSelected())
       goForItButton.setEnabled(false);
  }
  
  /**
   * Use this function when the "MOVE" button has been selected 
   * any change needed should be made in here.
   */
  public void updateWhenMoveSelected(
        PlayerFlags flags, boolean theTeamHasBallBoolean)
  {
    // With move chosen, handoff and pass stay open as long as their flags and
    // theTeamHasBallBoolean allow, and the other actions are shut. Without a selected move this
    // falls back to disableUnselected.
    if (moveButton.isSelected()) {
        blockButton.setEnabled(false);
        blitzButton.setEnabled(false);
        // Unlike updateButtonsFor, this has no prone check; handoff and pass depend only on their
        // flags and the ball.
        handoffButton.setEnabled(!flags.hasHandedOff && theTeamHasBallBoolean );
        passButton.setEnabled(!flags.hasPassed && theTeamHasBallBoolean );
        foulButton.setEnabled(false);
        goForItButton.setEnabled(false);
    }
    else  disableUnselected();
      
  }
     
  
  /**
   * Only the first matching branch runs; an unknown code changes nothing.
   */
  public void setButtonEnabled(int action, boolean b)
  {
     if (action == MOVE)
       moveButton.setEnabled(b);
     else if (action == BLOCK)
       blockButton.setEnabled(b);    
     else if (action == BLITZ)
       blitzButton.setEnabled(b);
     else if (action == HANDOFF)
       handoffButton.setEnabled(b);        
     else if (action == PASS)
       passButton.setEnabled(b);
     else if (action == FOUL)
       foulButton.setEnabled(b);
     else if (action == GO_FOR_IT)
       goForItButton.setEnabled(b);
  }
  
  /**
   * Checks move, blitz, foul, then go for it, and returns the code of the first selected one; if
   * none of these four is selected it returns 0.
   */
  public int getSelectedAction()
  {
    int action = 0;
      if (moveButton.isSelected())
        action = MOVE;
      else if (blitzButton.isSelected())
        action = BLITZ;
      else if (foulButton.isSelected())
        action = FOUL;
      else if (goForItButton.isSelected())
        action = GO_FOR_IT; 
      return action;
  }


  /**
   * Disabled buttons are ignored. The button is set selected before its handler runs, so the
   * handler takes its new-choice branch: others are cleared and the event fires, unless the
   * interpreter state or turn mode makes the handler clear it instead.
   */
  public void selectAction(int action)
  {
    if (action == MOVE && moveButton.isEnabled()) {
      moveButton.setSelected(true);
      onMoveClicked(null);
    }
    else if (action == BLOCK && blockButton.isEnabled()){
      blockButton.setSelected(true);  
      onBlockClicked(null);
    }
    else if (action == BLITZ && blitzButton.isEnabled() ) {
      blitzButton.setSelected(true);
      onBlitzClicked(null);
    }
    else if (action == HANDOFF && handoffButton.isEnabled()) {
      handoffButton.setSelected(true);     
      onHandoffClicked(null);
    }
    else if (action == PASS && passButton.isEnabled()) {
      passButton.setSelected(true);
      onPassClicked(null);
    }
    else if (action == FOUL && foulButton.isEnabled()) {
      foulButton.setSelected(true);      
      onFoulClicked(null);
    }
    else if (action == GO_FOR_IT && goForItButton.isEnabled()){
      goForItButton.setSelected(true);     
      onGoForItClicked(null);
    }
    
  }
     

}
