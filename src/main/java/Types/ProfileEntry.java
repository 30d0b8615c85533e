/*
 * Holds an Oracle connection profile. Name, host, port, service, user and sidmode are serialized;
 * the password is transient, so it is null after deserialization. getPw prompts for the password
 * through a Swing dialog whenever it is null or empty. On Login it stores the typed text;
 * otherwise it clears the password and throws CancelException. getConnString builds a thin-driver
 * JDBC URL, choosing SID or service-name syntax from sidmode.
 */
package Types;

import java.io.Serializable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class ProfileEntry implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name, host, port, service, user;
	private boolean sidmode;
	private transient String pw;

	
	public ProfileEntry()
	{
		name = "";
		host = "";
		port = "";
		service = "";
		// A default profile uses the SID form in getConnString.
		sidmode = true;
		user = "";
		pw = "";
	}

	public ProfileEntry(String name, String host, String port, boolean sidmode, String service,
			String user, String pw) throws Exception
	{
		// Unlike the setters, which only refuse null, this constructor also refuses empty strings,
		// including an empty password.
		if (name == null || host == null || port == null   || service == null || user == null 
				|| pw == null||name.equals("")|| host.equals("") || port.equals("")   || service.equals("") || user.equals("")
				|| pw.equals(""))
			throw new Exception("All fields are required!");
		
		this.name = name;
		this.host = host;
		this.port = port;
		this.sidmode = sidmode;
		this.service = service;
		this.user = user;
		this.pw = pw;
	}

	@Override
	public String toString() 
	{
		return "profile " + name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) throws Exception {
		if (name == null) throw new Exception("name may not be null");
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) throws Exception {
		if (host == null) throw new Exception("host may not be null");
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) throws Exception {
		if (port == null) throw new Exception("port may not be null");
		this.port = port;
	}

	public boolean isSidmode() {
		return sidmode;
	}

	public void setSidmode(boolean sidmode) {
		this.sidmode = sidmode;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) throws Exception {
		if (service == null) throw new Exception("service may not be null");
		this.service = service;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) throws Exception {
		if (user == null) throw new Exception("user may not be null");
		this.user = user;
	}

	public String getPw() throws Exception {
		if (pw == null || pw.equals(""))
		{
			JPanel panel = new JPanel();
			JPasswordField pass = new JPasswordField(20);
			pass.requestFocus();
			panel.add(pass);

			String[] options = new String[]{"Login", "Cancel"};
			// The title reads user@name - Enter password. showOptionDialog returns 0 for Login, 1
			// for Cancel and -1 when the window is closed.
			int option = JOptionPane.showOptionDialog(null, panel, getUser() + "@"+ getName()+" - Enter password",
						                 JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
						                 null, options, null);
			
			// Any other result, including closing the window, clears the password and cancels.
			if(option == 0) // pressing Login button
			{
				char[] password = pass.getPassword();
				setPw(new String(password));
			}
			else{ 
				setPw(null);
				throw new CancelException();
			}
		}
		return pw; 
	}

	public void setPw(String pw) 
	{
		this.pw = pw;
	}
	
	public String getConnString()
	{
		String conn = "";
		
		if (isSidmode())
			conn = "jdbc:oracle:thin:@" + getHost() + ":" + getPort() + ":" + getService();
		else
			conn = "jdbc:oracle:thin:@//" + getHost() + ":" + getPort() + "/" + getService();
		return conn;
	}
}
