/*
 * Tests the profile form SaveGui and the ProfileManagerGui through the menus, checking both the
 * Profiles singleton and the saved profile file. The helpers fill the form by field position, add
 * profiles straight to the singleton and select manager rows once they appear. Profiles stay in
 * the singleton for the whole JVM, so add skips names that already exist.
 */
package Guis;

import static Guis.GuiSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import General.Config;

import Singletons.Profiles;

import Types.ProfileEntry;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Jobs 2 and 3: the profile form and the Profile Manager, as the program opens them.
 */
public class ProfilesTest{

	/** Fills the form; its fields stand in the order service, port, host, user, password, name. */
	private static void fill(SaveGui _gui, String _name, String _host, String _password) throws Exception{
		// Fields are taken by their position in the form, so reordering the form changes which
		// value lands in which field.
		onEdt(() -> {
			List<JTextField> fields = all(_gui, JTextField.class);
			String[] values = {SID, "1521", _host, "scott", _password, _name};
			for(int i = 0; i < values.length; i++){
				fields.get(i).setText(values[i]);
			}
			return null;
		});
	}

	private static void add(String _name) throws Exception{
		if(Profiles.getInstance().getProfiles().get(_name) == null){
			Profiles.getInstance().addProfile(new ProfileEntry(_name, "localhost", "1521", true, SID, "scott", "tiger"));
		}
	}

	/** Selects the manager's row that shows the named profile. */
	private static void select(JTable _table, String _name) throws Exception{
		// waitFor retries until a row's first column equals the name, then selects that single
		// row.
		waitFor(() -> {
			for(int i = 0; i < _table.getRowCount(); i++){
				if(_name.equals(_table.getValueAt(i, 0))){
					_table.setRowSelectionInterval(i, i);
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void newProfileIsStoredAndListedAtOnce() throws Exception{
		start();
		click(menu("Database", "Connect to", "+"));
		SaveGui gui = window(SaveGui.class);
		fill(gui, "fresh", "localhost", "tiger");
		click(button(gui, "Save"));
		waitFor(() -> !gui.isShowing());
		// The profile file holds a serialized Map keyed by profile name.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(Config.PROFILEPATH));
		Map<?, ?> saved = (Map<?, ?>)in.readObject();
		in.close();
		assertEquals("localhost", ((ProfileEntry)saved.get("fresh")).getHost());
		// The lookup waits until the Connect to menu lists the new profile, so the menu shows it
		// without a restart.
		menu("Database", "Connect to", "fresh");
		click(menu("Tools", "Profilemanager"));
		ProfileManagerGui manager = window(ProfileManagerGui.class);
		select(all(manager, JTable.class).get(0), "fresh");
		onEdt(() -> {
			manager.dispose();
			return null;
		});
	}

	@Test
	public void saveRefusesAnEmptyFieldAndAUsedName() throws Exception{
		start();
		add("used");
		click(menu("Database", "Connect to", "+"));
		SaveGui gui = window(SaveGui.class);
		// An empty host is refused with the retry message, and nothing is stored.
		fill(gui, "empty", "", "tiger");
		click(button(gui, "Save"));
		JOptionPane refusal = optionPane();
		assertEquals("Your changes were not saved! Please retry!", refusal.getMessage());
		answer(refusal, "OK");
		assertNull(Profiles.getInstance().getProfiles().get("empty"));

		// Saving under a name that already exists shows a dialog and leaves both the stored
		// profile and the open form as they were.
		fill(gui, "used", "otherhost", "tiger");
		click(button(gui, "Save"));
		answer(optionPane(), "OK");
		assertEquals("localhost", Profiles.getInstance().getProfiles().get("used").getHost());
		assertTrue(gui.isShowing());
		click(button(gui, "Cancel"));
		waitFor(() -> !gui.isShowing());
	}

	@Test
	public void managerEditsDeletesAndLoadsTheSelectedProfile() throws Exception{
		MainGui main = start();
		add("pm1");
		add("pm2");
		add("pm3");
		click(menu("Tools", "Profilemanager"));
		ProfileManagerGui manager = window(ProfileManagerGui.class);
		JTable table = all(manager, JTable.class).get(0);
		// edit stays disabled until a row is selected.
		assertFalse(button(manager, "edit").isEnabled());
		select(table, "pm2");
		assertTrue(button(manager, "-").isEnabled() && button(manager, "load").isEnabled());

		click(button(manager, "edit"));
		SaveGui edit = window(SaveGui.class);
		// Field 5 is the name, so the form opens filled with the selected profile.
		assertEquals("pm2", onEdt(() -> all(edit, JTextField.class).get(5).getText()));
		fill(edit, "pm2b", "otherhost", "tiger");
		click(button(edit, "Save"));
		waitFor(() -> !edit.isShowing());
		// Saving under a new name moves the profile: the old key is gone, and the new one holds
		// the changed host.
		assertNull(Profiles.getInstance().getProfiles().get("pm2"));
		assertEquals("otherhost", Profiles.getInstance().getProfiles().get("pm2b").getHost());

		select(table, "pm3");
		// The point (5, 5) lies in the first row, yet the form is expected to show pm3, the row
		// selected just before.
		doubleClick(table, 5, 5);
		SaveGui opened = window(SaveGui.class);
		assertEquals("pm3", onEdt(() -> all(opened, JTextField.class).get(5).getText()));
		click(button(opened, "Cancel"));
		waitFor(() -> !opened.isShowing());
		click(button(manager, "-"));
		waitFor(() -> Profiles.getInstance().getProfiles().get("pm3") == null);

		select(table, "pm1");
		// load closes the manager and connects with pm1; the test then disconnects so that later
		// tests start disconnected.
		click(button(manager, "load"));
		waitFor(() -> !manager.isShowing());
		JLabel label = all(main, JLabel.class).get(0);
		waitFor(() -> label.getText().equals("pm1"));
		click(menu("Database", "Disconnect"));
		waitFor(() -> label.getText().equals("no connection"));
	}
}
