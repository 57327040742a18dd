/*
 * Fills an HTML template with one team's roster, then appends part of a meta file, writing
 * everything to the given writer. writeReport reads the template line by line. A line starting
 * with a row or image marker is the pattern for the player table and is written once per table row
 * through renderPlayerRow; every other line has its team tokens replaced and is written once.
 * Tokens are swapped by replaceText, reached through replaceNumber when the value is an int.
 * renderPlayerRow is only called from writeReport, after writeReport stores the skill table in the
 * field the row code reads.
 */
package garrivik;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 *  Writes HTML report files
 *
 */
public class HtmlReportWriter {
    /**
     * Set from each writeReport call and indexed by rosterNumber - 1, so that index must be 1
     * or more when a threshold is crossed.
     */
    private String[] skillNames = null;
    
    public HtmlReportWriter() {
    }
    
    /**
     * Values of 0 or below become "&nbsp", so a zero player stat leaves an empty cell; the team
     * tokens in writeReport call replaceNumber with leaveZeros set instead.
     */
    private String replaceValue(String in, String token, int replace) {
        return replaceNumber(in, token, replace, false);
    }
    
    
    /**
     * Zero or negative values become "&nbsp" unless leaveZeros is set: 0 renders as "&nbsp" here
     * but as "0" with leaveZeros.
     */
    private String replaceNumber(String in, String token, int replace, boolean leaveZeros) {
        if (replace <= 0 && !leaveZeros)
            return replaceText(in, token, "&nbsp");
        return replaceText(in, token, Integer.toString(replace));
    }
    
    private String replaceText(String in, String token, String replace) {
        String temp = in;
        int index = temp.indexOf(token);
        while (index >= 0) {
            // When the token ends the string there is no tail to copy, so only the prefix and the
            // replacement are kept.
            if (temp.length() > index + token.length()) {
                temp = new StringBuffer(temp.substring(0, index)).append(replace).append(temp.substring(index + token.length())).toString();
            } else {
                temp = temp.substring(0, index) + replace;
            }
            index = temp.indexOf(token);
        }
        return temp;
    }
    
    /**
     * Builds one table row from the template row in, putting index in the row-number token and the
     * player's values in every player token, or "&nbsp" in every player token when player is null.
     * The only caller passes a player whose roster number has already had any 100 offset removed,
     * since that number indexes skillNames here.
     */
    private String renderPlayerRow(Player player, String in, boolean writeNone, int index) {
        // The row number goes in before the null check, so blank rows still show their number;
        // index starts at 1, so it never becomes "&nbsp".
        String line = replaceValue(in, "@@#@@", index);
        String none = "&nbsp";
        
        // If no valid player exists then blank all player details
        if (player != null) {
            // Insert details available on every player
            line = replaceText(line, "@@NAME@@", player.playerName);
            line = replaceText(line, "@@POSITION@@", player.position);
            
            // injuryStr stays "&nbsp" when no branch below applies, as for a player with no rule
            // text, niggles, penalties or missed game.
            String injuryStr = none;
            int maPenalty = player.maPenalty;
            int agPenalty = player.agPenalty;
            int stPenalty = player.stPenalty;
            int avPenalty = player.avPenalty;
            int maBase = player.maBase;
            int stBase = player.stBase;
            int agBase = player.agBase;
            int avBase = player.avBase;
            // Do we have an injury string?
            if ((player.specialRule != null && !player.specialRule.equals("")) || player.rosterType==10) {
                // With rosterType 10, specialRule is not searched, so it may be null in that case.
                if (player.rosterType == 10)
                    injuryStr = "d";
                else if (player.specialRule.indexOf("Niggling") != -1)
                    injuryStr = "m, n";
                else
                    injuryStr = "m";
                
                // Only the first matching "(-1 ..)" text counts, because the checks form an
                // else-if chain. Example: rule "(-1 MA)" with maPenalty 1 and no niggles gives "m,
                // -ma, -ma" and maBase one lower; rule "Niggling" with niggleCount 1 gives "m, n,
                // n".
                if (!injuryStr.equals("d")) {
                    // The row shows one more penalty, up to 2, and the base lowered to match; the
                    // player itself keeps its values, so writing again gives the same row.
                    if (player.specialRule.indexOf("(-1 MA)") != -1) {
                        if (maPenalty < 2) {
                            ++maPenalty;
                            --maBase;
                        }
                    }
                    else if (player.specialRule.indexOf("(-1 AG)") != -1) {
                        if (agPenalty < 2) {
                            ++agPenalty;
                            --agBase;
                        }
                    }
                    else if (player.specialRule.indexOf("(-1 ST)") != -1) {
                        if (stPenalty < 2) {
                            ++stPenalty;
                            --stBase;
                        }
                    }
                    else if (player.specialRule.indexOf("(-1 AV)") != -1) {
                        if (avPenalty < 2) {
                            ++avPenalty;
                            --avBase;
                        }
                    }
                    
                    // Now add any niggling counters
                    for (int i = 0; i < player.niggleCount; ++i)
                        injuryStr += ", n";
                    
                    // Note - these will appear after the niggles
                    for (int i = 0; i < maPenalty; ++i)
                        injuryStr += ", -ma";
                    for (int i = 0; i < agPenalty; ++i)
                        injuryStr += ", -ag";
                    for (int i = 0; i < stPenalty; ++i)
                        injuryStr += ", -st";
                    for (int i = 0; i < avPenalty; ++i)
                        injuryStr += ", -av";
                }                
            }
            else if (player.niggleCount > 0 && !player.missedNextGame) {
                // Niggling injuries, then stat penalties
                injuryStr = "n";
                // The loop starts at 1 because the first "n" is already written; niggleCount 2 and
                // stPenalty 1 give "n, n, -st".
                for (int i = 1; i < player.niggleCount; ++i)
                    injuryStr += ", n";                
                for (int i = 0; i < player.maPenalty; ++i)
                        injuryStr += ", -ma";
                for (int i = 0; i < player.agPenalty; ++i)
                        injuryStr += ", -ag";
                for (int i = 0; i < player.stPenalty; ++i)
                        injuryStr += ", -st";
                for (int i = 0; i < player.avPenalty; ++i)
                        injuryStr += ", -av";
            } else if (!player.missedNextGame && 
                        (player.maPenalty > 0 || player.agPenalty > 0 || player.stPenalty > 0 || player.avPenalty > 0)) {
                // add the penalties, but try to put a comma in between
                int firstMax = 0;
                // injuryStr still equals "&nbsp" until the first penalty is written. That is how
                // the first entry skips the leading comma, and firstMax makes its loop skip one
                // pass. Example: maPenalty 1 and avPenalty 2 give "-ma, -av, -av".
                if ((injuryStr == null || injuryStr.equals("&nbsp")) && player.maPenalty > 0) {
                    injuryStr = "-ma";
                    firstMax = 1;
                }
                for (int i = firstMax; i < player.maPenalty; ++i)
                    injuryStr += ", -ma";
                firstMax = 0;
                
                if ((injuryStr == null || injuryStr.equals("&nbsp")) && player.agPenalty > 0) {
                    injuryStr = "-ag";
                    firstMax = 1;
                }
                for (int i = firstMax; i < player.agPenalty; ++i)
                    injuryStr += ", -ag";
                firstMax = 0;
                
                if ((injuryStr == null || injuryStr.equals("&nbsp")) && player.stPenalty > 0) {
                    injuryStr = "-st";
                    firstMax = 1;
                }
                for (int i = firstMax; i < player.stPenalty; ++i)
                    injuryStr += ", -st";
                firstMax = 0;
                
                if ((injuryStr == null || injuryStr.equals("&nbsp")) && player.avPenalty > 0) {
                    injuryStr = "-av";
                    firstMax = 1;
                }
                for (int i = firstMax; i < player.avPenalty; ++i)
                    injuryStr += ", -av";
            } else if (player.missedNextGame) {
                // Reached only when the rule text is empty or null and rosterType is not 10, since
                // the two branches before it require missedNextGame to be false.
                injuryStr = "d";
            }
            
            line = replaceText(line, "@@INJ@@", injuryStr);
            
            // Insert MA, ST, AG, AV stats
            line = replaceValue(line, "@@MA@@", maBase);
            line = replaceValue(line, "@@ST@@", stBase);
            line = replaceValue(line, "@@AG@@", agBase);
            line = replaceValue(line, "@@AV@@", avBase);
            
            int spp = player.baseSpp;
            // Star-tagged players show only baseSpp. Other players add 1 per completion, 3 per
            // touchdown, 2 per interception, 2 per casualty bonus and 5 per MVP; for example,
            // baseSpp 10 with one touchdown and one MVP gives 18.
            if (!player.specialTags.contains("star")) {
                spp += player.completions + player.touchdowns * 3 + player.interceptions * 2 + player.casualtiesBonus * 2 + player.mvpAwards * 5;
            }
            
            line = replaceValue(line, "@@SPP@@", spp);
            
            // Insert skills separated by commas, or an empty value if the player has none
            String skillString = none;
            if (!player.skillNames.isEmpty()) {
                skillString = (String)player.skillNames.elementAt(0);
                for (int i = 1; i < player.skillNames.size(); ++i) {
                   skillString += (", " + player.skillNames.elementAt(i));
                }
            }
            
            // Add a skill for each SPP threshold newly reached
            if (spp >= 176 && player.baseSpp < 176 ) {
                skillString += (", " + skillNames[player.rosterNumber - 1]);
            }
            if (spp >= 126 && player.baseSpp < 126 ) {
                skillString += (", " + skillNames[player.rosterNumber - 1]);
            }
            if (spp >= 76 && player.baseSpp < 76 ) {
                skillString += (", " + skillNames[player.rosterNumber - 1]);
            }
            if (spp >= 51 && player.baseSpp < 51 ) {
                skillString += (", " + skillNames[player.rosterNumber - 1]);
            }
            if (spp >= 31 && player.baseSpp < 31 ) {
                skillString += (", " + skillNames[player.rosterNumber - 1]);
            }
            if (spp >= 16 && player.baseSpp < 16 ) {
                skillString += (", " + skillNames[player.rosterNumber - 1]);
            }
            if (spp >= 6 && player.baseSpp < 6 ) {
                skillString += (", " + skillNames[player.rosterNumber - 1]);
            }
            // A player with no skills of his own starts the list with the first new one
            if (player.skillNames.isEmpty() && !skillString.equals(none))
                skillString = skillString.substring(none.length() + 2);
            
            line = replaceText(line, "@@SKILLS@@", skillString);
            
            // Each total adds the game value to its base value. CAS adds casualties to
            // casualtiesBonus, while the SPP above counts only casualtiesBonus.
            line = replaceValue(line, "@@CMP@@", player.completions + player.completionsBase);
            line = replaceValue(line, "@@TD@@", player.touchdowns + player.touchdownsBase);
            line = replaceValue(line, "@@INT@@", player.interceptions + player.interceptionsBase);
            line = replaceValue(line, "@@CAS@@", player.casualtiesBonus + player.casualties);
            line = replaceValue(line, "@@MVP@@", player.mvpAwards + player.mvpBase);
            
            line = replaceValue(line, "@@COST@@", player.cost);

        } else {
            // Special treatment for null players.
            line = replaceText(line, "@@NAME@@", none);
            line = replaceText(line, "@@POSITION@@", none);
            line = replaceText(line, "@@MA@@", none);
            line = replaceText(line, "@@ST@@", none);
            line = replaceText(line, "@@AG@@", none);
            line = replaceText(line, "@@AV@@", none);
            line = replaceText(line, "@@INJ@@", none);
            line = replaceText(line, "@@SPP@@", none);
            line = replaceText(line, "@@SKILLS@@", none);
            line = replaceText(line, "@@CMP@@", none);
            line = replaceText(line, "@@TD@@", none);
            line = replaceText(line, "@@INT@@", none);
            line = replaceText(line, "@@CAS@@", none);
            line = replaceText(line, "@@MVP@@", none);
            
            line = replaceText(line, "@@COST@@", none);
        }
        
        return line;
    }
    
    /**
     * Reads template to its end, then meta to its end, writing both to out; neither reader nor the
     * writer is closed here. team.coachName may be changed to "&nbsp", and a roster number above
     * 100 is lowered by 100 while its row is written and raised again afterwards.
     */
    public void writeReport(BufferedReader template, BufferedWriter out, Team team, BufferedReader meta, String[] skillTable, boolean noStars) throws IOException {
        skillNames = skillTable;
        
        String line;    // Current template line
        boolean writeNone = true;       // Write null players to the report
        String tempLine;
        while ((line = template.readLine()) != null) {
            // The marker must start the line. The rest of the line, with the markers removed, is
            // the pattern reused for every table row.
            if (line.startsWith("<!-- Rowdata -->") || line.startsWith("<!-- Imagedata -->")) {
                tempLine = replaceText(line, "<!-- Rowdata -->", "");
                tempLine = replaceText(tempLine, "<!-- Imagedata -->", "");
                String row = tempLine;
                
                // Merge in players, writing blank rows up to each player's table row.
                // At most 16 rows are written.
                int count = team.players.size();
                // Players are taken in vector order, one per pass, and blank rows are written
                // until r reaches the player's roster number. r never goes back, so a player whose
                // number is at or below r is written at row r. Example: roster numbers 2 and 5
                // give a blank row 1, the player in row 2, blank rows 3 and 4, the player in row
                // 5, then blank rows 6 to 16.
                int r = 1;
                int index = 0;
                for (r = 1; r < 17; ++r) {
                    Player p = null;
                    boolean offTable = false;
                    // Get each player, one at a time...
                    if (index < count) {
                        p = (Player)team.players.elementAt(index);
                        ++index;
                    }
                    
                    if (p != null) {
                        // Numbers above 100 are lowered first, so the row fill and
                        // renderPlayerRow's skill index use the number below 100; offTable records
                        // that the 100 must be added back.
                        if (p.rosterNumber > 100) {
                            p.rosterNumber = p.rosterNumber - 100;
                            offTable = true;
                        }
                        
                        int row1 = p.rosterNumber;
                        while (row1 > r) {
                            out.write(renderPlayerRow(null, row, writeNone, r));
                            out.newLine();
                            row = tempLine;
                            ++r;
                        }
                    } 
                        
                    // .. and print it by itself (or as a null)
                   if (noStars && (p != null && p.specialTags.contains("star"))) {
                        if (offTable) {
                            p.rosterNumber = p.rosterNumber + 100;
                            offTable = false;
                        }
                        p = null;
                   }
                   out.write(renderPlayerRow(p, row, writeNone, r));
                   out.newLine();
                   row = tempLine;
                   
                   // Restores the offset so the Player keeps its stored roster number after the
                   // report.
                   if (offTable) {
                        p.rosterNumber = p.rosterNumber + 100;
                   }
                } 
            } else {
                // Team tokens use leaveZeros, so a zero shows as "0" rather than an empty cell.
                tempLine = replaceText(line, "<!-- Image -->", "");
                tempLine = replaceNumber(tempLine, "@@REROLLS@@", team.rerolls, true);
                
                tempLine = replaceNumber(tempLine, "@@FANFACTOR@@", team.fanBase + team.fanFactorBonus, true);
                tempLine = replaceNumber(tempLine, "@@COACHES@@", team.coaches, true);
                tempLine = replaceNumber(tempLine, "@@CHEERLEADERS@@", team.cheerleaders, true);
                tempLine = replaceText(tempLine, "@@APOTHECARY@@", team.apothecaries > 0 ? "1" : "0");
                
                // Example: treasuryGold 12 and treasuryExtra 500 give 120500.
                tempLine = replaceNumber(tempLine, "@@TREASURY@@", (team.treasuryGold * 10000) + (team.treasuryExtra), true);
                
                tempLine = replaceText(tempLine, "@@NAME@@", team.teamName);
                tempLine = replaceText(tempLine, "@@RACE@@", team.race);
                
                // An empty coach name on a line with a Coach: label becomes a non-breaking space
                if (tempLine.toUpperCase().indexOf("COACH:") != -1 && (team.coachName == null || team.coachName.equals("")))
                    team.coachName = "&nbsp";
                
                tempLine = replaceText(tempLine, "@@COACH@@", team.coachName);
                
                tempLine = replaceNumber(tempLine, "@@RATING@@", team.rating, true);
                out.write(tempLine); out.newLine();
            }
        }
        
        // Copy the meta file from its team pictures or match record section on
        boolean written = false;
        // Nothing is copied until the first line containing both TEAM and PICTURES, or both MATCH
        // and RECORD, in any case. A single spacer paragraph is written before that line, and it
        // and every line after it are copied; if no line matches, nothing from meta is written.
        String infoLine = meta.readLine();
        while (infoLine != null) {
            if (infoLine.toUpperCase().indexOf("TEAM") > -1 && infoLine.toUpperCase().indexOf("PICTURES") > -1 && !written) {
                out.write("<P>&nbsp</P>"); out.newLine();
                written = true;
            }
            
            if (infoLine.toUpperCase().indexOf("MATCH") > -1 && infoLine.toUpperCase().indexOf("RECORD") > -1 && !written) {
                out.write("<P>&nbsp</P>"); out.newLine();
                written = true;
            }
            
            if (written) {
                out.write(infoLine); out.newLine();
            }
            infoLine = meta.readLine();
        }
    }
}
