/*
 * Drives the action bar of a Game built from the two sample team pages through its seven toggle
 * buttons, checking which buttons are selected and enabled and which action codes they fire. setUp
 * finds the buttons by walking the window's components, reaches the ActionPanel as their ancestor
 * and records every ACTION_BUTTON_CLICKED event. tearDown disposes the frames that each Game
 * creates. Button states are compared as seven-character strings of 0 and 1 in bar order.
 */
package garrivik;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ActionPanelTest {

  // Action codes as ActionPanel sends them.
  static final int MOVE = 3, BLOCK = 4, BLITZ = 5, PASS = 6, FOUL = 9, GO_FOR_IT = 10;

  Game game;
  ActionPanel panel;
  /** move, block, blitz, handoff, pass, foul, go-for-it: the bar's order. */
  JToggleButton[] b;
  List<Object> fired = new ArrayList<>();

  static JToggleButton[] buttons(Container c) {
    List<JToggleButton> found = new ArrayList<>();
    collect(c, found);
    return found.toArray(new JToggleButton[0]);
  }

  /**
   * Walks depth-first in each container's own child order, so the array follows the order in which
   * the buttons were added; b[0] to b[6] rely on that order running from move to go-for-it.
   */
  private static void collect(Container c, List<JToggleButton> found) {
    for (Component child : c.getComponents()) {
      if (child instanceof JToggleButton)
        found.add((JToggleButton) child);
      else if (child instanceof Container)
        collect((Container) child, found);
    }
  }

  @Before
  public void setUp() {
    game = new Game(new String[] {GameTest.HOME, GameTest.AWAY});
    b = buttons(game);
    // Game keeps no field for its ActionPanel, so the panel is reached as an ancestor of the first
    // button.
    panel = (ActionPanel) SwingUtilities.getAncestorOfClass(ActionPanel.class, b[0]);
    // The action code travels as the event's old value, so fired holds the codes in click order.
    panel.addPropertyChangeListener("ACTION_BUTTON_CLICKED", e -> fired.add(e.getOldValue()));
  }

  @After
  public void tearDown() {
    for (Frame f : Frame.getFrames())
      f.dispose();
  }

  /**
   * For example, "0100000" means only block is selected.
   */
  String selected() {
    String s = "";
    for (JToggleButton button : b)
      s += button.isSelected() ? "1" : "0";
    return s;
  }

  String enabled() {
    String s = "";
    for (JToggleButton button : b)
      s += button.isEnabled() ? "1" : "0";
    return s;
  }

  static PlayerFlags flags(boolean blitzed, boolean handedOff, boolean passed, boolean fouled) {
    PlayerFlags f = new PlayerFlags();
    f.hasBlitzed = blitzed;
    f.hasHandedOff = handedOff;
    f.hasPassed = passed;
    f.hasFouled = fouled;
    return f;
  }

  @Test
  public void aClickKeepsOneActionAndFiresItsCode() {
    // Clicking block and then pass leaves only pass selected and fires 4 and then 6.
    b[1].doClick();
    assertEquals("0100000", selected());
    b[4].doClick();
    assertEquals("0000100", selected());
    assertEquals(Arrays.asList(BLOCK, PASS), fired);
  }

  @Test
  public void clickingTheSelectedButtonKeepsIt() {
    b[0].doClick();
    b[0].doClick();
    assertEquals("1000000", selected());
    assertEquals(Arrays.asList(MOVE), fired);
  }

  @Test
  public void inInterpreterState17AClickIsUndone() {
    // Set directly on the interpreter's field: foul is clicked yet ends unselected and fires
    // nothing.
    game.interpreter.state = 17;
    b[5].doClick();
    assertEquals("0000000", selected());
    assertTrue(fired.isEmpty());
  }

  @Test
  public void goForItIsRefusedInTurnModes4And6And7() {
    for (int mode : new int[] {4, 6, 7}) {
      game.turnMode = mode;
      // Each refused click leaves go-for-it unselected; with mode 0 the same click is kept and
      // fires 10.
      b[6].doClick();
      assertEquals("0000000", selected());
    }
    assertTrue(fired.isEmpty());
    game.turnMode = 0;
    b[6].doClick();
    assertEquals("0000001", selected());
    assertEquals(Arrays.asList(GO_FOR_IT), fired);
  }

  @Test
  public void buttonsAreEnabledFromThePlayersFlags() {
    // Expected enabling in bar order: no flags with true enables everything but go-for-it; blitzed
    // and handed off close blitz and handoff; false closes handoff and pass; updateButtonsFor with
    // two trues leaves only block and blitz; setButtonsForTurn leaves move and blitz;
    // updateButtonsDefault with blitzed leaves move and foul.
    panel.updateButtons(flags(false, false, false, false), true);
    assertEquals("1111110", enabled());
    panel.updateButtons(flags(true, true, false, false), true);
    assertEquals("1100110", enabled());
    panel.updateButtons(flags(false, false, false, false), false);
    assertEquals("1110010", enabled());
    panel.updateButtonsFor(flags(false, false, false, false), true, true);
    assertEquals("0110000", enabled());
    panel.setButtonsForTurn(flags(false, true, true, true), true);
    assertEquals("1010000", enabled());
    panel.updateButtonsDefault(flags(true, false, false, false));
    assertEquals("1000010", enabled());
  }

  @Test
  public void aSelectedMoveLeavesOnlyHandoffAndPassOpen() {
    panel.setButtonsEnabled(true);
    b[0].doClick();
    // With move selected and the passed flag set, move and handoff stay enabled; with block
    // selected, only block stays enabled; after deselectAll, disableUnselected turns every button
    // off.
    panel.updateWhenMoveSelected(flags(false, false, true, false), true);
    assertEquals("1001000", enabled());
    panel.deselectAll();
    panel.setButtonsEnabled(true);
    b[1].doClick();
    panel.updateWhenMoveSelected(flags(false, false, false, false), true);
    assertEquals("0100000", enabled());
    panel.deselectAll();
    panel.disableUnselected();
    assertEquals("0000000", enabled());
  }

  @Test
  public void setButtonEnabledTakesOnlyKnownCodes() {
    panel.setButtonsEnabled(false);
    // Code 10 enables go-for-it, while the unknown code 99 changes nothing and throws nothing.
    panel.setButtonEnabled(GO_FOR_IT, true);
    panel.setButtonEnabled(99, true);
    assertEquals("0000001", enabled());
  }

  @Test
  public void selectedActionFollowsMoveBlitzFoulGoForItOrder() {
    b[1].doClick();
    // With only block selected the result is 0, since block is not among the actions reported.
    assertEquals(0, panel.getSelectedAction());
    b[5].doClick();
    assertEquals(FOUL, panel.getSelectedAction());
    // A disabled button keeps its selection when another is picked.
    panel.setButtonEnabled(FOUL, false);
    b[2].doClick();
    assertEquals("0010010", selected());
    // Blitz and foul are both selected and blitz is reported, as it comes before foul.
    assertEquals(BLITZ, panel.getSelectedAction());
    // deselectButton clears blitz but leaves the disabled foul selected, which getSelectedAction
    // then reports; deselectAll clears it as well.
    panel.deselectButton(FOUL);
    panel.deselectButton(BLITZ);
    assertEquals("0000010", selected());
    assertEquals(FOUL, panel.getSelectedAction());
    panel.deselectAll();
    assertEquals("0000000", selected());
  }

  @Test
  public void selectActionWorksLikeAClickOnEnabledButtonsOnly() {
    // Selects and fires like a click; on the disabled pass button nothing changes and no second
    // code is fired.
    panel.selectAction(BLOCK);
    assertEquals("0100000", selected());
    panel.setButtonEnabled(PASS, false);
    panel.selectAction(PASS);
    assertEquals("0100000", selected());
    assertEquals(Arrays.asList(BLOCK), fired);
  }
}
