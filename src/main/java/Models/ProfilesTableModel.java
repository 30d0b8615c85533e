/*
 * Presents the Profiles singleton as a read-only Swing table with name, host, port and service
 * columns. It registers as an observer of Profiles, so every add, edit or delete there refreshes
 * the table. Rows follow the TreeMap's name order, because each lookup takes a fresh vector built
 * from the map's values.
 */
package Models;

import Singletons.Profiles;

import Types.ProfileEntry;

import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class ProfilesTableModel extends AbstractTableModel implements Observer{

	private static final long		serialVersionUID	= 1L;
	private String[]	columnNames	= {"Name", "Host", "Port", "Service"};
	
	public ProfilesTableModel() throws Exception {
		Profiles.getInstance().addObserver(this);
	}
	
	public ProfileEntry getRow(int _row) throws Exception {
		// Uses the same name-sorted vector as getValueAt, so a row number selected in the table
		// maps to the same profile.
		return Profiles.getInstance().getProfilesVector().get(_row);
	}
	
	public int getColumnCount()
	{
		return columnNames.length;
	}

	
	public int getRowCount()
	{
		try {
			return Profiles.getInstance().getProfilesVector().size();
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
				// Each case builds a new vector copy of all profiles, so a single cell read costs
				// one full copy of the map's values.
				case 0: rv = Profiles.getInstance().getProfilesVector().get(row).getName();
				break;
				case 1: rv = Profiles.getInstance().getProfilesVector().get(row).getHost();
				break;
				case 2: rv = Profiles.getInstance().getProfilesVector().get(row).getPort();
				break;
				case 3: rv = Profiles.getInstance().getProfilesVector().get(row).getService();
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
		// The column type is sampled from row 0; with no profiles the lookup fails inside
		// getValueAt, and Object.class is returned.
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
