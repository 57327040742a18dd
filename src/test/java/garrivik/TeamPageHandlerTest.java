/*
 * Reads team pages with TeamPageHandler through HtmlParser and checks the team values and players
 * it collects. The pages come from the sample file and from small pages built by page(). The cases
 * cover skipped rows, team labels with or without a colon, and a player table that ends early.
 */
package garrivik;

import static org.junit.Assert.*;

import java.io.FileReader;
import java.io.StringReader;

import org.junit.Test;

public class TeamPageHandlerTest {

  static Team read(String html) {
    TeamPageHandler handler = new TeamPageHandler();
    new HtmlParser().parse(new StringReader(html), handler);
    return handler.getTeam();
  }

  /** A player table of the given rows, padded to 16, followed by the team data rows. */
  static String page(String rows, String data) {
    String html = "<table><tr><th>#<th>Name<th>Position<th>MA<th>ST<th>AG<th>AV" + rows;
    // Splitting on <tr> gives one piece more than the number of rows given, so the loop starts at
    // that count. For example, one ROW adds fifteen empty rows, making sixteen.
    for (int i = rows.split("<tr>").length - 1; i < 16; i++)
      html += "<tr><td>";
    return html + data + "</table>";
  }

  static final String ROW = "<tr><td>1<td>Ann<td>Lineman<td>6<td>3<td>3<td>8";

  @Test
  public void readsTheSampleTeamPage() throws Exception {
    TeamPageHandler handler = new TeamPageHandler();
    new HtmlParser().parse(new FileReader(GameTest.HOME), handler);
    Team team = handler.getTeam();
    assertEquals("Orcland Raiders", team.teamName);
    assertEquals("Orc", team.race);
    assertEquals(112, team.rating);
    assertEquals(1250, team.treasuryExtra);
    assertEquals(3, team.rerolls);
    assertEquals(5, team.fanBase);
    assertEquals(2, team.coaches);
    assertEquals(1, team.cheerleaders);
    assertEquals(1, team.apothecaries);
    assertEquals("No", team.motto);
    assertEquals("Ugrak", team.coachName);
    // The empty slots 6, 10 and 13 to 16 are skipped; the numbers count them.
    assertEquals(10, team.players.size());
    Player shagrat = (Player) team.players.get(5);
    assertEquals("Shagrat", shagrat.playerName);
    // playerNumber counts the players kept, six for Shagrat, while rosterNumber keeps the slot,
    // seven, because the empty slot 6 is skipped.
    assertEquals(6, shagrat.playerNumber);
    assertEquals(7, shagrat.rosterNumber);
    // findPlayer takes the zero-based table slot, so 2 is the third slot, Ufthak.
    Player ufthak = team.findPlayer(2);
    assertEquals("Thrower", ufthak.position);
    assertEquals(8, ufthak.avBase);
    assertEquals("Sure Hands, Pass", ufthak.skillsText);
    assertEquals(20, ufthak.baseSpp);
    assertEquals(3, ufthak.touchdownsBase);
    assertEquals("70000", ufthak.costText);
    assertEquals("", ufthak.notes);
    assertEquals("pics/ufthak.gif", ufthak.picture);
    assertEquals("", shagrat.picture);
    assertEquals("pics/raiders.gif", team.teamPicture);
  }

  @Test
  public void incompleteRowsAreSkipped() {
    // Bob has no ST and Cy is numbered 0, so both are dropped. Dee, whose number cell still reads
    // 1, is found by findPlayer(3) as the fourth slot.
    Team team = read(page(ROW + "<tr><td>2<td>Bob<td>Lineman<td>6<td><td>3<td>8"
        + "<tr><td>0<td>Cy<td>Lineman<td>6<td>3<td>3<td>8" + ROW.replace("Ann", "Dee"), ""));
    assertEquals(2, team.players.size());
    assertEquals("Dee", team.findPlayer(3).playerName);
  }

  @Test
  public void teamValuesAreReadWithOrWithoutTheLabelsColon() {
    // Race and Team are read without a colon. "$1,2.5" yields 0 and "no" leaves no apothecary,
    // while "40,000" gives 40000 below.
    Team team = read(page(ROW, "<tr><td>Race<td>Elf<td>Treasury<td>$1,2.5<td>Apoth:<td>no<td>Team<td>Eagles"));
    assertEquals("Elf", team.race);
    assertEquals(0, team.treasuryExtra);
    assertEquals(0, team.apothecaries);
    assertEquals("Eagles", team.teamName);
    team = read(page(ROW, "<tr><td>Apothecary:<td>2<td>Treasury:<td>40,000"));
    assertEquals(2, team.apothecaries);
    assertEquals(40000, team.treasuryExtra);
    // A label in text before the table is read too.
    team = read("<p>Race: Orc" + page(ROW, ""));
    assertEquals("Orc", team.race);
  }

  @Test
  public void aTableEndingBefore16RowsStopsTheParse() {
    // The table closes after the second row, so only Ann is kept. The later table's Team value is
    // not read either, so the name from the title stays.
    Team team = read("<title>Elves</title><table><tr><th>#<th>Name<th>Position<th>MA<th>ST<th>AG<th>AV"
        + ROW + ROW.replace("1<td>Ann", "2<td>Bob") + "</table><table><tr><td>Team:<td>Eagles</table>");
    assertEquals(1, team.players.size());
    assertEquals("Elves", team.teamName);
  }
}
