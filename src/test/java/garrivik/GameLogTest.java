/*
 * Writes events through GameLog to a temporary file and compares the lines it contains. It then
 * checks that a log whose file cannot be created still takes events and close without throwing,
 * and never creates the file.
 */
package garrivik;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GameLogTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void writesEachEventsLine() throws Exception {
    File file = folder.newFile("game.log");
    GameLog log = new GameLog(file.getPath());
    // Numbers above 100 are blue with 100 removed and the others are red, so 107 is BLUE #7. With
    // false the turn shows 8 higher: turn 3 reads T11 and turn 5 reads T13.
    log.logInjury(GameLog.BH_RESULT, 107, 3, 2, true);
    log.logInjury(GameLog.DEAD_RESULT, 4, GameLog.CROWD_SURF, 3, false);
    // A result below STUN_RESULT writes no line. So nine calls write, and with the kickoff taking
    // three lines the file holds eleven.
    log.logInjury(GameLog.STUN_RESULT - 1, 4, 103, 3, true);
    log.logApothecary(107, 2, true, true);
    log.logApothecary(4, 5, false, false);
    log.logPass(3, 105, 4, false);
    log.logThrow(112, 101, 6, true);
    log.logInterception(108, 7, false);
    log.logTouchdown(100, 8, true);
    log.logKickoff("Blitz!", 1, true);
    log.close();
    assertEquals(Arrays.asList(
        "RED (#3) BH on BLUE (#7) at T2",
        "*** CROWD *** : DE on RED (#4) at T11",
        "Apothecary has been successfully used on BLUE (#7) at T2",
        "Apothecary failed to heal RED (#4) at T13",
        "RED (#3) has passed the ball to BLUE (#5) at T12",
        "BLUE (#12) has thrown his teammate BLUE (#1) at T6",
        "BLUE (#8) has has intercepted the ball at T15",
        "BLUE (#0) has scored a TD at T8",
        "*****",
        "***** Kickoff event for T1 : Blitz!",
        "*****"), Files.readAllLines(file.toPath()));
  }

  @Test
  public void aLogThatCannotBeOpenedTakesEventsWithoutFailing() {
    File file = new File(folder.getRoot(), "missing/game.log");
    GameLog log = new GameLog(file.getPath());
    log.logTouchdown(3, 1, true);
    log.logKickoff("Blitz!", 1, true);
    log.close();
    assertFalse(file.exists());
  }
}
