/*
 * Holds one team's details and its players, which writeReport reads to fill the report. resetStats
 * returns part of this state to its defaults, and findPlayer looks a player up by player number.
 */
package garrivik;

import java.util.Vector;

/**
* Class to store team details
*/
public class Team {
    String teamNotes = "";
    String teamName  = "";
    String sponsor   = "";
    String race      = "";
    String coachName = "";
    int    rerolls   = 0;
    int    fanBase   = 0;
    int    rating    = 0;
    int    apothecaries = 0;
    int    coaches   = 0;
    int    cheerleaders = 0;
    String teamPicture = "";

    /**
     * Holds Player objects. writeReport reads them in this order and casts each one, so it expects
     * nothing else in the list.
     */
    Vector players  = new Vector();
    
    int wins             = 0;
    int treasuryExtra    = 0;   // Added to treasuryGold * 10000 for the treasury
    int draws            = 0;
    int treasuryGold     = 0;
    int losses           = 0;
    int tournaments      = 0;
    int championships    = 0;
        
    int sponsorBonus = 0;
    int ratingBonus  = 0;
    int crowdBonus   = 0;
    int fanFactorBonus = 0;   // Added to fanBase for the fan factor
    boolean reportFlag = false;
    
    String motto = "";
    boolean hasStadium = false;
    int stadiumLevel   = 0;
    int hasCoachBonus  = 0;
    int newTeam        = 0;
    
    int intBonus       = 0;
    
    boolean hasPromo    = false;
    int tryCount        = 0;
    boolean isPrinted   = false;
    
    boolean hasSpecial = false;
    
    boolean hasLeague = false;
    
    int lastRound = -1;
    int bestPlayer  = -1;

    boolean hasMvp   = false;
    boolean hasCheer = false;

    public Team() {
    }
    
    /**
     * Clears the team's identity, counts, players, record, treasury and bonuses; teamNotes and
     * every field declared after fanFactorBonus keep their values.
     */
    public void resetStats() {
        teamName = "";
        sponsor = "";
        race = "";
        coachName = "";
        rerolls = 0;
        fanBase = 0;
        rating = 0;
        apothecaries = 0;
        coaches = 0;
        cheerleaders = 0;
        teamPicture = "";
        
        players.clear();
        wins = 0;
        treasuryExtra = 0;
        draws = 0;
        treasuryGold = 0;
        losses = 0;
        tournaments = 0;
        championships = 0;
        
        sponsorBonus = 0;
        ratingBonus = 0;
        crowdBonus = 0;
        fanFactorBonus = 0;
    }
    
    /**
     * Searches linearly on playerNumber, not on vector position or roster number. Returns the
     * first match, or null when none matches or the list is empty.
     */
    public Player findPlayer(int index) {
        for (int i = 0; i < players.size(); ++i) {
            Player p = (Player)players.elementAt(i);
            if (p.playerNumber == index)
                return p;
        }
        return null;
    }
}
