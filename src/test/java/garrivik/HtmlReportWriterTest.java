/*
 * Renders teams through HtmlReportWriter with the classpath template, then picks cells out of the
 * report by row. Each case checks one part: player rows by roster number, SPP and new skills, the
 * injury column, stars and the blue offset, team tokens, and how much of the meta text is copied
 * after the table. SKILLS names sixteen skills, Skill1 to Skill16, so a gained skill shows which
 * index was used.
 */
package garrivik;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class HtmlReportWriterTest {

  static final String[] SKILLS = new String[16];
  static {
    for (int i = 0; i < 16; i++)
      SKILLS[i] = "Skill" + (i + 1);
  }

  static String write(Team team, String meta, boolean noStars) throws Exception {
    StringWriter text = new StringWriter();
    BufferedWriter out = new BufferedWriter(text);
    BufferedReader template = new BufferedReader(new InputStreamReader(
        HtmlReportWriter.class.getResourceAsStream("/report-template.html")));
    new HtmlReportWriter().writeReport(template, out, team, new BufferedReader(new StringReader(meta)),
        SKILLS, noStars);
    out.flush();
    return text.toString();
  }

  /** The cells of table row r (1 to 16): [1] is #, [2] name, [8] skills, [9] INJ, [15] SPP. */
  static String[] row(String report, int r) {
    return report.split("\\R")[3 + r].split("<td>");
  }

  static Player player(int index, String name) {
    Player p = new Player();
    p.rosterNumber = index;
    p.playerName = name;
    return p;
  }

  @Test
  public void writesTheReportOfATeamPage() throws Exception {
    TeamPageHandler handler = new TeamPageHandler();
    new HtmlParser().parse(new FileReader(GameTest.HOME), handler);
    String page = new String(Files.readAllBytes(Paths.get(GameTest.HOME)));
    String report = write(handler.getTeam(), page, false);
    assertEquals("<tr>|1|Grishnak|Blitzer|6|3|3|9|&nbsp|&nbsp|&nbsp|2|&nbsp|&nbsp|&nbsp|14|&nbsp",
        String.join("|", row(report, 1)));
    // Slot 6 of the home page is empty, so its name cell is &nbsp.
    assertEquals("&nbsp", row(report, 6)[2]);
    assertTrue(report.contains("<tr><td>Team:<td>Orcland Raiders<td>Race:<td>Orc\n"));
    assertTrue(report.contains("<td>Treasury:<td>1250\n"));
    assertTrue(report.contains("<tr><td>Apothecary:<td>1\n"));
    // The report ends with the picture table of the page passed as meta, copied from its first
    // "<table><tr><td><img".
    assertTrue(report.endsWith("</table>\n<P>&nbsp</P>\n<p>Team Pictures\n" + page.substring(page.indexOf("<table><tr><td><img"))));
  }

  @Test
  public void playersGoToTheirTableRowsWithBlankRowsBetweenAndAtMost16() throws Exception {
    Team team = new Team();
    team.players.add(player(2, "Two"));
    team.players.add(player(5, "Five"));
    String report = write(team, "", false);
    String names = "";
    // Rows follow the roster number, not the list position: #2 and #5 fill rows 2 and 5, and the
    // other rows are blank.
    for (int r = 1; r <= 6; r++)
      names += row(report, r)[1] + row(report, r)[2] + " ";
    assertEquals("1&nbsp 2Two 3&nbsp 4&nbsp 5Five 6&nbsp ", names);
    // Row 17 is the team block, so only 16 player rows exist and the seventeenth player is left
    // out.
    assertTrue(row(report, 17)[1].startsWith("Team:"));

    team = new Team();
    for (int i = 1; i <= 17; i++)
      team.players.add(player(i, "P" + i));
    report = write(team, "", false);
    assertEquals("P16", row(report, 16)[2]);
    assertFalse(report.contains("P17"));
  }

  @Test
  public void sppAddsTheGamesStatsAndASkillForEachThresholdCrossed() throws Exception {
    Team team = new Team();
    Player p = player(1, "Scorer");
    p.baseSpp = 10;
    p.completions = 1;
    p.touchdowns = 2;
    p.interceptions = 1;
    p.casualtiesBonus = 1;
    p.mvpAwards = 1;
    p.skillNames.add("Block");
    Player star = player(2, "Star");
    star.baseSpp = 10;
    star.touchdowns = 2;
    star.specialTags.add("star");
    Player rookie = player(3, "Rookie");
    rookie.mvpAwards = 4;
    team.players.add(p);
    team.players.add(star);
    team.players.add(rookie);
    String report = write(team, "", false);
    // 26 is the base of 10 plus 16 earned. That is consistent with 1 per completion, 3 per
    // touchdown, 2 per interception and per casualty, and 5 per MVP. The star stays at 10, and the
    // rookie's four MVPs give 20.
    assertEquals("26", row(report, 1)[15]);
    // Each new skill is named from SKILLS by roster number. #1 gains Skill1 once, while the rookie
    // #3, going from 0 to 20 SPP, gains Skill3 twice.
    assertEquals("Block, Skill1", row(report, 1)[8]);
    assertEquals("2", row(report, 1)[11]);
    assertEquals("10", row(report, 2)[15]);
    assertEquals("&nbsp", row(report, 2)[8]);
    assertEquals("20", row(report, 3)[15]);
    assertEquals("Skill3, Skill3", row(report, 3)[8]);
  }

  @Test
  public void theInjuryColumnShowsEachForm() throws Exception {
    Team team = new Team();
    Player[] p = new Player[7];
    for (int i = 0; i < 7; i++) {
      p[i] = player(i + 1, "P" + (i + 1));
      p[i].maBase = 5;
      team.players.add(p[i]);
    }
    p[0].rosterType = 10;
    p[1].specialRule = "Niggling Injury";
    p[2].specialRule = "Smashed Knee (-1 MA)";
    p[3].niggleCount = 2;
    p[3].maPenalty = 1;
    p[4].agPenalty = 1;
    p[4].avPenalty = 2;
    p[5].missedNextGame = true;
    String report = write(team, "", false);
    // Roster type 10 and a missed next game both read d. Niggling Injury gives m, n. The Smashed
    // Knee rule gives m, -ma and lowers MA from 5 to 4. Each niggle and each point of penalty adds
    // its own n, -ma, -ag or -av.
    String[] expected = {"d", "m, n", "m, -ma", "n, n, -ma", "-ag, -av, -av", "d", "&nbsp"};
    for (int i = 0; i < 7; i++)
      assertEquals(expected[i], row(report, i + 1)[9]);
    assertEquals("4", row(report, 3)[4]);
    // A second write gives the same report, and the knee rule's -1 does not go into maPenalty, so
    // writing leaves the player unchanged.
    assertEquals(report, write(team, "", false));
    assertEquals(0, p[2].maPenalty);
  }

  @Test
  public void starsAreBlankedWithNoStarsAndTheBlueOffsetIsRestored() throws Exception {
    Team team = new Team();
    Player star = player(103, "Star");
    star.specialTags.add("star");
    Player blue = player(104, "Blue");
    team.players.add(star);
    team.players.add(blue);
    String report = write(team, "", true);
    // With noStars the star's name is blank. #103 and #104 land in rows 3 and 4 with 100 removed,
    // and both numbers are back to 103 and 104 afterwards.
    assertEquals("&nbsp", row(report, 3)[2]);
    assertEquals("Blue", row(report, 4)[2]);
    assertEquals(103, star.rosterNumber);
    assertEquals(104, blue.rosterNumber);
  }

  @Test
  public void teamTokensKeepZerosAndAnEmptyCoachIsBlanked() throws Exception {
    Team team = new Team();
    team.teamName = "Raiders";
    team.race = "Orc";
    team.treasuryGold = 5;
    team.treasuryExtra = 2500;
    team.fanBase = 4;
    team.fanFactorBonus = 1;
    String report = write(team, "", false);
    assertTrue(report.contains("<title>Raiders</title>"));
    // Zeros print as 0. Gold 5 and extra 2500 read 52500, fan base 4 and bonus 1 read 5, and an
    // empty coach becomes &nbsp.
    assertTrue(report.contains("<td>Team Rating:<td>0<td>Treasury:<td>52500\n"));
    assertTrue(report.contains("<td>Re-rolls:<td>0<td>Fan Factor:<td>5\n"));
    assertTrue(report.contains("<td>Apothecary:<td>0\n"));
    assertTrue(report.contains("<td>Coach:<td>&nbsp\n"));
  }

  @Test
  public void theMetaIsCopiedFromItsMatchRecordOnOrNotAtAll() throws Exception {
    String report = write(new Team(), "<h1>Raiders</h1>\n<h2>Match Record</h2>\n<p>2 - 1\n", false);
    // The meta is copied from its Match Record heading to the end; without that heading, the
    // report ends at the table.
    assertTrue(report.endsWith("</table>\n<P>&nbsp</P>\n<h2>Match Record</h2>\n<p>2 - 1\n"));
    report = write(new Team(), "<h1>Raiders</h1>\n<p>2 - 1\n", false);
    assertTrue(report.endsWith("</table>\n"));
  }
}
