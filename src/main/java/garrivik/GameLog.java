/*
 * Writes one readable line per match event to a text file opened in the constructor, through a
 * single PrintWriter that every log method shares. Each event method adds 8 to the turn when
 * homeTurn is false, then formats players through describePlayer as RED or BLUE with a shirt
 * number. Lines are buffered, so close should be called at the end to flush them.
 */
package garrivik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 *  Logging of events onto parsable text file
 */
public class GameLog
{
	/**
	 * outputStream stays null if opening the file failed, and close checks for that before closing
	 * it.
	 */
	File			file;
	FileOutputStream	outputStream;
	PrintWriter		writer;
	/**
	 * Injury result codes; 6 to 10 are the only values logInjury prints, and each one indexes
	 * INJURY_NAMES directly.
	 */
	public static final int	STUN_RESULT		= 6;
	public static final int	KO_RESULT		= 7;
	public static final int	BH_RESULT		= 8;
	public static final int	SI_RESULT		= 9;
	public static final int	DEAD_RESULT		= 10;
	/**
	 * Passed as the source of an injury to mark it as caused by the crowd rather than by a player.
	 */
	public static final int	CROWD_SURF		= 1000;

	/**
	 * Entries 0 to 5 are null and never read, because logInjury returns for results below
	 * STUN_RESULT; a result above 10 would throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] INJURY_NAMES =
	{
		null, null, null, null, null, null, "STUN", "KO", "BH", "SI", "DE"
	};
	/**
	 *  Constructor
	 */
	public GameLog(String fileName)
	{
		try
		{
			file			= new File(fileName);
			// If opening fails the error is printed and the events go nowhere.
			this.outputStream		= new FileOutputStream(file);
			this.writer				= new PrintWriter(outputStream);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.writer				= new PrintWriter(Writer.nullWriter());
		}
	}

	public void logInjury(int result, int player, int source, int turn, boolean homeTurn)
	{
		if (result < STUN_RESULT)
			return;
		// Turns with homeTurn false are offset by 8, so turn 3 is logged as T11; every event
		// method repeats this step.
		if (!homeTurn)
			turn += 8;
		if (source == CROWD_SURF)
			writer.println("*** CROWD *** : " + INJURY_NAMES[result] + " on " + describePlayer(player) + " at T" + turn);
		else
			writer.println(describePlayer(source) + " " + INJURY_NAMES[result] + " on " + describePlayer(player) + " at T" + turn);
	}
	
	public void logApothecary(int player, int turn, boolean homeTurn, boolean success)
	{
		if (!homeTurn)
			turn += 8;
		if (success)
			writer.println("Apothecary has been successfully used on " + describePlayer(player) + " at T" + turn);
		else
			writer.println("Apothecary failed to heal " + describePlayer(player) + " at T" + turn);
	}
	
	public void logPass(int passer, int receiver, int turn, boolean homeTurn)
	{
		if (!homeTurn)
			turn += 8;
		writer.println(describePlayer(passer) + " has passed the ball to " + describePlayer(receiver) + " at T" + turn);
	}
	
	public void logThrow(int thrower, int target, int turn, boolean homeTurn)
	{
		if (!homeTurn)
			turn += 8;
		writer.println(describePlayer(thrower) + " has thrown his teammate " + describePlayer(target) + " at T" + turn);
	}
	
	public void logInterception(int player, int turn, boolean homeTurn)
	{
		if (!homeTurn)
			turn += 8;
		writer.println(describePlayer(player) + " has has intercepted the ball at T" + turn);
	}
	
	public void logTouchdown(int player, int turn, boolean homeTurn)
	{
		if (!homeTurn)
			turn += 8;
		writer.println(describePlayer(player) + " has scored a TD at T" + turn);
	}

	public void logKickoff(String event, int turn, boolean homeTurn)
	{
		if (!homeTurn)
			turn += 8;
		writer.println("*****");
		writer.println("***** Kickoff event for T" + turn + " : " + event);
		writer.println("*****");
	}
	
	private String describePlayer(int player)
	{
		// Numbers of 100 or more are blue players shown without the offset, e.g. 107 is BLUE (#7).
		if (player >= 100)
			return "BLUE (#" + (player - 100) + ")";
		else
			return "RED (#" + player + ")";
	}
	
	/**
	 *  Closes the log file
	 */
	public void close()
	{
		try
		{
			// This PrintWriter has no auto-flush, so closing it is what writes out the buffered
			// lines.
			writer.close();
			if (outputStream != null)
				outputStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
