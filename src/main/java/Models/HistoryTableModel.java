/*
 * Presents the shared History singleton's statement list as a read-only Swing table with a date
 * column and a statement column. The constructor registers the model as an observer, so each
 * notification from History's addEntry or deleteEntry refreshes the table. Cells are read straight
 * from History's vector on every call, and no copy is kept here.
 */
package Models;

import Singletons.History;

import Types.HistoryEntry;

import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class HistoryTableModel extends AbstractTableModel implements Observer{

	private static final long		serialVersionUID	= 1L;
	private String[]	columnNames	= {"Date", "Query"};
	
	public HistoryTableModel() throws Exception {
		History.getInstance().addObserver(this);
	}
	
	/**
	 * The row index maps directly to the vector index, so row 0 is the newest entry because
	 * addEntry inserts at the front.
	 */
	public HistoryEntry getRow(int _row) throws Exception {
		return History.getInstance().getEntries().get(_row);
	}
	
	/**
	 * Removes straight from the shared vector and saves History, without notifying its observers.
	 */
	public boolean deleteRow(int _index) throws Exception {		
		boolean removed = false;
		
		// Vector.remove(int) returns the removed element and throws for an out-of-range index, so
		// removed stays false only when the stored entry itself was null.
		if(History.getInstance().getEntries().remove(_index) != null){
			removed = true;
		}
		History.getInstance().save();
		
		// History's observers are not notified on this path, so this model fires its own change
		// event to refresh its table.
		fireTableDataChanged();
		
		return removed;
	}

	
	public int getColumnCount()
	{
		return columnNames.length;
	}

	
	public int getRowCount()
	{
		try {
			return History.getInstance().getEntries().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	
	public Object getValueAt(int row, int col)
	{
		Object rv = null;
		try{
			switch(col){
				case 0: rv = History.getInstance().getEntries().get(row).getFormatedDate();
				break;
				case 1: rv = History.getInstance().getEntries().get(row).getStatement();
				break;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return rv;
	}
	
	
	public Class<?> getColumnClass(int c)
	{
		// The column type is sampled from row 0; on an empty history getValueAt catches the index
		// error and returns null, which gives Object.class.
		Object value = getValueAt(0, c);
		return value == null ? Object.class : value.getClass();
	}
	
	
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	
	public void update(Observable o, Object arg)
	{
		fireTableDataChanged();
	}
	

}
