/*
 * Checks the main window's starting state and its Help and error dialogs, with each test reusing
 * the one window that GuiSupport.start opens. Menu and button lookups wait and then fail with an
 * AssertionError when a control is missing, so the bare menu calls are existence checks.
 */
package Guis;

import static Guis.GuiSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import General.Config;
import General.LinePainter;
import General.Methods;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.text.Highlighter;

import org.junit.jupiter.api.Test;

public class MainGuiTest{

	@Test
	public void startOpensTheDisconnectedWindow() throws Exception{
		MainGui main = start();
		onEdt(() -> {
			String[] menus = {"Database", "Tools", "Run", "Help"};
			for(int i = 0; i < menus.length; i++){
				assertEquals(menus[i], ((JMenu)main.getJMenuBar().getComponent(i)).getText());
			}
			return null;
		});
		menu("Database", "Connect to", "+");
		menu("Tools", "History");
		menu("Tools", "Profilemanager");
		menu("Help", "About");
		menu("Help", "License");
		// While the window is disconnected, Disconnect, all three Run items and both run buttons
		// are disabled.
		assertFalse(menu("Database", "Disconnect").isEnabled());
		assertFalse(menu("Run", "Run").isEnabled());
		assertFalse(menu("Run", "Run Last").isEnabled());
		assertFalse(menu("Run", "Run Current Line").isEnabled());
		assertFalse(button(main, "Run").isEnabled());
		assertFalse(button(main, "Run current line").isEnabled());
		assertEquals("no connection", all(main, javax.swing.JLabel.class).get(0).getText());
	}

	@Test
	public void editorPaintsTheCaretLine() throws Exception{
		JTextArea editor = all(start(), JTextArea.class).get(0);
		// Finds the caret-line highlight by its painter's class among the highlights of the first
		// text area.
		boolean painted = false;
		for(Highlighter.Highlight h : editor.getHighlighter().getHighlights()){
			painted |= h.getPainter() instanceof LinePainter;
		}
		assertTrue(painted);
	}

	@Test
	public void aboutAndLicenseShowTheirDialogs() throws Exception{
		start();
		click(menu("Help", "About"));
		JOptionPane about = optionPane();
		assertTrue(about.getMessage().toString().contains("Version 1.1.0"));
		answer(about, "OK");
		click(menu("Help", "License"));
		JOptionPane license = optionPane();
		assertTrue(license.getMessage().toString().contains("expires"));
		answer(license, "OK");
	}

	@Test
	public void errorReportIsLoggedAndShownOverTheCaller() throws Exception{
		start();
		JFrame caller = onEdt(() -> new JFrame("caller"));
		// invokeLater keeps the modal dialog from blocking the test thread; with a null second
		// argument the dialog still shows the exception's message.
		javax.swing.SwingUtilities.invokeLater(() -> Methods.handleException(new Exception("boom"), null, caller));
		JOptionPane pane = optionPane();
		assertEquals("boom", pane.getMessage());
		Window owner = javax.swing.SwingUtilities.getWindowAncestor(pane);
		// The dialog's owner chain is walked up until it reaches the caller, so an owner in
		// between, such as the ErrorGui, still passes.
		while(owner != null && owner != caller){
			owner = owner.getOwner();
		}
		assertSame(caller, owner);
		answer(pane, "OK");
		assertTrue(Files.readString(Path.of(Config.ERRORLOGPATH)).contains("java.lang.Exception: boom"));
	}
}
