/*
 * Builds a Team from a roster page by reacting to the tag and text callbacks that HtmlParser
 * sends. handleText joins each text run onto pendingText, and handleTag, driven by the state
 * field, decides at each tag what that pending text was and then usually clears it. The page is
 * read in order: the TITLE text becomes the team name, and a "Race: " line sets the race. The
 * first table gives a header row and up to 16 player rows, then label and value cells fill team
 * fields until /TABLE, and images after "Team Pictures" are attached. Returning false from
 * handleTag makes HtmlParser stop reading.
 */
package garrivik;

import java.util.ArrayList;
import java.util.List;

/**
 * Extended parse handler to handle a BB team page. Contains the results of the parsing.
 */
public class TeamPageHandler extends ParseHandler
{
    // constants
    private static final String RACE_PREFIX = "Race: ";

    // state machine states
    private static final int STATE_START        =   0;
    /**
     * STATE_TABLE through STATE_PLAYER_ROW read the player table, STATE_DATA_START and
     * STATE_DATA_ROW alternate between a label cell and its value cell, and the image states
     * attach pictures.
     */
    private static final int STATE_TABLE        =   1;
    private static final int STATE_HEADER_ROW   =   2;
    private static final int STATE_PLAYER_ROW   =   3;
    private static final int STATE_DATA_START   =   4;
    private static final int STATE_DATA_ROW     =   5;
    private static final int STATE_DATA_END     = 10;
    private static final int STATE_IMAGE_START  = 11;
    private static final int STATE_IMAGE_ROW    = 12;
    private static final int STATE_IMAGE_CELL   = 13;
    private static final int STATE_TITLE        = 20;
    private static final int STATE_DONE         = 100;

    // column data for player table
    private static final int NO_COLUMN       = -1;
    /**
     * Player field codes for setPlayerField; values 0 to 10 equal the matching
     * ColumnTypes.COL_TYPE codes, so types read from the header row can be switched on with either
     * set.
     */
    private static final int COL_NUMBER      =  0;
    private static final int COL_NAME        =  1;
    private static final int COL_POSITION    =  2;
    private static final int COL_MA          =  3;
    private static final int COL_ST          =  4;
    private static final int COL_AG          =  5;
    private static final int COL_AV          =  6;
    private static final int COL_SKILLS      =  7;
    private static final int COL_COMP        =  8;
    private static final int COL_TD          =  9;
    private static final int COL_INT         = 10;

    // variables
    private String pendingText = "";
    /**
     * Zero-based position of the cell whose text is pending; NO_COLUMN (-1) before a row's first
     * cell, so the tag opening that cell records nothing.
     */
    private int columnIndex;
    /**
     * Counts player rows and becomes each added player's playerNumber; the image states reuse it
     * as the picture slot passed to setTeamImage.
     */
    private int rowIndex;
    private int state = STATE_START;
    /**
     * Team field code of the last label matched in STATE_DATA_START, used by setTeamField when the
     * value cell ends.
     */
    private int currentColumn = -1;
    /**
     * Both lists hold HeaderEntry pairs searched in insertion order: headings to column types, and
     * team labels to setTeamField codes.
     */
    private List headerEntries = new ArrayList();
    private List aliasEntries = new ArrayList();
    private Team team = new Team();
    private Player playerRow = null;
    /**
     * Column types in table order, one per header cell; an unknown heading stores NO_COLUMN so
     * later positions stay aligned.
     */
    private ColumnTypes columnTypes = new ColumnTypes();

    private ColumnTypes createColumnTypes()
    {
        ColumnTypes colTypes = new ColumnTypes();
        colTypes.addType(ColumnTypes.COL_TYPE_NUMBER);
        colTypes.addType(ColumnTypes.COL_TYPE_NAME);
        colTypes.addType(ColumnTypes.COL_TYPE_POSITION);
        colTypes.addType(ColumnTypes.COL_TYPE_MA);
        colTypes.addType(ColumnTypes.COL_TYPE_ST);
        colTypes.addType(ColumnTypes.COL_TYPE_AG);
        colTypes.addType(ColumnTypes.COL_TYPE_AV);
        colTypes.addType(ColumnTypes.COL_TYPE_SKILLS);
        colTypes.addType(ColumnTypes.COL_TYPE_INJ);
        colTypes.addType(ColumnTypes.COL_TYPE_COMP);
        colTypes.addType(ColumnTypes.COL_TYPE_TD);
        colTypes.addType(ColumnTypes.COL_TYPE_INT);
        colTypes.addType(ColumnTypes.COL_TYPE_CAS);
        colTypes.addType(ColumnTypes.COL_TYPE_MVP);
        colTypes.addType(ColumnTypes.COL_TYPE_SPP);
        colTypes.addType(ColumnTypes.COL_TYPE_COST);
        return colTypes;
    }

    public TeamPageHandler()
    {
        // player data header entries
        addHeader("#", ColumnTypes.COL_TYPE_NUMBER);
        // Several headings share one type, e.g. "CP" and "COMP" both fill completionsBase.
        addHeader("Name", ColumnTypes.COL_TYPE_NAME);
        addHeader("Player Name", ColumnTypes.COL_TYPE_NAME);
        addHeader("Player's Name", ColumnTypes.COL_TYPE_NAME);
        addHeader("Position", ColumnTypes.COL_TYPE_POSITION);
        addHeader("MA", ColumnTypes.COL_TYPE_MA);
        addHeader("ST", ColumnTypes.COL_TYPE_ST);
        addHeader("AG", ColumnTypes.COL_TYPE_AG);
        addHeader("AV", ColumnTypes.COL_TYPE_AV);
        addHeader("Player Skills", ColumnTypes.COL_TYPE_SKILLS);
        addHeader("Skills", ColumnTypes.COL_TYPE_SKILLS);
        addHeader("INJ", ColumnTypes.COL_TYPE_INJ);
        addHeader("IJ", ColumnTypes.COL_TYPE_INJ);
        addHeader("COMP", ColumnTypes.COL_TYPE_COMP);
        addHeader("CP", ColumnTypes.COL_TYPE_COMP);
        addHeader("TD", ColumnTypes.COL_TYPE_TD);
        addHeader("IN", ColumnTypes.COL_TYPE_INT);
        addHeader("INT", ColumnTypes.COL_TYPE_INT);
        addHeader("CS", ColumnTypes.COL_TYPE_CAS);
        addHeader("CAS", ColumnTypes.COL_TYPE_CAS);
        addHeader("MVP", ColumnTypes.COL_TYPE_MVP);
        addHeader("VP", ColumnTypes.COL_TYPE_MVP);
        addHeader("SPP", ColumnTypes.COL_TYPE_SPP);
        addHeader("SP", ColumnTypes.COL_TYPE_SPP);
        addHeader("Cost", ColumnTypes.COL_TYPE_COST);
        addHeader("VALUE", ColumnTypes.COL_TYPE_COST);

        // team data entries
        addAlias("Team Name", 0);
        // Alias codes are setTeamField cases: 0 name, 1 race, 2 rating, 3 treasury, 4 rerolls, 5
        // fan factor, 6 coaches, 7 cheerleaders, 8 apothecary, 9 motto, 10 coach name.
        addAlias("Team", 0);
        addAlias("Race", 1);
        addAlias("Team Rating", 2);
        addAlias("Rating", 2);
        addAlias("Treasury", 3);
        addAlias("Rerolls", 4);
        addAlias("Re-rolls", 4);
        addAlias("FanFactor", 5);
        addAlias("Fan Factor", 5);
        addAlias("Ass. Coaches", 6);
        addAlias("Assistant Coaches", 6);
        addAlias("Coaches", 6);
        addAlias("Cheerleaders", 7);
        addAlias("Apoth", 8);
        addAlias("Apothecary", 8);
        addAlias("Wizard", 9);
        addAlias("Team Wizard", 9);
        // Wizard, Master Chef, Runesmith and Alchemist all use code 9, so whichever such row
        // appears last sets team.motto.
        addAlias("Master Chef", 9);
        addAlias("Runesmith", 9);
        addAlias("Alchemist", 9);
        // Matching is exact apart from case, so "Coach" and "Coaches" stay separate fields (10 and
        // 6).
        addAlias("Coach", 10);
    }

    private void addHeader(String name, int value)
    {
        headerEntries.add(new HeaderEntry(name, value));
    }

    private void addAlias(String name, int value)
    {
        // Each label is stored bare and with a trailing colon, so "Treasury" and "Treasury:" both
        // give code 3.
        aliasEntries.add(new HeaderEntry(name, value));
        aliasEntries.add(new HeaderEntry(name+":", value));
    }

    /**
     * Compares the whole cell text, ignoring case, with each heading in turn and returns the first
     * match's type; text such as "Name 2" or an empty cell gives NO_COLUMN.
     */
    private int findHeaderColumn(String name)
    {
        for (int pos=0; pos<headerEntries.size(); pos++)
        {
            HeaderEntry header = (HeaderEntry) headerEntries.get(pos);
            if (name.equalsIgnoreCase(header.name))
            {
                // match
                return header.value;
            }
        }

        // not found
        return NO_COLUMN;
    }

    /**
     * Same lookup over aliasEntries; a miss returns NO_COLUMN, which keeps STATE_DATA_START
     * waiting for a label.
     */
    private int findAliasColumn(String name)
    {
        for (int pos=0; pos<aliasEntries.size(); pos++)
        {
            HeaderEntry header = (HeaderEntry) aliasEntries.get(pos);
            if (name.equalsIgnoreCase(header.name))
            {
                // match
                return header.value;
            }
        }

        // not found
        return NO_COLUMN;
    }


    /**
     * HtmlParser.emitTag stores the negation of this result as done, ending its read loop; only
     * STATE_DONE and a /TABLE met in STATE_TABLE, STATE_HEADER_ROW or STATE_PLAYER_ROW return
     * false.
     */
    public boolean handleTag(Tag tag)
    {
        boolean proceed = true;
        switch (state)
        {
            case STATE_START:
            {
                // Text gathered before this tag is checked for the race line: "Race: Orc" gives
                // race "Orc", while "Race: " alone is not longer than the prefix and is ignored.
                if (pendingText.length() > RACE_PREFIX.length() )
                {
                    // check if race prefix present
                    if (pendingText.substring(0, RACE_PREFIX.length()).equalsIgnoreCase(RACE_PREFIX))
                    {
                        // parse race name
                        team.race = pendingText.substring(RACE_PREFIX.length());
                    }
                }
                clearText();
                if (tag.name.equalsIgnoreCase("TITLE"))
                {
                    // now ready to get the team name
                    state = STATE_TITLE;
                }
                if (tag.name.equalsIgnoreCase("TABLE"))
                {
                    // now ready to process the team table
                    state = STATE_TABLE;
                }
                break;
            }
            case STATE_TABLE:
            {
                clearText();
                // Only an opening TR matches, because HtmlParser keeps the slash in closing names
                // such as "/TR"; this first row is the header row.
                if (tag.name.equalsIgnoreCase("TR"))
                {
                    // now ready to process the header row
                    columnIndex = NO_COLUMN;
                    state = STATE_HEADER_ROW;
                }
                if (tag.name.equalsIgnoreCase("/TABLE"))
                {
                    // table ended early, stop parsing
                    proceed = false;
                }
                break;
            }
            case STATE_HEADER_ROW:
            {
                // when a row starts or finishes, or a table ends
                if (tag.name.equalsIgnoreCase("TR") ||
                    tag.name.equalsIgnoreCase("TD") ||
                    tag.name.equalsIgnoreCase("TH"))
                {
                    // A cell boundary closes the previous cell: with <th>#<th>Name the second TH
                    // records "#" as COL_TYPE_NUMBER at position 0, and the last heading is
                    // recorded by the TR that opens the first player row.
                    if (columnIndex >= 0)
                    {
                        // record the column type
                        columnTypes.addType(findHeaderColumn(pendingText));
                    }

                    // next column
                    columnIndex++;
                    clearText();
                    // That TR both ends the header and starts player row 0, so the header is
                    // exactly one row.
                    if (tag.name.equalsIgnoreCase("TR"))
                    {
                        // now ready to process the player rows
                        columnIndex = NO_COLUMN;
                        rowIndex = 0;
                        playerRow = new Player();
                        state = STATE_PLAYER_ROW;
                    }
                }
                if (tag.name.equalsIgnoreCase("/TABLE"))
                {
                    // table ended early, stop parsing
                    proceed = false;
                }
                break;
            }
            case STATE_PLAYER_ROW:
            {
                // when a row starts or finishes, or a table ends
                if (tag.name.equalsIgnoreCase("TR") ||
                    tag.name.equalsIgnoreCase("TD") ||
                    tag.name.equalsIgnoreCase("TH"))
                {
                    // Cells beyond the counted headings are ignored; a position holding NO_COLUMN
                    // is skipped by setPlayerField.
                    if (columnIndex >= 0 && columnIndex < columnTypes.types.size())
                    {
                        // set the data from the cell
                        int columnType = ((Integer) columnTypes.types.get(columnIndex)).intValue();
                        setPlayerField(playerRow, columnType, pendingText);
                    }

                    // next column
                    columnIndex++;
                    clearText();
                    // Each opening TR closes the row in progress: it is kept only if
                    // isPlayerComplete passes, but rowIndex counts every row, so a blank first row
                    // leaves the next player with playerNumber 1.
                    if (tag.name.equalsIgnoreCase("TR"))
                    {
                        // add the player, if a valid player
                        if (isPlayerComplete(playerRow))
                        {
                            // set the player number
                            playerRow.playerNumber = rowIndex;

                            // add the player, if complete
                            team.players.add(playerRow);
                        }

                        // count the row
                        rowIndex++;
                        // After 16 row boundaries the player table counts as finished, and the TR
                        // just seen opens the search for team labels.
                        if (rowIndex < 16)
                        {
                            // next player row
                            columnIndex = NO_COLUMN;
                            playerRow = new Player();
                        }
                        else
                        {
                            // finished with player table
                            state = STATE_DATA_START;
                        }
                    }
                }
                // A /TABLE before that stops the whole parse; the row still being filled is not
                // added, since only a TR adds players.
                if (tag.name.equalsIgnoreCase("/TABLE"))
                {
                    // table ended early, stop parsing
                    proceed = false;
                }
                break;
            }
            case STATE_DATA_START:
            {
                // TD tags, should have a field name within pending data
                if (tag.name.equalsIgnoreCase("TR") ||
                    tag.name.equalsIgnoreCase("TD") ||
                    tag.name.equalsIgnoreCase("TH") ||
                    tag.name.equalsIgnoreCase("/TABLE"))
                {
                    // The text of the cell just closed is tried as a label; with
                    // <td>Treasury:<td>$120,000<td> the second TD matches code 3 and the third
                    // writes 120000 through parseMoney.
                    int column = findAliasColumn(pendingText);
                    if (column != NO_COLUMN)
                    {
                        // found the column, change state to data row
                        currentColumn = column;
                        state = STATE_DATA_ROW;
                    }
                    clearText();
                    // /TABLE overrides any label just matched, so a label in the last cell gets no
                    // value.
                    if (tag.name.equalsIgnoreCase("/TABLE"))
                    {
                        // finished with data table
                        state = STATE_DATA_END;
                    }
                }
                break;
            }
            case STATE_DATA_ROW:
            {
                // The matched label always receives a value, so an empty cell stores "" in text
                // fields and 0 in numeric ones.
                if (tag.name.equalsIgnoreCase("TR") ||
                    tag.name.equalsIgnoreCase("TD") ||
                    tag.name.equalsIgnoreCase("TH") ||
                    tag.name.equalsIgnoreCase("/TABLE"))
                {
                    // save the data to add to the team row
                    setTeamField(team, currentColumn, pendingText);

                    // switch to field name state
                    state = STATE_DATA_START;
                    clearText();
                    if (tag.name.equalsIgnoreCase("/TABLE"))
                    {
                        // finished with data table
                        state = STATE_DATA_END;
                    }
                }
                break;
            }
            // Each tag tests only the text gathered just before it, so the tag right after "Team
            // Pictures" must be TABLE or IMG; any other tag clears the text while state stays
            // STATE_DATA_END, and the search resumes.
            case STATE_DATA_END:
            {
                // check team pictures have been found
                if (!pendingText.equalsIgnoreCase("Team Pictures"))
                {
                    // clear pending text
                    clearText();
                    break;
                }
                // team pictures found, continue with the image handling
            }
            // Reached by falling through from STATE_DATA_END with the same tag. With no break, the
            // tag also runs the STATE_IMAGE_ROW checks below.
            case STATE_IMAGE_START:
            {
                clearText();
                // TABLE sets the slot to -1 so the first TD or TH makes it 0; IMG instead starts a
                // run of images outside a table at slot 0.
                if (tag.name.equalsIgnoreCase("TABLE"))
                {
                    // now ready to process the image table
                    rowIndex = NO_COLUMN;
                    state = STATE_IMAGE_ROW;
                }
                if (tag.name.equalsIgnoreCase("IMG"))
                {
                    // record the first image
                    setTeamImage(team, 0, tag);
                    state = STATE_IMAGE_CELL;
                    rowIndex = 1;
                }
            }
            case STATE_IMAGE_ROW:
            {
                clearText();
                // Every TD or TH advances the slot, so an IMG in the k-th cell (k from 0) goes to
                // slot k, and the seventeenth cell, slot 16, holds the team picture.
                if (tag.name.equalsIgnoreCase("TD") ||
                    tag.name.equalsIgnoreCase("TH"))
                {
                    // cell update
                    rowIndex++;
                }
                if (tag.name.equalsIgnoreCase("IMG"))
                {
                    // record a player image
                    setTeamImage(team, rowIndex, tag);
                }
                if (tag.name.equalsIgnoreCase("/TABLE"))
                {
                    // finished with data table
                    state = STATE_DONE;
                }
                break;
            }
            case STATE_IMAGE_CELL:
            {
                clearText();
                // Each IMG takes the next slot, from 1 to 15; reading stops once rowIndex reaches
                // 16, so this path never sets the team picture.
                if (tag.name.equalsIgnoreCase("IMG"))
                {
                    // record a player image
                    setTeamImage(team, rowIndex, tag);
                    rowIndex++;
                    if (rowIndex >= 16)
                    {
                        // reached the last row
                        state = STATE_DONE;
                    }
                }
                break;
            }
            case STATE_TITLE:
            {
                // Text is not cleared here until /TITLE, so a title split by inner tags is joined
                // with spaces into teamName.
                if (tag.name.equalsIgnoreCase("/TITLE"))
                {
                    // the title text is the team name
                    team.teamName = pendingText;
                    state = STATE_START;
                    clearText();
                }
                break;
            }
            case STATE_DONE:
            {
                // finish processing
                clearText();
                // Any tag after reading ends stops the parse through HtmlParser's done flag.
                proceed = false;
                break;
            }
        }

        return proceed;
    }

    /**
     * Never stops the parse; HtmlParser calls it only with non-empty text.
     */
    public boolean handleText(String string)
    {
        boolean proceed = true;
        if (pendingText.length() > 0)
        {
            // append string
            pendingText = pendingText + " " + string;
        }
        else
        {
            // set the pending text
            pendingText = string;
        }
        return proceed;
    }

    /**
     * Returns the Team that handleTag fills in place, reflecting only the tags handled so far.
     */
    public Team getTeam()
    {
        return team;
    }


    // private methods
    private void clearText()
    {
        pendingText = "";
    }

    /**
     * A lone space, which HtmlParser sends for a cell holding only &nbsp;, counts as empty, so
     * number columns get 0 and text columns get "".
     */
    private void setPlayerField(Player player, int type, String value)
    {
        // a single blank space counts as empty
        if (value.equals(" "))
        {
            value = "";
        }

        // set the player details
        switch (type)
        {
            // NO_COLUMN marks an unknown heading, so the cell text is dropped.
            case (NO_COLUMN):
            {
                // no action
                break;
            }
            case (COL_NUMBER):
            {
                player.rosterNumber = parseIntValue(value);
                break;
            }
            case (COL_NAME):
            {
                player.playerName = value;
                break;
            }
            case (COL_POSITION):
            {
                player.position = value;
                break;
            }
            case (COL_MA):
            {
                player.maBase = parseIntValue(value);
                break;
            }
            case (COL_ST):
            {
                player.stBase = parseIntValue(value);
                break;
            }
            case (COL_AG):
            {
                player.agBase = parseIntValue(value);
                break;
            }
            case (COL_AV):
            {
                player.avBase = parseIntValue(value);
                break;
            }
            case (COL_SKILLS):
            {
                player.skillsText = value;
                break;
            }
            case (COL_COMP):
            {
                player.completionsBase = parseIntValue(value);
                break;
            }
            case (COL_TD):
            {
                player.touchdownsBase = parseIntValue(value);
                break;
            }
            case (COL_INT):
            {
                player.interceptionsBase = parseIntValue(value);
                break;
            }
            case (ColumnTypes.COL_TYPE_CAS):
            {
                player.casualties = parseIntValue(value);
                break;
            }
            case (ColumnTypes.COL_TYPE_MVP):
            {
                player.mvpBase = parseIntValue(value);
                break;
            }
            case (ColumnTypes.COL_TYPE_SPP):
            {
                player.baseSpp = parseIntValue(value);
                break;
            }
            case (ColumnTypes.COL_TYPE_INJ):
            {
                player.notes = value;
                break;
            }
            case (ColumnTypes.COL_TYPE_COST):
            {
                player.costText = value;
                break;
            }
            default:
            {
                System.out.println("BBHTMLDataReader: Unhandled Player Data Type: " + type);
                break;
            }
        }
    }

    /**
     * Codes match the aliasEntries values and a code with no case is ignored; treasury goes
     * through parseMoney, apothecary through parseYesNo and other numbers through parseIntValue.
     */
    private void setTeamField(Team team, int type, String value)
    {
        // set the row details
        switch (type)
        {
            case (0):
            {
                team.teamName = value;
                break;
            }
            case (1):
            {
                team.race = value;
                break;
            }
            case (2):
            {
                team.rating = parseIntValue(value);
                break;
            }
            case (3):
            {
                team.treasuryExtra = parseMoney(value);
                break;
            }
            case (4):
            {
                team.rerolls = parseIntValue(value);
                break;
            }
            case (5):
            {
                team.fanBase = parseIntValue(value);
                break;
            }
            case (6):
            {
                team.coaches = parseIntValue(value);
                break;
            }
            case (7):
            {
                team.cheerleaders = parseIntValue(value);
                break;
            }
            case (8):
            {
                team.apothecaries = parseYesNo(value);
                break;
            }
            case (9):
            {
                team.motto = value;
                break;
            }
            case (10):
            {
                team.coachName = value;
                break;
            }
        }
    }

    /**
     * Any text Integer.parseInt rejects, such as "", "7+" or "1,000", gives 0, which
     * isPlayerComplete treats as missing.
     */
    private int parseIntValue(String text)
    {
        try
        {
            return Integer.parseInt(text);
        }
        catch (NumberFormatException ex)
        {
            // invalid number
            return 0;
        }
    }

    /**
     * "Yes" and "No" in any case give 1 and 0; other text is read as a count, e.g. "2" gives 2 and
     * "none" gives 0.
     */
    private int parseYesNo(String text)
    {
        if (text.equalsIgnoreCase("Yes"))
        {
            return 1;
        }
        else if (text.equalsIgnoreCase("No"))
        {
            return 0;
        }
        return parseIntValue(text);
    }

    /**
     * Reads an optional leading '$' then digits, skipping commas: "$120,000" gives 120000, while a
     * space, "k" or any other character makes the result 0, as does an empty string; digits past
     * int range wrap as Java int arithmetic does.
     */
    private int parseMoney(String text)
    {
        int value = 0;

        int pos = 0;
        if (text.length() > 0 && text.charAt(pos) == '$')
        {
            // skip over leading $ if present
            pos++;
        }

        for ( ; pos<text.length(); pos++)
        {
            if (text.charAt(pos) >= '0' && text.charAt(pos) <= '9')
            {
                // increment value
                value = (value * 10) + (text.charAt(pos) - '0');
            }
            else if (text.charAt(pos) == ',')
            {
                // ignore comma
            }
            else
            {
                // invalid char, error
                return 0;
            }
        }

        return value;
    }

    /**
     * A row counts as a player only with non-empty name and position and positive roster number,
     * MA, ST, AG and AV, so blank rows or rows whose stats are not plain numbers are skipped.
     */
    private boolean isPlayerComplete(Player player)
    {
        return (player.position.length() > 0 &&
                player.playerName.length() > 0 &&
                player.rosterNumber > 0 &&
                player.maBase > 0 &&
                player.stBase > 0 &&
                player.agBase > 0 &&
                player.avBase > 0);
    }

    /**
     * Columns below 16 go to team.findPlayer using the slot numbering the image states count;
     * column 16 with a SRC attribute, matched ignoring case, sets teamPicture, and an IMG without
     * SRC changes nothing.
     */
    private void setTeamImage(Team team, int column, Tag tag)
    {
        // get player
        Player player = null;
        if (column < 16)
        {
            // table of player images
            player = team.findPlayer(column);
        }

        // get the attribute image
        Tag.Attribute imgAttribute = tag.getAttribute("SRC");
        if (player != null && imgAttribute != null)
        {
            // store the image source on the player
            player.picture = imgAttribute.value;
        }
        else if (column == 16 && imgAttribute != null)
        {
            // store the image source on the team
            team.teamPicture = imgAttribute.value;
        }
    }


    // classes
    private class HeaderEntry
    {
        /**
         * Text to match and its code: a column type in headerEntries, a setTeamField code in
         * aliasEntries.
         */
        String name;
        int value;

        public HeaderEntry(String name, int value)
        {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Codes 0 to 10 equal the outer COL_* constants and COL_NONE equals NO_COLUMN; INJ and COST
     * take 14 and 15 after the numbered stats.
     */
    private class ColumnTypes
    {
        public static final int COL_NONE         = -1;
        public static final int COL_TYPE_NUMBER  =  0;
        public static final int COL_TYPE_NAME    =  1;
        public static final int COL_TYPE_POSITION=  2;
        public static final int COL_TYPE_MA      =  3;
        public static final int COL_TYPE_ST      =  4;
        public static final int COL_TYPE_AG      =  5;
        public static final int COL_TYPE_AV      =  6;
        public static final int COL_TYPE_SKILLS  =  7;
        public static final int COL_TYPE_INJ     = 14;
        public static final int COL_TYPE_COMP    =  8;
        public static final int COL_TYPE_TD      =  9;
        public static final int COL_TYPE_INT     = 10;
        public static final int COL_TYPE_CAS     = 11;
        public static final int COL_TYPE_MVP     = 12;
        public static final int COL_TYPE_SPP     = 13;
        public static final int COL_TYPE_COST    = 15;

        /**
         * One Integer per header cell in column order, read back by position in STATE_PLAYER_ROW.
         */
        public List types = new ArrayList();

        public void addType(int type)
        {
            types.add(Integer.valueOf(type));
        }
    }
}
