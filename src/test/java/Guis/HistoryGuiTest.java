/*
 * Adds two history entries, opens the History window from the Tools menu and loads the newest
 * entry into the editor at its caret. It then reopens the window, deletes both entries and checks
 * the saved history file.
 */
package Guis;

import static Guis.GuiSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import General.Config;

import Singletons.History;

import Types.HistoryEntry;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

public class HistoryGuiTest{

	@Test
	public void historyLoadsAndDeletesEntries() throws Exception{
		JTextArea editor = all(start(), JTextArea.class).get(0);
		// Rows 0 and 1 are expected to hold the two entries added here, newest first.
		History.getInstance().addEntry(new HistoryEntry(new Date(1000), "select 'old' from dual"));
		History.getInstance().addEntry(new HistoryEntry(new Date(), "select 'new' from dual"));
		onEdt(() -> {
			editor.setText("ab");
			editor.setCaretPosition(1);
			return null;
		});

		click(menu("Tools", "History"));
		HistoryGui gui = window(HistoryGui.class);
		JTable table = all(gui, JTable.class).get(0);
		onEdt(() -> {
			assertEquals("Date", table.getColumnName(0));
			assertEquals("select 'new' from dual", table.getValueAt(0, 1));
			assertEquals("select 'old' from dual", table.getValueAt(1, 1));
			assertFalse(button(gui, "load").isEnabled());
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		// load inserts the statement at caret 1 of "ab" and closes the window.
		click(button(gui, "load"));
		waitFor(() -> !gui.isShowing());
		assertEquals("aselect 'new' from dualb", onEdt(() -> editor.getText()));

		click(menu("Tools", "History"));
		HistoryGui again = window(HistoryGui.class);
		JTable rows = all(again, JTable.class).get(0);
		onEdt(() -> {
			// Selecting rows 0 and 1 deletes both entries added here.
			rows.setRowSelectionInterval(0, 1);
			return null;
		});
		click(button(again, "-"));
		waitFor(() -> rows.getRowCount() == 0 || !"select 'new' from dual".equals(rows.getValueAt(0, 1)));
		// The saved history is read back as a serialized Vector, and none of its entries may hold
		// either statement.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(Config.HISTORYPATH));
		Vector<?> saved = (Vector<?>)in.readObject();
		in.close();
		for(Object entry : saved){
			assertFalse(((HistoryEntry)entry).getStatement().contains("'new'"));
			assertFalse(((HistoryEntry)entry).getStatement().contains("'old'"));
		}
		onEdt(() -> {
			again.dispose();
			return null;
		});
	}
}
