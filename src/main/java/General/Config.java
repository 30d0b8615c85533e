/*
 * Fixed settings: relative paths for the profile, history and error log files, a test flag, and
 * icon pixel sizes.
 */
package General;

public class Config{
	public static final String	PROFILEPATH		= "./profile.dat";
	public static final String	HISTORYPATH		= "./history.dat";
	public static final String	ERRORLOGPATH	= "./error.log";
	public static final boolean	TESTMODE				= true;
	public static final int			ICONSIZE				= 16;
	public static final int			ICONSIZE_BIG		= 25;
}
