/*
 * Shows the saved connection profiles in a table and lets the user add, delete, edit or load them.
 * The frame listens to its own buttons, to the table's row selection and to mouse clicks on the
 * table. The selection listener turns the delete, edit and load buttons on or off, so those
 * actions normally run only while a row is selected. Add and edit open a SaveGui window, delete
 * removes profiles through the Profiles singleton by name, and load hands the selected profile to
 * Database.connect and closes this window if that call returns true.
 */
package Guis;

import General.Methods;

import Models.ProfilesTableModel;

import Singletons.Database;
import Singletons.Profiles;

import Types.ProfileEntry;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProfileManagerGui extends javax.swing.JFrame implements ActionListener, ListSelectionListener, MouseListener {


	private static final long serialVersionUID = 1L;
	private JScrollPane jScrollPane1;
	private JButton jButtonAdd;
	private JButton jButtonLoad;
	private JButton jButtonEdit;
	private JButton jButtonDelete;
	private JTable jTableProfiles;
	/**
	 * Model behind jTableProfiles; its getRow(i) maps a selected table row back to the
	 * ProfileEntry it shows.
	 */
	ProfilesTableModel jTableProfilesModel;


	/**
	 * The frame shows itself as soon as it is built, and no separate call is needed.
	 */
	public ProfileManagerGui() {
		try {
			// Set System Look/Feel
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		initGUI();
		setVisible(true);
		setTitle("Profile Manager");
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window using the size set in initGUI, e.g. on a 1920x1080 screen with a
		// 400x319 frame: x = 960 - 200 = 760 and y = 540 - 159 = 381, because integer division
		// gives 319 / 2 = 159.
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

	}

	/**
	 * Builds the buttons and the table inside an anchor layout; pack() runs first and setSize then
	 * fixes the size at 400x319.
	 */
	private void initGUI() {
		try {
			{
				AnchorLayout thisLayout = new AnchorLayout();
				getContentPane().setLayout(thisLayout);
				setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				{
					jButtonLoad = new JButton();
					getContentPane().add(jButtonLoad, new AnchorConstraint(891, 10, 8, 837, 0, 2, 2, 0));
					jButtonLoad.setText("load");
					jButtonLoad.setPreferredSize(new java.awt.Dimension(53, 23));
					jButtonLoad.addActionListener(this);
					// Load, delete and edit start disabled because no row is selected yet;
					// valueChanged enables them.
					jButtonLoad.setEnabled(false);
				}
				{
					jButtonAdd = new JButton();
					getContentPane().add(jButtonAdd, new AnchorConstraint(891, 136, 8, 10, 0, 0, 2, 2));
					jButtonAdd.setText("+");
					jButtonAdd.setPreferredSize(new java.awt.Dimension(42, 23));
					jButtonAdd.addActionListener(this);
				}
				{
					jScrollPane1 = new JScrollPane();
					getContentPane().add(jScrollPane1, new AnchorConstraint(44, 980, 869, 32, 1, 1, 1, 1));
					jScrollPane1.setPreferredSize(new java.awt.Dimension(364, 231));
					// A zero-size horizontal scrollbar keeps the bar from taking up space under
					// the table.
					jScrollPane1.getHorizontalScrollBar().setPreferredSize(new Dimension(0,0));
					jTableProfilesModel = new ProfilesTableModel();
					jTableProfiles = new JTable();
					jScrollPane1.setViewportView(jTableProfiles);
					jTableProfiles.setModel(jTableProfilesModel);
					jTableProfiles.addMouseListener(this);
					// Clicks drive mouseClicked (double-click to edit), and selection changes
					// drive valueChanged (button state).
					jTableProfiles.getSelectionModel().addListSelectionListener(this);
				}
				{
					jButtonDelete = new JButton();
					getContentPane().add(jButtonDelete, new AnchorConstraint(891, 272, 8, 62, 0, 0, 2, 2));
					jButtonDelete.setText("-");
					jButtonDelete.setPreferredSize(new java.awt.Dimension(42, 23));
					jButtonDelete.addActionListener(this);
					jButtonDelete.setEnabled(false);
				}
				{
					jButtonEdit = new JButton();
					getContentPane().add(jButtonEdit, new AnchorConstraint(891, 428, 8, 114, 0, 0, 2, 2));
					jButtonEdit.setText("edit");
					jButtonEdit.setPreferredSize(new java.awt.Dimension(50, 23));
					jButtonEdit.addActionListener(this);
					jButtonEdit.setEnabled(false);
				}
				pack();
				this.setSize(400, 319);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent e) {

		// Buffer for profile names, used only by the delete branch.
		Vector<String> profilenames = new Vector<String>();
		
		if(e.getSource() == jButtonAdd) {

			new SaveGui(new ProfileEntry(), true);

		} // end of add handling

		if(e.getSource() == jButtonDelete) {

			try {

				// All selected names are read before anything is deleted, so the row indices are
				// resolved before any deletion can change what those rows point to.
				for (int i : jTableProfiles.getSelectedRows()) {

					profilenames.add(jTableProfilesModel.getRow(i).getName());

				}

				for (String profilename : profilenames) {

					// Each profile is deleted by its name, not by its table index.
					Profiles.getInstance().deleteProfile(profilename);

				}

			} catch(Exception e1) {

				// A failure partway through stops the loop, so profiles already removed stay
				// removed.
				Methods.handleException(e1, "Error while deleting profile! Restart Profile Manager and retry!", this);

			}

		} // end of delete handling

		if(e.getSource() == jButtonEdit) {

			try {

				// Opens the editor on the selected profile in edit mode, so SaveGui saves changes
				// back under this profile's current name.
				new SaveGui(jTableProfilesModel.getRow(jTableProfiles.getSelectedRow()), false);

			} catch (Exception e1) {

				e1.printStackTrace();

			}

		} // end of edit handling

		if(e.getSource() == jButtonLoad) {

			try {

				// This window closes only when connect returns true; on false or an exception it
				// stays open for another try.
				if (Database.getInstance().connect(jTableProfilesModel.getRow(jTableProfiles.getSelectedRow()), this)) {

					setVisible(false);
					dispose();

				}

			} catch (Exception e1) {
				
				e1.printStackTrace();
				
			}

		} // end of load handling

	}

	/**
	 * getSelectedRow returns -1 when no row is selected, and any other value means at least one
	 * row is selected.
	 */
	public void valueChanged(ListSelectionEvent e) {

		if (jTableProfiles.getSelectedRow() != -1) {

			jButtonDelete.setEnabled(true);
			jButtonEdit.setEnabled(true);
			jButtonLoad.setEnabled(true);

		} else {

			jButtonDelete.setEnabled(false);
			jButtonEdit.setEnabled(false);
			jButtonLoad.setEnabled(false);

		}

	}

	public void mousePressed(MouseEvent e) {
		// nothing

	}

	public void mouseReleased(MouseEvent e) {
		// nothing

	}

	public void mouseEntered(MouseEvent e) {
		// nothing

	}

	public void mouseExited(MouseEvent e) {
		// nothing

	}

	public void mouseClicked(MouseEvent e) {

		if(e.getSource() == jTableProfiles) {

			// A double-click on a table row does the same as the edit button.
			if (e.getClickCount() == 2) {

				try {

					new SaveGui(jTableProfilesModel.getRow(jTableProfiles.getSelectedRow()), false);

				} catch (Exception e1) {

					e1.printStackTrace();

				}

			}

		}

	}

}
