/*
 * Holds the application's single JDBC connection to an Oracle database and runs the work done over
 * it. connect opens the connection for a ProfileEntry, and it must succeed before loadTree or
 * execute can be used, since both read conn. loadTree fills the GUI tree with table and procedure
 * nodes. execute splits editor text on ';' and runs one, the last, or all of the statements.
 * Results go to an output area, and failing statements are highlighted in red. Observers receive
 * the strings "connected", "disconnected" or "treeloaded".
 */
package Singletons;

import General.LinePainter;
import General.Methods;
import General.RsFormater;

import Guis.MainGui;

import Types.CancelException;
import Types.HistoryEntry;
import Types.ProfileEntry;
import Types.SqlTreeNode;

import java.awt.Color;
import java.awt.Cursor;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Observable;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.jdbc.driver.OracleDriver;

public class Database extends Observable{
	
	private Connection conn = null;
	private ProfileEntry current = null;
	/**
	 * When true, execute keeps running later statements after an SQLException; when false, the
	 * first SQL error ends the run.
	 */
	private boolean proceederror;
	private static Database instance;
	
	private Database() throws Exception {}
	
	/**
	 * The instance is created lazily on the first call; nothing here synchronizes concurrent first
	 * calls.
	 */
	public static Database getInstance() throws Exception {
		if(instance == null){
			instance = new Database();
		}
		return instance;
	}
	
	public void setProceedError(boolean _proceederror){
		proceederror = _proceederror;
	}
	
	public boolean getProceedError(){
		return proceederror;
	}
	
	public ProfileEntry getCurrent() {
		return current;
	}
	
	public boolean connect(ProfileEntry _profile, JFrame _caller) throws Exception {

		if(conn != null){
			conn.close();
		}
		boolean retry = true;
		boolean rv = false;
		// The loop repeats only after ORA-01017, the credentials error, and each repeat clears the
		// stored password first. A CancelException ends the loop without connecting, and any other
		// error is reported once and also ends it.
		while(retry){
			try{
				DriverManager.registerDriver(new OracleDriver());
				conn = DriverManager.getConnection(_profile.getConnString(), _profile.getUser(), _profile.getPw());
				current = _profile;
				retry = false;
				rv = true;
			}
			catch(CancelException e){
				current = null;
				retry = false;
			}
			catch(Exception e){
				current = null;
				if(e.getMessage().startsWith("ORA-01017")){
					_profile.setPw(null);
					Methods.handleException(new Exception("Wrong username or password!"), null, _caller);
				}
				else{
					retry = false;
					Methods.handleException(e, null, _caller);
				}
			}
		}
		// Only a connection made by this call counts as connected.
		if(rv){
			setChanged();
			notifyObservers("connected");
		}
		else{
			setChanged();
			notifyObservers("disconnected");
		}
		
		return rv;
	}
	
	public void disconnect() throws Exception {
		if(conn != null){
			conn.close();
		}
		
		setChanged();
		notifyObservers("disconnected");
	}
	
	/**
	 * Loads table and procedure names on a background thread, then adds them under the tree root on
	 * the event thread, with a wait cursor shown until done.
	 */
	public void loadTree(){
		
		new Thread(){
			@Override
			public void run(){
				
				DefaultMutableTreeNode	tables 		= new DefaultMutableTreeNode("tables");
				DefaultMutableTreeNode	procedures	= new DefaultMutableTreeNode("procedures");
				// The root node is read here, but it is only changed later on the event thread.
				DefaultMutableTreeNode	root		= (DefaultMutableTreeNode)MainGui.getInstance().getTree().getModel().getRoot();
				
				MainGui.getInstance().getTree().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				ResultSet 				resultset = null;
				PreparedStatement 		state = null;
				String					name = "";
				
				try{
					state = conn.prepareStatement("select table_name from user_tables");
					resultset = state.executeQuery();
					
					while (resultset.next())
					{
						name = resultset.getString("table_name");
						
						// Each table node carries a ready-made "select * from <table>;" statement
						// string.
						tables.add(new SqlTreeNode(
								name
								, "select * from " + name + ";"
								));
						
					}
					resultset.close();
					state.close();
					
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
				try{
					state = conn.prepareStatement("select object_name from user_procedures");
					resultset = state.executeQuery();
					
					while (resultset.next())
					{
						name = resultset.getString("object_name");
						
						// Each procedure node carries a query that reads the procedure's source
						// text from all_source, ordered by line.
						procedures.add(new SqlTreeNode(
								name
								, "SELECT text FROM all_source WHERE name='" + name + "' ORDER BY line"
								));
						
					}
					
				}
				catch(Exception e){
					e.printStackTrace();
				}
				// Closes the last result set and statement; the first ones are closed after their loop.
				if(resultset != null){
					try {
						resultset.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(state != null){
					try {
						state.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// The tree's model is changed on the event thread only.
				SwingUtilities.invokeLater(new Runnable() {
					public void run(){
						root.add(tables);
						root.add(procedures);
						MainGui.getInstance().getTree().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						
						setChanged();
						notifyObservers("treeloaded");
					}
				});
				
			}
		}.start();
	}
	
	/**
	 * Three modes are possible. With _last set, only the final statement runs. With a non-null
	 * _caretpos, only the statement under the caret runs. With both unset, every statement runs
	 * from the first.
	 */
	public void execute(JTextArea _input, JTextArea _output, boolean _last, Integer _caretpos){
		
		ResultSet				resultset		= null;
		PreparedStatement		state			= null;
		String					resultstring	= "";
		String					originalquery	= "";
		String					querylower		= "";
		String					inputtext		= _input.getText();
		String					error			= "";
		
		int						querypos		= 0;
		int						i				= 0;
		
		// Blank input does nothing; the output area and highlights are left as they were.
		if(inputtext.trim().length() > 0){
			
			// Only trailing white space is cut, so offsets in the pieces match the input.
			String[] queries = inputtext.stripTrailing().split(";");
			
			
			// find the query to start from: the last one, or the one at the caret
			if(_last){
				i = 0;
				// The loop adds each earlier piece plus its ';' to querypos. For example, "select
				// 1;select 2" gives two pieces of 8 characters, so i becomes 1 and querypos
				// becomes 9, where the second piece starts.
				while(i < queries.length - 1){
					querypos += queries[i].length() + 1;
					i++;
				}
			}
			else if(_caretpos != null){
				i = 0;
				// A piece is chosen while the caret is below its start plus its length plus 2, so
				// a caret just after the ';' still picks the earlier statement. In "a;b", caret 2
				// picks "a". A caret in stripped trailing space leaves i at queries.length, so
				// nothing runs.
				while(i < queries.length && _caretpos >= querypos + queries[i].length() + 2){
					querypos += queries[i].length() + 1;
					i++;
				}
			}
			
			
			_output.setText("");
			// Error highlights from earlier runs are removed here, but LinePainter highlights are
			// kept.
			for(Highlighter.Highlight highlight : _input.getHighlighter().getHighlights()){
	        	if(!highlight.getPainter().getClass().equals(LinePainter.class)){
	        		_input.getHighlighter().removeHighlight(highlight);
	        	}
	        }
			
			
			for (;i < queries.length;i++) {
				
				originalquery = queries[i];
				
				try{
					
					// The untrimmed piece stays in originalquery, so the highlight and the offset
					// steps still match the input text.
					queries[i] = queries[i].trim();
					querylower = queries[i].toLowerCase();
					
					// Each statement is recorded in History before it runs, so failing statements
					// are saved too.
					History.getInstance().addEntry(new HistoryEntry(new Date(), queries[i]));
					
					// The statement kind is chosen by its lowercase leading keyword. A select is
					// formatted by RsFormater, delete, insert and update report a row count, and
					// anything else runs through execute().
					if(querylower.startsWith("select")){
						
						state = conn.prepareStatement(queries[i], ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );
						resultset = state.executeQuery();
						resultstring += RsFormater.format(resultset);
						resultset.close();
					}
					
					else if(
							querylower.startsWith("delete")
							|| querylower.startsWith("insert")
							|| querylower.startsWith("update")
							)
					{
						state = conn.prepareStatement(queries[i]);
						int						resultint = state.executeUpdate();
						
						if(querylower.startsWith("delete")){
							resultstring += resultint + " rows deleted";
						}
						else if(querylower.startsWith("insert")){
							resultstring += resultint + " rows inserted";
						}
						else if(querylower.startsWith("update")){
							resultstring += resultint + " rows updated";
						}
					}
					
					else{
						state = conn.prepareStatement(queries[i]);
						state.execute();
						resultstring += "Operation performed";
					}
					
					resultstring += "\n\n---------------------------------------\n\n";
				}
				catch(SQLException e){
					
					if(e.getMessage().startsWith("ORA")){
						// Only the text after the first ": " is kept, so "ORA-00942: table or view
						// does not exist" becomes "table or view does not exist".
						error = e.getMessage().split(": ")[1];
						resultstring += error;
					}
					else{
						error = e.getMessage();
						resultstring += error;
					}
					
					
					
					resultstring += "\n\n---------------------------------------\n\n";
					
					try {
						// Marks the failing statement in red; its piece sits at querypos in the
						// input.
						_input.getHighlighter().addHighlight(querypos, querypos + originalquery.length(), new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 210, 210)));
					} catch (Exception e1) {
						System.out.println(e1);
					}
					// The break runs after the finally block has closed the statement, and it
					// skips the querypos advance below.
					if(!getProceedError()){
						break;
					}
				}
				catch(Exception e){
					// Other failures go to a dialog instead: they add nothing to the output, get
					// no highlight, and do not stop the run.
					Methods.handleException(e, null, MainGui.getInstance());
				}
				finally{
					// Closes the statement also when an error stops the run.
					if(state != null){
						try {
							state.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if(resultset != null){
					try {
						resultset.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(_last || _caretpos == null){
					// Steps over the statement and its ';', as the search loops do.
					querypos += originalquery.length() + 1;
				}
				else{
					// In caret mode only the one statement under the caret runs.
					break;
				}
			}
			
			// The output area is written once, after every statement has finished.
			_output.setText(resultstring);
			
			
		}
		
	}

}
