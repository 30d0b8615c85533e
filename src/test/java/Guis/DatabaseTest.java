/*
 * Tests the main window against a live database, one connection per test. connect creates the
 * profile and the seed objects only when the profile is missing, connects through the menu and
 * waits until the tree is filled; disconnect closes the connection again. In between, each test
 * drives the editor and run controls, mostly through run, which polls the result area. The window,
 * the profiles and the history are shared by every test in the JVM, so a change one test makes is
 * seen by later ones.
 */
package Guis;

import static Guis.GuiSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import General.LinePainter;

import Singletons.History;
import Singletons.Profiles;

import Types.HistoryEntry;
import Types.ProfileEntry;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.text.Highlighter;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 4 to 8 and 10 on the stand-in for the Oracle server, through the main window.
 */
public class DatabaseTest{

	/**
	 * Set by connect before each test. label, editor and result are picked by their position among
	 * the window's components, so they depend on the order in which the window adds them.
	 */
	private MainGui		main;
	private JLabel		label;
	private JTextArea	editor;
	private JTextArea	result;

	@BeforeEach
	public void connect() throws Exception{
		main = start();
		label = all(main, JLabel.class).get(0);
		editor = all(main, JTextArea.class).get(0);
		result = all(main, JTextArea.class).get(1);
		// The seed runs once per JVM: SID is new for each run, so the database starts empty, and
		// the profile stored here makes later tests skip this block.
		if(Profiles.getInstance().getProfiles().get("db") == null){
			Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:" + SID, "scott", "tiger");
			Statement state = conn.createStatement();
			state.execute("create table emp (id number, name varchar2(20))");
			// This alias is the single routine in the procedures node, and the wait below counts
			// on that.
			state.execute("create alias greet as 'String greet(String s) { return \"hi \" + s; }'");
			conn.close();
			Profiles.getInstance().addProfile(new ProfileEntry("db", "localhost", "1521", true, SID, "scott", "tiger"));
		}
		// click only queues the press, so the waitFor is what holds the test until the connection
		// and the tree are ready.
		click(menu("Database", "Connect to", "db"));
		waitFor(() -> label.getText().equals("db") && children("procedures").size() == 1
				&& main.getTree().getCursor().getType() == java.awt.Cursor.DEFAULT_CURSOR);
	}

	@AfterEach
	public void disconnect() throws Exception{
		click(menu("Database", "Disconnect"));
		waitFor(() -> label.getText().equals("no connection"));
	}

	/** The names under a top node of the table tree. */
	private List<String> children(String _node){
		// Must run on the event thread. It looks only at the root's direct children, and for each
		// one whose text equals _node it adds the texts of that node's children. An unknown node
		// gives an empty list; children("procedures") gives [GREET].
		TreeModel model = main.getTree().getModel();
		List<String> rv = new ArrayList<String>();
		for(int i = 0; i < model.getChildCount(model.getRoot()); i++){
			Object node = model.getChild(model.getRoot(), i);
			for(int j = 0; _node.equals(node.toString()) && j < model.getChildCount(node); j++){
				rv.add(model.getChild(node, j).toString());
			}
		}
		return rv;
	}

	/** Puts the text in the editor, the caret at the given place, and presses the control. */
	private String run(String _text, int _caret, javax.swing.AbstractButton _control) throws Exception{
		// "running" is put in the result area first as a marker, and the wait returns the first
		// result text that differs from it. Output that is exactly "running" would time out after
		// 400 polls of 50 ms.
		onEdt(() -> {
			result.setText("running");
			editor.setText(_text);
			editor.setCaretPosition(_caret);
			return null;
		});
		click(_control);
		return waitFor(() -> result.getText().equals("running") ? null : result.getText());
	}

	/** The red marks in the editor as start-end pairs. */
	private List<String> marks() throws Exception{
		// The LinePainter's caret-line highlight is always present, so it is left out; every other
		// highlight becomes a string such as "29-51".
		return onEdt(() -> {
			List<String> rv = new ArrayList<String>();
			for(Highlighter.Highlight h : editor.getHighlighter().getHighlights()){
				if(!(h.getPainter() instanceof LinePainter)){
					rv.add(h.getStartOffset() + "-" + h.getEndOffset());
				}
			}
			return rv;
		});
	}

	/** Types the password into the prompt and presses Login. */
	private static void login(JOptionPane _prompt, String _password) throws Exception{
		onEdt(() -> {
			all(_prompt, JPasswordField.class).get(0).setText(_password);
			return null;
		});
		answer(_prompt, "Login");
	}

	@Test
	public void connectShowsTheProfileTablesAndProcedures() throws Exception{
		assertTrue(menu("Run", "Run").isEnabled());
		assertTrue(menu("Database", "Disconnect").isEnabled());
		assertTrue(button(main, "Run").isEnabled());
		assertTrue(main.getTree().isVisible());
		// For tables only contains is checked, since other tests add tables to the same database;
		// the procedures list must be exactly the seeded alias.
		assertTrue(onEdt(() -> children("tables")).contains("EMP"));
		assertEquals(List.of("GREET"), onEdt(() -> children("procedures")));
	}

	@Test
	public void passwordIsAskedAgainWhenWrongAndCancelGivesUp() throws Exception{
		ProfileEntry profile = new ProfileEntry("nopw", "localhost", "1521", true, SID, "scott", "tiger");
		// With no stored password the program asks for one. A wrong answer brings the error dialog
		// and then the prompt again, where Cancel leaves the window disconnected.
		profile.setPw(null);
		Profiles.getInstance().addProfile(profile);
		click(menu("Database", "Connect to", "nopw"));
		login(optionPane(), "wrong");
		JOptionPane error = optionPane();
		assertEquals("Wrong username or password!", error.getMessage());
		answer(error, "OK");
		answer(optionPane(), "Cancel");
		waitFor(() -> label.getText().equals("no connection"));
		assertFalse(menu("Run", "Run").isEnabled());

		click(menu("Database", "Connect to", "nopw"));
		login(optionPane(), "tiger");
		waitFor(() -> label.getText().equals("nopw"));
	}

	@Test
	public void doubleClickOnATableInsertsItsQueryAtTheCaret() throws Exception{
		JTree tree = main.getTree();
		java.awt.Rectangle row = onEdt(() -> {
			editor.setText("ab");
			editor.setCaretPosition(1);
			// Row 1 is expanded, then every visible row is searched for EMP; if none matches, row
			// is null and the double-click line throws.
			tree.expandRow(1);
			for(int i = 0; i < tree.getRowCount(); i++){
				if(tree.getPathForRow(i).getLastPathComponent().toString().equals("EMP")){
					return tree.getRowBounds(i);
				}
			}
			return null;
		});
		doubleClick(tree, row.x + 5, row.y + 5);
		waitFor(() -> editor.getText().equals("aselect * from EMP;b"));
	}

	@Test
	public void runAllShowsEachResultAndRecordsTheHistory() throws Exception{
		String out = run("create table dept (id number, name varchar2(9));\n"
				+ "insert into dept values (1, 'Ann');\ninsert into dept values (2, null);\n"
				+ "update dept set name = 'Bo' where id = 2;\nselect * from dept order by id;\ndelete from dept;", 0,
				button(main, "Run"));
		String line = "\n\n---------------------------------------\n\n";
		// The query result is drawn as a box whose columns are padded to the widest of header and
		// values, so ID's one-digit values get a trailing space and Ann and Bo are padded to
		// NAME's four letters.
		assertEquals("Operation performed" + line + "1 rows inserted" + line + "1 rows inserted" + line
				+ "1 rows updated" + line
				+ "┌----┬------┐\n│ ID │ NAME │\n├----┼------┤\n│ 1  │ Ann  │\n│ 2  │ Bo   │\n└----┴------┘" + line
				+ "2 rows deleted" + line, out);
		List<String> statements = new ArrayList<String>();
		for(HistoryEntry entry : History.getInstance().getEntries()){
			statements.add(entry.getStatement());
		}
		// History lists the newest entry first and keeps statements without their semicolons, so
		// the last two statements come first, in reverse order.
		assertEquals(List.of("delete from dept", "select * from dept order by id"), statements.subList(0, 2));
		assertTrue(statements.contains("create table dept (id number, name varchar2(9))"));
	}

	@Test
	public void errorStopsTheRunAndMarksItsStatementUnlessProceedIsTicked() throws Exception{
		String text = "\n  select 'a' as x from dual;\n select * from nosuch;\n select * from nosuch2;\n select 'b' as x from dual;";
		// Worked through this text: the first ';' is at 28 and the second at 51, so first is 29
		// and second is 52, and third is 75. That gives the marks 29-51 and 52-75; each spans from
		// just after the previous ';', newline and spaces included, up to its own ';'.
		int first = text.indexOf(';') + 1;
		int second = text.indexOf(';', first) + 1;
		int third = text.indexOf(';', second);
		String out = run(text, 0, button(main, "Run"));
		assertTrue(out.contains("│ a │") && out.contains("NOSUCH"));
		assertFalse(out.contains("NOSUCH2") || out.contains("│ b │"));
		assertEquals(List.of(first + "-" + (second - 1)), marks());

		// The toggle's press is queued before run's onEdt call, so it takes effect before the
		// editor is filled. The finally block switches it back because the window is shared with
		// later tests.
		click(button(main, "Proceed on error"));
		try{
			out = run(text, 0, button(main, "Run"));
		}finally{
			click(button(main, "Proceed on error"));
		}
		assertTrue(out.contains("NOSUCH2") && out.contains("│ b │"));
		assertEquals(List.of(first + "-" + (second - 1), second + "-" + third), marks());
	}

	@Test
	public void runLastRunsOnlyTheLastStatement() throws Exception{
		String out = run("select 'a' as x from dual; select 'b' as x from dual;", 0, menu("Run", "Run Last"));
		assertTrue(out.contains("│ b │"));
		assertFalse(out.contains("│ a │"));
	}

	@Test
	public void runCurrentRunsOnlyTheStatementAtTheCaret() throws Exception{
		String text = "select 'a' as x from dual;\nselect 'b' as x from dual;\nselect 'c' as x from dual;";
		// The caret sits inside 'b' on the second line, and that picks this statement alone.
		String out = run(text, text.indexOf("'b'"), button(main, "Run current line"));
		assertTrue(out.contains("│ b │"));
		assertFalse(out.contains("│ a │") || out.contains("│ c │"));
	}

	@Test
	public void disconnectEmptiesTheTreeAndDisablesTheRunControls() throws Exception{
		// After this, disconnect only has to find the label already at "no connection".
		click(menu("Database", "Disconnect"));
		waitFor(() -> label.getText().equals("no connection"));
		assertFalse(main.getTree().isVisible());
		assertEquals(0, onEdt(() -> main.getTree().getModel().getChildCount(main.getTree().getModel().getRoot())));
		assertFalse(button(main, "Run").isEnabled());
		assertFalse(menu("Run", "Run Current Line").isEnabled());
	}
}
