/*
 * Builds and runs the main application window as a lazily created singleton JFrame. The left side
 * holds a connection label and a table tree, and the right side holds a command editor, a result
 * area and run controls. Menu and button actions go through actionPerformed to the Database
 * singleton or open other windows. The window observes Database and Profiles: update reacts to the
 * "connected", "disconnected" and "treeloaded" messages and rebuilds the Connect menu on profile
 * changes. Run controls stay disabled and the tree hidden until a "connected" notification
 * arrives.
 */
package Guis;

import General.Config;
import General.LinePainter;
import General.Methods;

import Singletons.Database;
import Singletons.Profiles;

import Types.ProfileEntry;
import Types.SqlTreeNode;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This is the main window from which a user is able to connect to databases,
 * run querys, open popups...
 */
public class MainGui extends javax.swing.JFrame 
		implements ActionListener, Observer, MouseListener, MouseMotionListener, 
		ComponentListener{
	
	/**
	 * Set by the first getInstance call and returned unchanged afterwards.
	 */
	private static MainGui instance;
	private static final long serialVersionUID = 1L;
	
	private JScrollPane jScrollPaneResult;
	private JCheckBox jCheckBoxError;
	private JSeparator jSeparator1;
	private JMenu jMenuConnect;
	private JMenuItem jMenuItemRunLast;
	private JMenuItem jMenuItemRun;
	private JMenu jMenuRun;
	private JMenuItem jMenuItemProfiles;
	private JMenuItem jMenuItemHistory;
	private JMenu jMenuTools;
	private JSplitPane jSplitPane1;
	private JPanel jPanelLeft;
	private JPanel jPanelRight;
	private JMenuItem jMenuItemRunCurrent;
	private JMenuItem jMenuItemLicense;
	private JMenuItem jMenuItemAbout;
	private JMenu jMenuHelp;
	private JMenuItem jMenuItemDisconnect;
	private JMenu jMenuDatabase;
	private JMenuBar jMenuBarMain;
	private JScrollPane jScrollTree;
	private JTree jTreeTables;
	private JTextArea jTextAreaResult;
	private JScrollPane jScrollPaneCommands;
	private JLabel jLabelConn;
	private JTextArea jTextAreaCommands;
	private JButton jButtonRun;
	private JButton jButtonRunCurrent;
	private JPanel jPanelButtons;
	private DefaultTreeModel jTreeTablesModel;
	

	/**
	 * Auto-generated main method to display this JFrame
	 */
	public static void main(String[] args) {
		// The window is created and shown on the Swing event thread; setLocationRelativeTo(null)
		// centers it on the screen.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainGui inst = MainGui.getInstance();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}
	
	/**
	 * Order matters here: initGUI creates the menus, buttons and tree that loadProfileMenu and
	 * disableButtons use. Each failure is reported through handleException, and construction
	 * continues afterwards.
	 */
	private MainGui() {
		// change look; narrow button margins, so button labels fit the sizes set in the windows
		try {
			UIManager.put("Button.margin", new java.awt.Insets(2, 4, 2, 4));
		    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		initGUI();
		addComponentListener(this);
		
		// connect to databas observer
		try {
			// Registering as observer is what makes update receive the Database connection and
			// tree notifications.
			Database.getInstance().addObserver(this);
		} catch (Exception e) {
			Methods.handleException(e, "Fatal Error! Please restart SQL-Devloper!", this);
		}
		
		// connect to profiles observer
		try {
			// Profile changes reach update through this registration and rebuild the Connect
			// submenu.
			Profiles.getInstance().addObserver(this);
		} catch (Exception e) {
			Methods.handleException(e, "Fatal Error! Please restart SQL-Devloper!", this);
		}
		
		// load the menu
		try {
			loadProfileMenu();
		} catch (Exception e) {
			Methods.handleException(e, "Fatal Error! Please restart SQL-Devloper!", this);
		}
		
		// No connection exists at startup, so the run controls start disabled and the tree starts
		// hidden.
		disableButtons();
		setTitle("Sql Developer");
	}
	
	/**
	 * This method returns the one and only instance of the singleton class
	 */
	public static MainGui getInstance(){
		// Lazy creation with no locking. The first caller builds every Swing component, and main
		// makes that first call on the event thread.
		if (instance == null){
			instance = new MainGui();
		}
		return instance;
	}
	
	/**
	 * Builds the content pane from the lazy getters and creates the menu bar. jMenuConnect is
	 * created here and filled later by loadProfileMenu.
	 */
	private void initGUI() {
		try {
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);
			{
				getContentPane().add(getJSeparator1(), new AnchorConstraint(-1, 334, -1, 249, 2, 0, 2, 2));
				getContentPane().add(getJPanelRight(), new AnchorConstraint(0, 1, 1, 251, 2, 2, 2, 2));
				getContentPane().add(getJPanelLeft(), new AnchorConstraint(-1, 322, 1, 0, 2, 0, 2, 2));
			}
			// The minimum size keeps the window from shrinking below 575x280. EXIT_ON_CLOSE ends
			// the JVM when this window closes.
			this.setMinimumSize(new java.awt.Dimension(575, 280));
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			{
				jMenuBarMain = new JMenuBar();
				setJMenuBar(jMenuBarMain);
				{
					jMenuDatabase = new JMenu();
					jMenuBarMain.add(jMenuDatabase);
					jMenuDatabase.setText("Database");
					{
						jMenuConnect = new JMenu();
						jMenuDatabase.add(jMenuConnect);
					}
					// The Disconnect item comes from its lazy getter and is added after the
					// Connect submenu, so it appears second in the Database menu.
					jMenuDatabase.add(getJMenuItemDisconnect());
					jMenuConnect.setText("Connect to");
					jMenuConnect.setIcon(Methods.loadImage("./icons/connected.png", Config.ICONSIZE, Config.ICONSIZE));
				}
				{
					jMenuTools = new JMenu();
					jMenuBarMain.add(jMenuTools);
					jMenuTools.setText("Tools");
					{
						jMenuItemHistory = new JMenuItem();
						jMenuTools.add(jMenuItemHistory);
						jMenuItemHistory.setText("History");
						jMenuItemHistory.setIcon(Methods.loadImage("./icons/tear_off_calendar.png", Config.ICONSIZE, Config.ICONSIZE));
						jMenuItemHistory.setBounds(-27, 19, 50, 21);
						jMenuItemHistory.addActionListener(this);
					}
					{
						jMenuItemProfiles = new JMenuItem();
						jMenuTools.add(jMenuItemProfiles);
						jMenuItemProfiles.setText("Profilemanager");
						jMenuItemProfiles.setIcon(Methods.loadImage("./icons/filing_cabinet.png", Config.ICONSIZE, Config.ICONSIZE));
						jMenuItemProfiles.setBounds(-27, 19, 51, 21);
						jMenuItemProfiles.addActionListener(this);
					}
				}
				{
					jMenuRun = new JMenu();
					jMenuBarMain.add(jMenuRun);
				}
				jMenuBarMain.add(getJMenuHelp());
				{
					jMenuRun.setText("Run");
					{
						jMenuItemRun = new JMenuItem();
						jMenuRun.add(jMenuItemRun);
						jMenuItemRun.setText("Run");
						jMenuItemRun.setIcon(Methods.loadImage("./icons/run_all.png", Config.ICONSIZE, Config.ICONSIZE));
						jMenuItemRun.addActionListener(this);
					}
					{
						jMenuItemRunLast = new JMenuItem();
						jMenuRun.add(jMenuItemRunLast);
						// Run Last is added before Run Current Line, so the Run menu reads Run,
						// Run Last, Run Current Line.
						jMenuRun.add(getJMenuItemRunCurrent());
						jMenuItemRunLast.setText("Run Last");
						jMenuItemRunLast.setIcon(Methods.loadImage("./icons/run_last.png", Config.ICONSIZE, Config.ICONSIZE));
						jMenuItemRunLast.addActionListener(this);
					}
				}
			}
			// pack sizes the components from their preferred sizes, and setSize then overrides the
			// frame to start at 780x520.
			pack();
			this.setSize(780, 520);
		} catch (Exception e) {
			// Any exception while building is reported, and the window keeps whatever components
			// were created before it.
			Methods.handleException(e, "Fatal Error! Please restart SQL-Devloper!", this);
		}
	}
	
	private JMenuItem getJMenuItemDisconnect() {
		if(jMenuItemDisconnect == null) {
			jMenuItemDisconnect = new JMenuItem();
			jMenuItemDisconnect.setText("Disconnect");
			jMenuItemDisconnect.setIcon(Methods.loadImage("./icons/disconnected.png", Config.ICONSIZE, Config.ICONSIZE));
			jMenuItemDisconnect.addActionListener(this);
		}
		return jMenuItemDisconnect;
	}
	
	private JSeparator getJSeparator1() {
		if(jSeparator1 == null) {
			// A vertical separator between the left and right panels, registered for mouse motion
			// events.
			jSeparator1 = new JSeparator(SwingConstants.VERTICAL);
			jSeparator1.setPreferredSize(new java.awt.Dimension(6, 462));
			jSeparator1.addMouseMotionListener(this);
		}
		return jSeparator1;
	}
	
	private JCheckBox getJCheckBoxError() {
		if(jCheckBoxError == null) {
			jCheckBoxError = new JCheckBox();
			jCheckBoxError.setText("Proceed on error");
			jCheckBoxError.setPreferredSize(new java.awt.Dimension(107, 23));
			// Each toggle passes the new selected state to Database.setProceedError in
			// actionPerformed.
			jCheckBoxError.addActionListener(this);
		}
		return jCheckBoxError;
	}
	
	private JMenu getJMenuHelp() {
		if(jMenuHelp == null) {
			jMenuHelp = new JMenu();
			jMenuHelp.setText("Help");
			jMenuHelp.add(getJMenuItemAbout());
			jMenuHelp.add(getJMenuItemLicense());
		}
		return jMenuHelp;
	}
	
	private JMenuItem getJMenuItemAbout() {
		if(jMenuItemAbout == null) {
			jMenuItemAbout = new JMenuItem();
			jMenuItemAbout.setText("About");
			jMenuItemAbout.addActionListener(this);
		}
		return jMenuItemAbout;
	}
	
	private JMenuItem getJMenuItemLicense() {
		if(jMenuItemLicense == null) {
			jMenuItemLicense = new JMenuItem();
			jMenuItemLicense.setText("License");
			jMenuItemLicense.setIcon(Methods.loadImage("./icons/key.png", Config.ICONSIZE, Config.ICONSIZE));
			jMenuItemLicense.addActionListener(this);
		}
		return jMenuItemLicense;
	}
	
	private JMenuItem getJMenuItemRunCurrent() {
		if(jMenuItemRunCurrent == null) {
			jMenuItemRunCurrent = new JMenuItem();
			jMenuItemRunCurrent.setText("Run Current Line");
			jMenuItemRunCurrent.setIcon(Methods.loadImage("./icons/run_current.png", Config.ICONSIZE, Config.ICONSIZE));
			jMenuItemRunCurrent.addActionListener(this);
		}
		return jMenuItemRunCurrent;
	}
	
	/**
	 * Stacks a row of run controls above a split pane of command and result areas.
	 */
	private JPanel getJPanelRight() {
		if(jPanelRight == null) {
			jPanelRight = new JPanel();
			AnchorLayout jPanelRightLayout = new AnchorLayout();
			jPanelRight.setLayout(jPanelRightLayout);
			jPanelRight.setPreferredSize(new java.awt.Dimension(512, 459));
			jPanelRight.setBackground(new java.awt.Color(128,255,0));
			jPanelRight.setOpaque(false);
			{
				// The button panel is added to jPanelRight while still empty, and its layout and
				// children are set right after.
				jPanelButtons = new JPanel();
				jPanelRight.add(getJSplitPane1(), new AnchorConstraint(37, 10, 4, 10, 2, 2, 2, 2));
				jPanelRight.add(jPanelButtons, new AnchorConstraint(0, 0, 75, 0, 2, 2, 0, 2));
				{
					AnchorLayout jPanelButtonsLayout = new AnchorLayout();
					jPanelButtons.setLayout(jPanelButtonsLayout);
					jPanelButtons.setBackground(new java.awt.Color(221,221,221));
					jPanelButtons.setOpaque(false);
					jPanelButtons.setPreferredSize(new java.awt.Dimension(512, 31));
					{
						jButtonRun = new JButton();
						jPanelButtons.add(getJCheckBoxError(), new AnchorConstraint(1, 238, 919, 10, 2, 0, 0, 2));
						jPanelButtons.add(jButtonRun, new AnchorConstraint(1, 4, 294, 878, 2, 2, 0, 0));
						jButtonRun.setIcon(Methods.loadImage("./icons/run_all.png", Config.ICONSIZE, Config.ICONSIZE));
						jButtonRun.setToolTipText("Run");
						jButtonRun.setPreferredSize(new java.awt.Dimension(30, 25));
						jButtonRun.addActionListener(this);
					}
					{
						jButtonRunCurrent = new JButton();
						jPanelButtons.add(jButtonRunCurrent, new AnchorConstraint(1, 43, 730, 670, 2, 2, 0, 0));
						jButtonRunCurrent.setIcon(Methods.loadImage("./icons/run_current.png", Config.ICONSIZE, Config.ICONSIZE));
						jButtonRunCurrent.setToolTipText("Run current line");
						jButtonRunCurrent.setPreferredSize(new java.awt.Dimension(30, 25));
						jButtonRunCurrent.addActionListener(this);
					}
				}
			}
		}
		return jPanelRight;
	}
	
	/**
	 * Places the connection label at the top of the left panel and the table tree in a scroll pane
	 * below it.
	 */
	private JPanel getJPanelLeft() {
		if(jPanelLeft == null) {
			jPanelLeft = new JPanel();
			AnchorLayout jPanelLeftLayout = new AnchorLayout();
			jPanelLeft.setLayout(jPanelLeftLayout);
			{
				jLabelConn = new JLabel();
				jPanelLeft.add(jLabelConn, new AnchorConstraint(6, 10, 59, 10, 2, 2, 0, 2));
				jPanelLeft.setBackground(new java.awt.Color(0,255,0));
				jPanelLeft.setPreferredSize(new java.awt.Dimension(246, 460));
				jPanelLeft.setOpaque(false);
				{
					jLabelConn.setPreferredSize(new java.awt.Dimension(226, 21));
					jLabelConn.setText("no connection");
					jLabelConn.setIcon(Methods.loadImage("./icons/disconnected.png", Config.ICONSIZE, Config.ICONSIZE));
				}
				{
					jScrollTree = new JScrollPane();
					jPanelLeft.add(jScrollTree, new AnchorConstraint(37, 2, 4, 5, 2, 2, 2, 2));
					jScrollTree.setPreferredSize(new java.awt.Dimension(239, 419));
					{
						jTreeTables = new JTree();
						// resetTree must come after the JTree exists, because it installs a new
						// model holding only a "User" root.
						resetTree();
						jScrollTree.setViewportView(jTreeTables);
						// Lets mouseClicked see double-clicks on tree rows.
						jTreeTables.addMouseListener(this);
					}
				}
			}
		}
		return jPanelLeft;
	}
	
	/**
	 * ACTION LISTENER
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==jMenuItemRunCurrent || e.getSource()==jButtonRunCurrent){
			try {
				// The three run actions differ only in the last two arguments: Run Current Line
				// passes false and the caret offset, Run passes false and null, and Run Last
				// passes true and null. Database.execute receives the command area and writes into
				// the result area.
				Database.getInstance().execute(
						jTextAreaCommands, 
						jTextAreaResult, 
						false, 
						jTextAreaCommands.getCaretPosition());
			} catch (Exception e1) {
				Methods.handleException(e1, "Unable to execute query! Please retry..", this);
			}
		} else if (e.getSource() == jMenuItemAbout){
			JOptionPane.showMessageDialog(
					this, 
					"SQL-Develper\nVersion 1.1.0\n\nby Max Sample", 
					"About", 
					JOptionPane.INFORMATION_MESSAGE, 
					Methods.loadImage("./icons/database.png", 40, 40));
		} else if (e.getSource() == jMenuItemLicense){
			JOptionPane.showMessageDialog(
					this, 
					"owner:   Example School\nexpires:  never", 
					"License", 
					JOptionPane.INFORMATION_MESSAGE, 
					Methods.loadImage("./icons/key.png", 40, 40));
		} else if (e.getSource() == jCheckBoxError){
			try {
				// The checkbox state is forwarded unchanged; a failure only shows a message and
				// leaves the checkbox as clicked.
				Database.getInstance().setProceedError(jCheckBoxError.isSelected());
			} catch (Exception e1) {
				Methods.handleException(e1, "Unable to change error mode!", this);
			}
		} else if (e.getSource() == jMenuItemProfiles){
			// A new ProfileManagerGui is made on every click, and no reference to it is kept.
			new ProfileManagerGui();
		} else if (e.getSource()==jButtonRun||e.getSource()==jMenuItemRun){
			try {
				Database.getInstance().execute(
						jTextAreaCommands, 
						jTextAreaResult, 
						false, 
						null);
			} catch (Exception e1) {
				Methods.handleException(e1, "Unable to execute query! Please retry..", this);
			}
		} else if (e.getSource()==jMenuItemRunLast){
			try {
				Database.getInstance().execute(
						jTextAreaCommands, 
						jTextAreaResult, 
						true, 
						null);
			} catch (Exception e1) {
				Methods.handleException(e1, "Unable to execute query! Please retry..", this);
			}
		} else if (e.getSource() == jMenuItemDisconnect){
			try {
				Database.getInstance().disconnect();
			} catch (Exception e1) {
				Methods.handleException(e1, "Unable to disconnect! Please retry..", this);
			}
		} else if (e.getSource() == jMenuItemHistory){
			// The history window receives the command area, so it can work on the editor text
			// directly.
			new HistoryGui(jTextAreaCommands);
		}
	}
	
	/**
	 * OBSERVABLE
	 */
	public void update(Observable o, Object arg) {
		// reloading + reconnect database info
		if (o.getClass() == Database.class){
			// The exact class is compared, so a subclass of Database would not match. arg is
			// compared with equals, so a Database notification must carry a non-null argument, and
			// any other string is ignored.
			if (arg.equals("connected")){
				// REMOVE TREE AND RELOAD
				resetTree();
				// The old tree is cleared before Database.loadTree is asked to fill it. Database
				// reports any failure there separately from the label update below.
				try {
					Database.getInstance().loadTree();
				} catch (Exception e) {
					Methods.handleException(e, "Tables and Procedures could not be loaded!", this);
				}
				try {
					// The label shows the name of the profile Database reports as current.
					jLabelConn.setText(Database.getInstance().getCurrent().getName());
					jLabelConn.setIcon(Methods.loadImage("./icons/connected.png", Config.ICONSIZE, Config.ICONSIZE));
				} catch (Exception e) {
					Methods.handleException(e, "Could not load Database name..", this);
				}
				
				// The controls are enabled last, after the tree and label reflect the new
				// connection.
				enableButtons();
			} else if (arg.equals("disconnected")){
				try {
					jLabelConn.setText("no connection");
					// Only the label and icon change in this try block, so the message says the
					// disconnect itself succeeded.
					jLabelConn.setIcon(Methods.loadImage("./icons/disconnected.png", Config.ICONSIZE, Config.ICONSIZE));
				} catch (Exception e) {
					Methods.handleException(
							e, 
							"Error while updating connection status! But you were disconnected successfully!", 
							this);
				}
				// The tree is emptied back to its root before disableButtons hides it.
				resetTree();
				
				disableButtons();
			} else if (arg.equals("treeloaded")) {
				// reload tells the JTree that the whole structure under the current root changed,
				// so nodes added after resetTree become visible.
				jTreeTablesModel.reload();
			}
		} else if (o.getClass() == Profiles.class){
			// reload the menu bar
			try {
				// Profile changes replace every entry in the Connect submenu.
				loadProfileMenu();
			} catch (Exception e) {
				Methods.handleException(
						e, 
						"Could not load profiles!", 
						this);
			}
		}
	}
	
	/**
	 * MOUSE LISTENER && MOUSEMOTIONLISTENER
	 */
	public void mouseClicked(MouseEvent e) {
		// Only double-clicks on the tree count. getPathForLocation returns null when the click
		// misses every row, which the check below handles.
		if(e.getSource()==jTreeTables && e.getClickCount()==2){
			TreePath tp = jTreeTables.getPathForLocation(e.getX(), e.getY());
			if(tp != null){
				Object comp = tp.getLastPathComponent();
				// The exact class must be SqlTreeNode, so the plain "User" root is never inserted.
				// The query is spliced in at the caret: for text "ab" with caret 1 and query "X",
				// the result is "aXb".
				if (comp.getClass() == SqlTreeNode.class){
					jTextAreaCommands.setText(
							jTextAreaCommands.getText().substring(0, jTextAreaCommands.getCaretPosition()) + 
							((SqlTreeNode)comp).getQuery() + 
							jTextAreaCommands.getText().substring(
									jTextAreaCommands.getCaretPosition(), 
									jTextAreaCommands.getText().length()));
				}
			}
		}
	}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseDragged(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
	
	/**
	 * COMPONENT LISTENER
	 */
	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentResized(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}
	
	/**
	 * IMPLEMENETED METHODS
	 */
	 public JTree getTree(){
		// Gives other classes access to the JTree this window displays.
		return jTreeTables;
	}
	 
	/**
	 * A fresh model replaces the old one each time, so jTreeTablesModel always refers to the model
	 * the JTree shows and earlier nodes are dropped.
	 */
	public void resetTree(){
		// replace the tree model with a new one holding only the root node
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("User");
		jTreeTablesModel = new DefaultTreeModel(root);
		jTreeTables.setModel(jTreeTablesModel);
	}
	
	public void loadProfileMenu() throws Exception{
		// removeAll clears the old entries first, so repeated calls do not duplicate them. Entries
		// follow the iteration order of getProfiles().values().
		jMenuConnect.removeAll();
		for(final ProfileEntry profile : Profiles.getInstance().getProfiles().values()){
			JMenuItem item = new JMenuItem(profile.getName());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// Each item captures its own ProfileEntry through the final loop variable
						// and passes this window to connect.
						Database.getInstance().connect(profile, MainGui.getInstance());
					} catch (Exception e1) {
						Methods.handleException(e1, "Error while connecting, please try again!", 
								MainGui.getInstance());
					}
				}
			});
			jMenuConnect.add(item);
		}
		// The "+" entry is always last; it opens SaveGui with a new blank ProfileEntry and true.
		JMenuItem item = new JMenuItem("+");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					new SaveGui(new ProfileEntry(), true);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		jMenuConnect.add(item);
	}
	
	/**
	 * This method and disableButtons are mirror images and touch the same seven components. Both
	 * rely on initGUI having created them.
	 */
	public void enableButtons(){
		jButtonRun.setEnabled(true);
		jButtonRunCurrent.setEnabled(true);
		jTreeTables.setVisible(true);
		
		jMenuItemRun.setEnabled(true);
		jMenuItemRunLast.setEnabled(true);
		jMenuItemRunCurrent.setEnabled(true);
		jMenuItemDisconnect.setEnabled(true);
	}
	/**
	 * Besides disabling the run actions, this hides the tree while there is no connection.
	 */
	public void disableButtons(){
		jButtonRun.setEnabled(false);
		jButtonRunCurrent.setEnabled(false);
		jTreeTables.setVisible(false);
		
		jMenuItemRun.setEnabled(false);
		jMenuItemRunLast.setEnabled(false);
		jMenuItemRunCurrent.setEnabled(false);
		jMenuItemDisconnect.setEnabled(false);
	}
	
	/**
	 * A vertical split puts the command editor on top and the results below.
	 */
	private JSplitPane getJSplitPane1() {
		if(jSplitPane1 == null) {
			jSplitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			jSplitPane1.setPreferredSize(new java.awt.Dimension(492, 418));
			{
				jScrollPaneCommands = new JScrollPane();
				// The preferred height of 100 sets the starting size of the top pane; the -1 width
				// is left to the split pane.
				jScrollPaneCommands.setPreferredSize(new java.awt.Dimension(-1, 100));
				jSplitPane1.add(jScrollPaneCommands, JSplitPane.LEFT);
				{
					jTextAreaCommands = new JTextArea();
					jScrollPaneCommands.setViewportView(jTextAreaCommands);
					// A LinePainter is attached to the command area with a pale blue color. The
					// object is not kept in a field.
					new LinePainter(jTextAreaCommands, new java.awt.Color(230,230,255));
				}
			}
			{
				jScrollPaneResult = new JScrollPane();
				jSplitPane1.add(jScrollPaneResult, JSplitPane.RIGHT);
				{
					jTextAreaResult = new JTextArea();
					// The results use a monospaced 12-point font and are read-only, so the output
					// can only be written by code.
					jTextAreaResult.setFont(new java.awt.Font("Monospaced",java.awt.Font.PLAIN,12));
					jScrollPaneResult.setViewportView(jTextAreaResult);
					jTextAreaResult.setEditable(false);
				}
			}
		}
		return jSplitPane1;
	}
}
