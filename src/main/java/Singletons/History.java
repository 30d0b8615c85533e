/*
 * Keeps the list of executed statements, newest first, in a single Vector. The list is read once
 * from Config.HISTORYPATH using Java serialization, and the whole file is rewritten on every
 * change. addEntry and deleteEntry save the list and then notify observers, such as the history
 * table model.
 */
package Singletons;

import General.Config;

import Types.HistoryEntry;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Observable;
import java.util.Vector;

public class History extends Observable{
	
	private static History instance;
	private Vector<HistoryEntry> history;
	
	private History() throws Exception{
		
		// A missing file gives an empty history. Any other read failure propagates out of
		// getInstance, and no instance is kept.
		Vector<HistoryEntry> history = new Vector<HistoryEntry>();
		ObjectInputStream ois = null;
		
		try {
			ois = new ObjectInputStream(new FileInputStream(Config.HISTORYPATH));
			history = (Vector<HistoryEntry>) ois.readObject();
		}catch (FileNotFoundException e) {
		}catch (Exception e) {
			throw e;
		}finally{
			if(ois != null){
				ois.close();
			}
		}
		this.history = history;
		
	}
	
	public static History getInstance() throws Exception {
		if(instance == null){
			instance = new History();
		}
		return instance;
	}
	
	public Vector<HistoryEntry> getEntries(){
		return history;
	}
	
	public void addEntry(HistoryEntry _entry) throws Exception {
		// Inserting at index 0 keeps the newest statement at row 0.
		history.insertElementAt(_entry, 0);
		save();
		setChanged();
		notifyObservers();
	}
	
	public void deleteEntry(int _index) throws Exception {		
		history.remove(_index);
		save();
		setChanged();
		notifyObservers();
	}
	
	public void save() throws Exception {
		// The whole vector is rewritten on each save, so the cost grows with the length of the
		// history.
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(Config.HISTORYPATH));
		oos.writeObject(history);
		oos.flush();
		oos.close();
	}
	
}
