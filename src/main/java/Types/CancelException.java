/*
 * Checked exception getPw throws when the password dialog isn't confirmed.
 */
package Types;

public class CancelException extends Exception
{
	private static final long serialVersionUID = 1L;

	CancelException()
	{
	}
}
