/*
 * Stores connection profiles in a TreeMap keyed by profile name. The map is read once from
 * Config.PROFILEPATH using Java serialization. Each add, edit or delete rewrites the whole file
 * and then notifies observers, such as the profiles table model. getProfilesVector gives callers a
 * name-ordered copy to index by row.
 */
package Singletons;

import General.Config;

import Types.ProfileEntry;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Observable;
import java.util.TreeMap;
import java.util.Vector;

public class Profiles extends Observable {
	
	private static Profiles instance;
	private TreeMap<String,ProfileEntry> profilemap;
	
	private Profiles() throws Exception{
		TreeMap<String,ProfileEntry> profiles = new TreeMap<String,ProfileEntry>();
		ObjectInputStream ois = null;

		try {
			ois = new ObjectInputStream(new FileInputStream(Config.PROFILEPATH));
			profiles = (TreeMap<String,ProfileEntry>) ois.readObject();
		}catch (FileNotFoundException e) {
			// A missing profiles file only prints a trace, and the app starts with an empty map.
			e.printStackTrace();
		}catch (Exception e) {
			throw e;
		}finally{
			if(ois != null){
				ois.close();
			}
		}		
		
		profilemap = profiles;
		
		setChanged();
		notifyObservers();
	}
	
	public static Profiles getInstance() throws Exception {
		if(instance == null){
			instance = new Profiles();
		}
		return instance;
	}
	
	public TreeMap<String, ProfileEntry> getProfiles() throws Exception{
		return profilemap;
	}
	
	public Vector<ProfileEntry> getProfilesVector() throws Exception{
		// The copy lists profiles in key order, and changes to it do not reach the map.
		Vector<ProfileEntry> rv = new Vector<ProfileEntry>(getProfiles().values());
		return rv;
	}
	
	public void addProfile(ProfileEntry _profile) throws Exception {
		// Names must be unique: a name that is already used throws before anything is saved.
		if(profilemap.get(_profile.getName()) == null){
			profilemap.put(_profile.getName(), _profile);
			save();
			setChanged();
			notifyObservers();
		}
		else{
			throw new Exception("Name already used");
		}
			
	}
	
	public void editProfile(String _profilename, ProfileEntry _newprofile) throws Exception {

		if(profilemap.get(_profilename) != null){
			profilemap.remove(_profilename);
			// The profile is stored under its new name, so a rename works. If the new name belongs
			// to another existing profile, that profile is replaced.
			profilemap.put(_newprofile.getName(), _newprofile);
			save();
			setChanged();
			notifyObservers();
		}
		else{
			throw new Exception("No such profile");
		}
	}
	
	public void deleteProfile(String _name) throws Exception {		
		// Removing an unknown name changes nothing, but the file is still saved and observers are
		// still notified.
		profilemap.remove(_name);
		save();
		setChanged();
		notifyObservers();
	}
	
	public void save() throws Exception {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(Config.PROFILEPATH));
		oos.writeObject(profilemap);
		oos.flush();
		oos.close();
	}

}
