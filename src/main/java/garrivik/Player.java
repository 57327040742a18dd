package garrivik;

import java.util.Vector;

/**
* Class to store player details
*/
public class Player {
    int playerNumber = -1;
    String playerName = "";
    String playerTitle = "";
    String position = "";
    
    int lastSeenRound = -1;
    int rosterType    = -1;  // 10 is shown as "d" in the injury column
    /**
     * The report writer subtracts 100 before placing the row and adds it back afterwards, so the
     * stored value is unchanged after writing.
     */
    int rosterNumber = -1; // Roster "#", report table row and skill table index, offset by 100 when above 100
    String specialRule = "";   // Injury text, e.g. "Niggling" or "(-1 MA)"
    String notes = "";
    
    int niggleCount = 0;     // Number of niggling injuries
    
    int maBase = 0;
    int stBase = 0;
    int agBase = 0;
    int avBase = 0;
    /**
     * For a matching injury text the report shows one more penalty, up to 2, and the matching
     * base one lower, without changing these fields.
     */
    int maPenalty = 0;
    int stPenalty = 0;
    int agPenalty = 0;
    int avPenalty = 0;
    
    int gamesPlayed  = 0;
    int gamesMissed  = 0;
    int goalsScored  = 0;
    int injuries     = 0;
    /**
     * SPP thresholds are tested against this value, so only thresholds crossed by the added game
     * stats grant a skill in the report.
     */
    int baseSpp      = 0; // The base spp value
    
    String picture = "";
    String extraText = "";
    String rowText = "";
    String skillsText = "";
    
    /**
     * A "star" tag stops game stats adding to SPP and lets the report blank the row when stars are
     * excluded.
     */
    Vector specialTags = new Vector();
    Vector skillNames  = new Vector();
    Vector costList    = new Vector();
    
    int casualties = 0;
    
    int touchdownsBase = 0;
    int completionsBase = 0;
    int interceptionsBase = 0;
    int mvpBase = 0;
    int casualtiesBonus = 0;

    int touchdowns = 0;
    int completions = 0;
    int interceptions = 0;
    int mvpAwards = 0;
    
    int passes = 0;
    int passBonus = 0;
    int rushes = 0;
    
    int sppBonus = 0;
    
    String costText = "";
    
    int cost = 0;
    
    boolean isDead = false;
    boolean isRetired = false;
    boolean isInjured = false;
    boolean isCaptain = false;
    
    boolean missedNextGame = false;
    boolean isNew = false;
    
    int spp = 0;
    boolean hasStar = false;
    boolean isJourneyman = false;
    boolean isBigGuy = false;
    
    boolean isNamed = false;
    
    public Player() {
    }
}
