/*
 * Window that fills a form from one ProfileEntry and saves the edited values either as a new
 * profile or in place of an existing one. The constructor builds the form, records the profile and
 * the mode, then copies the profile's fields into the inputs and selects the matching radio
 * button. Save builds a fresh ProfileEntry from every input and calls Profiles.addProfile when
 * newmode is true, or Profiles.editProfile keyed by the original profile's name when it is false.
 * The window closes only after that call returns; if it throws, an error is reported and the form
 * stays open with its input unchanged.
 */
package Guis;

import General.Methods;

import Singletons.Profiles;

import Types.ProfileEntry;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class SaveGui extends javax.swing.JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JTextField jTextFieldName;
	private ButtonGroup buttonGroupService;
	private JTextField jTextFieldService;
	private JRadioButton jRadioButtonServicename;
	private JRadioButton jRadioButtonSid;
	private JTextField jTextFieldPort;
	private JTextField jTextFieldHost;
	private JLabel jLabelPort;
	private JLabel jLabelHost;
	private JPanel jPanel1;
	private JButton jButtonSave;
	private JButton jButtonCancel;
	private JPasswordField jTextFieldPw;
	private JTextField jTextFieldUser;
	private JLabel jLabelPw;
	private JLabel jLabelUser;
	/**
	 * True means Save adds a new profile; false means Save replaces the one named by profile.
	 */
	private boolean newmode;

	/**
	 * Profile the form was opened with; in edit mode its name selects which stored profile Save
	 * replaces.
	 */
	private ProfileEntry profile;

	/**
	 * A blank new ProfileEntry with true opens an empty form for adding, and an existing entry
	 * with false opens it for editing.
	 */
	public SaveGui(ProfileEntry _profile, boolean _newmode) {
		try {
			// Set System Look/Feel
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		initGUI();
		setVisible(true);
		setResizable(false);
		profile = _profile;
		newmode = _newmode;
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
		// Every field except the password is filled from the profile, so the password box always
		// starts empty.
		jTextFieldName.setText(_profile.getName());
		jTextFieldHost.setText(_profile.getHost());
		jTextFieldPort.setText(_profile.getPort());
		jTextFieldService.setText(_profile.getService());
		jTextFieldUser.setText(_profile.getUser());
		// doClick selects the radio button through the shared ButtonGroup, so exactly one of Sid
		// and Servicename ends up selected.
		if (_profile.isSidmode()) {
			jRadioButtonSid.doClick();
		} else {
			jRadioButtonServicename.doClick();
		}
	}

	private void initGUI() {
		try {
			{
				AnchorLayout thisLayout = new AnchorLayout();
				getContentPane().setLayout(thisLayout);
				// Closing the window disposes of it without saving, the same as Cancel.
				setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				setFocusTraversalPolicyProvider(true);
				{
					jButtonSave = new JButton();
					getContentPane().add(jButtonSave, new AnchorConstraint(871, 10, 11, 826, 0, 2, 2, 0));
					jButtonSave.setText("Save");
					jButtonSave.setPreferredSize(new java.awt.Dimension(57, 23));
					jButtonSave.addActionListener(this);
				}
				{
					jButtonCancel = new JButton();
					getContentPane().add(jButtonCancel, new AnchorConstraint(871, 196, 11, 10, 0, 0, 2, 2));
					jButtonCancel.setText("Cancel");
					jButtonCancel.setPreferredSize(new java.awt.Dimension(65, 23));
					jButtonCancel.addActionListener(this);
				}
				{
					jPanel1 = new JPanel();
					AnchorLayout jPanel1Layout = new AnchorLayout();
					jPanel1.setLayout(jPanel1Layout);
					getContentPane().add(jPanel1, new AnchorConstraint(39, 975, 599, 10, 2, 0, 0, 2));
					jPanel1.setPreferredSize(new java.awt.Dimension(289, 256));
					{
						jTextFieldService = new JTextField();
						jPanel1.add(jTextFieldService, new AnchorConstraint(117, 11, 515, 493, 2, 2, 0, 0));
						jTextFieldService.setPreferredSize(new java.awt.Dimension(136, 21));
					}
					{
						jRadioButtonServicename = new JRadioButton();
						jPanel1.add(jRadioButtonServicename, new AnchorConstraint(96, 333, 452, 52, 2, 0, 0, 2));
						jRadioButtonServicename.setText("Servicename");
						jRadioButtonServicename.setPreferredSize(new java.awt.Dimension(92, 19));
						// Both radio buttons join the same lazily created group, which makes them
						// mutually exclusive.
						getButtonGroupService().add(jRadioButtonServicename);
					}
					{
						jRadioButtonSid = new JRadioButton();
						jPanel1.add(jRadioButtonSid, new AnchorConstraint(94, 158, 370, 6, 2, 0, 0, 2));
						jRadioButtonSid.setText("Sid");
						jRadioButtonSid.setPreferredSize(new java.awt.Dimension(39, 23));
						getButtonGroupService().add(jRadioButtonSid);
					}
					{
						jTextFieldPort = new JTextField();
						jPanel1.add(jTextFieldPort, new AnchorConstraint(64, 11, 266, 493, 2, 2, 0, 0));
						jTextFieldPort.setPreferredSize(new java.awt.Dimension(136, 20));
					}
					{
						jTextFieldHost = new JTextField();
						jPanel1.add(jTextFieldHost, new AnchorConstraint(38, 11, 184, 493, 2, 2, 0, 0));
						jTextFieldHost.setPreferredSize(new java.awt.Dimension(136, 20));
					}
					{
						jLabelPort = new JLabel();
						jPanel1.add(jLabelPort, new AnchorConstraint(67, 729, 257, 11, 2, 0, 0, 2));
						jLabelPort.setText("Port");
						jLabelPort.setPreferredSize(new java.awt.Dimension(198, 14));
					}
					{
						jLabelHost = new JLabel();
						jPanel1.add(jLabelHost, new AnchorConstraint(42, 729, 178, 11, 2, 0, 0, 2));
						jLabelHost.setText("Host");
						jLabelHost.setPreferredSize(new java.awt.Dimension(198, 14));
					}
					{
						jLabelUser = new JLabel();
						jPanel1.add(jLabelUser, new AnchorConstraint(177, 572, 604, 12, 2, 0, 0, 2));
						jLabelUser.setText("User");
						jLabelUser.setPreferredSize(new java.awt.Dimension(198, 14));
					}
					{
						jTextFieldUser = new JTextField();
						jPanel1.add(jTextFieldUser, new AnchorConstraint(174, 10, 613, 496, 2, 2, 0, 0));
						jTextFieldUser.setPreferredSize(new java.awt.Dimension(136, 20));
					}
					{
						jLabelPw = new JLabel();
						jPanel1.add(jLabelPw, new AnchorConstraint(208, 572, 701, 11, 2, 0, 0, 2));
						jLabelPw.setText("Password");
						jLabelPw.setPreferredSize(new java.awt.Dimension(198, 14));
					}
					{
						jTextFieldPw = new JPasswordField();
						jPanel1.add(jTextFieldPw, new AnchorConstraint(205, 10, 711, 496, 2, 2, 0, 0));
						jTextFieldPw.setPreferredSize(new java.awt.Dimension(136, 20));
					}
				}
				{
					jTextFieldName = new JTextField();
					getContentPane().add(jTextFieldName, new AnchorConstraint(8, 970, 70, 32, 2, 1, 0, 1));
					jTextFieldName.setPreferredSize(new java.awt.Dimension(300, 21));
					// This placeholder is overwritten by the profile's name in the constructor.
					jTextFieldName.setText("Name");
				}
				pack();
				// The size is fixed at 326x376 after pack(); the constructor also turns off
				// resizing.
				this.setSize(326, 376);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Cancel and Save are checked on their own; each closes the window only on its own path.
	 */
	public void actionPerformed(ActionEvent e) {

		if(e.getSource() == jButtonCancel) {

			setVisible(false);
			dispose();

		}
		
		if(e.getSource() == jButtonSave) {

			try {
				

				// The mode given to the constructor picks between adding a profile and replacing
				// one.
				if (newmode) {
					
					// The Sid radio button's state becomes the entry's sid mode, and the password
					// is turned from the field's char array into a String.
					Profiles.getInstance().addProfile(new ProfileEntry(jTextFieldName.getText(), jTextFieldHost.getText(), jTextFieldPort.getText(), jRadioButtonSid.isSelected(), jTextFieldService.getText(),  jTextFieldUser.getText(), new String(jTextFieldPw.getPassword())));
					
				} else {
					
					// Editing is keyed by the name the profile had when the form opened, so a
					// changed name still finds the stored profile.
					Profiles.getInstance().editProfile(profile.getName(), new ProfileEntry(jTextFieldName.getText(), jTextFieldHost.getText(), jTextFieldPort.getText(), jRadioButtonSid.isSelected(), jTextFieldService.getText(),  jTextFieldUser.getText(), new String(jTextFieldPw.getPassword())));
					
				}
				
				// Reached only when add or edit returns without throwing, so a failed save keeps
				// the form open.
				setVisible(false);
				dispose();
				

			} catch (Exception e1) {
				
				// The user is told that the changes were not saved and is asked to try again.
				Methods.handleException(e1, "Your changes were not saved! Please retry!", this);
				
			}

		}
		
}
	
	/**
	 * The group is created on first use, so both radio buttons share one instance.
	 */
	private ButtonGroup getButtonGroupService() {
		if(buttonGroupService == null) {
			buttonGroupService = new ButtonGroup();
		}
		return buttonGroupService;
	}

}
