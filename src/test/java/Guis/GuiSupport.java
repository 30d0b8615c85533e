package Guis;

import General.Config;

import StandIn.OracleStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the real windows as a user would: the program is started once per test JVM, as the start
 * with stubs does, on fresh files.
 */
public class GuiSupport{

	/** A database name of the stand-in that no earlier run has used. */
	public static final String	SID	= "T" + System.currentTimeMillis();
	private static boolean		started;

	public static synchronized MainGui start() throws Exception{
		if(!started){
			new File(Config.PROFILEPATH).delete();
			new File(Config.HISTORYPATH).delete();
			new File(Config.ERRORLOGPATH).delete();
			OracleStandIn.main(new String[0]);
			started = true;
		}
		return waitFor(() -> MainGui.getInstance().isShowing() ? MainGui.getInstance() : null);
	}

	public static <T> T onEdt(Callable<T> _call) throws Exception{
		FutureTask<T> task = new FutureTask<T>(_call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Waits until the call, run on the event thread, gives neither null nor false. */
	public static <T> T waitFor(Callable<T> _call) throws Exception{
		for(int i = 0; i < 400; i++){
			T value = onEdt(_call);
			if(value != null && !Boolean.FALSE.equals(value)){
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Clicks later on the event thread, so a modal dialog that it opens blocks no test. */
	public static void click(AbstractButton _button){
		SwingUtilities.invokeLater(() -> _button.doClick(0));
	}

	public static void doubleClick(JComponent _comp, int _x, int _y){
		SwingUtilities.invokeLater(() -> _comp.dispatchEvent(
				new MouseEvent(_comp, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, _x, _y, 2, false)));
	}

	public static <T> List<T> all(Component _root, Class<T> _type){
		List<T> rv = new ArrayList<T>();
		if(_type.isInstance(_root)){
			rv.add(_type.cast(_root));
		}
		if(_root instanceof Container){
			for(Component child : ((Container)_root).getComponents()){
				rv.addAll(all(child, _type));
			}
		}
		return rv;
	}

	/** A button, not a menu, found by its text or its tooltip. */
	public static AbstractButton button(Component _root, String _label){
		for(AbstractButton b : all(_root, AbstractButton.class)){
			if(!(b instanceof JMenuItem) && (_label.equals(b.getText()) || _label.equals(b.getToolTipText()))){
				return b;
			}
		}
		throw new AssertionError("no button " + _label);
	}

	/** A menu item of the main window by its path, as "Database", "Connect to", "+". */
	public static JMenuItem menu(String... _path) throws Exception{
		return waitFor(() -> {
			Component[] level = MainGui.getInstance().getJMenuBar().getComponents();
			JMenuItem item = null;
			for(String name : _path){
				item = null;
				for(Component c : level){
					if(c instanceof JMenuItem && name.equals(((JMenuItem)c).getText())){
						item = (JMenuItem)c;
					}
				}
				if(item == null){
					return null;
				}
				level = item instanceof JMenu ? ((JMenu)item).getMenuComponents() : new Component[0];
			}
			return item;
		});
	}

	public static <T extends Window> T window(Class<T> _type) throws Exception{
		return waitFor(() -> {
			for(Window w : Window.getWindows()){
				if(w.isShowing() && _type.isInstance(w)){
					return _type.cast(w);
				}
			}
			return null;
		});
	}

	/** The showing option dialog, as JOptionPane opens it. */
	public static JOptionPane optionPane() throws Exception{
		return waitFor(() -> {
			for(Window w : Window.getWindows()){
				if(w.isShowing() && w instanceof JDialog && !all(w, JOptionPane.class).isEmpty()){
					return all(w, JOptionPane.class).get(0);
				}
			}
			return null;
		});
	}

	/** Presses a button of the showing option dialog and waits until it is gone. */
	public static void answer(JOptionPane _pane, String _button) throws Exception{
		Window dialog = SwingUtilities.getWindowAncestor(_pane);
		click(button(_pane, _button));
		waitFor(() -> !dialog.isShowing());
	}
}
