/*
 * Serializable record pairing a date with a statement string. The constructor and both setters
 * reject null by throwing a plain Exception. Both formatting methods use the pattern yyyy.MM.dd
 * 'at' HH:mm:ss.
 */
package Types;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryEntry implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private String statement;
	private Date date;
	
	public HistoryEntry(Date _date, String _statement) throws Exception
	{
		if (_date == null || _statement == null)
			throw new Exception("params may not be null");
		
		date = _date;
		statement = _statement;
	}
	
	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) throws Exception {
		if (statement == null) throw new Exception("statement may not be null");
		
		this.statement = statement;
	}

	public Date getDate() {
		return date;
	}
	
	public String getFormatedDate()
	{
		SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");
		
		// The empty-string branch is only reachable if date is null, which the constructor and
		// setDate refuse.
		return (date == null)?"":formater.format(date);
	}

	public void setDate(Date date) throws Exception {
		if (date == null) throw new Exception("date may not be null");
		
		this.date = date;
	}
	
	
	@Override
	public String toString() 
	{
		String rv = "";
		SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");
		
		// A new formatter is built on each call.
		rv = formater.format(date);

		// No separator is inserted, so the statement text starts right after the seconds digits of
		// the formatted date.
		rv = rv + statement;
		return rv;
	}
}
