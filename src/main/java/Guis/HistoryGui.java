/*
 * Shows the statements run so far in a table, newest first, and lets the user load one into the
 * command editor or delete entries. Load, or a double-click on a row, inserts the selected
 * statement at the editor's caret and closes the window; delete removes the selected entries
 * through the History singleton, which saves them.
 */
package Guis;

import General.Methods;

import Models.HistoryTableModel;

import Singletons.History;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HistoryGui extends javax.swing.JFrame implements ActionListener, ListSelectionListener {

	private static final long serialVersionUID = 1L;
	private JScrollPane jScrollPane1;
	private JButton jButtonLoad;
	private JButton jButtonDelete;
	private JTable jTableHistory;
	HistoryTableModel jTableHistoryModel;
	/**
	 * The command editor that a loaded statement is inserted into.
	 */
	private JTextArea commands;

	/**
	 * The frame shows itself as soon as it is built, and no separate call is needed.
	 */
	public HistoryGui(JTextArea _commands) {
		commands = _commands;
		try {
			// Set System Look/Feel
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		initGUI();
		setVisible(true);
		setTitle("History");
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
	}

	private void initGUI() {
		try {
			AnchorLayout thisLayout = new AnchorLayout();
			getContentPane().setLayout(thisLayout);
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			{
				jButtonLoad = new JButton();
				getContentPane().add(jButtonLoad, new AnchorConstraint(891, 10, 8, 837, 0, 2, 2, 0));
				jButtonLoad.setText("load");
				jButtonLoad.setPreferredSize(new java.awt.Dimension(53, 23));
				jButtonLoad.addActionListener(this);
				// Load and delete start disabled because no row is selected yet.
				jButtonLoad.setEnabled(false);
			}
			{
				jButtonDelete = new JButton();
				getContentPane().add(jButtonDelete, new AnchorConstraint(891, 136, 8, 10, 0, 0, 2, 2));
				jButtonDelete.setText("-");
				jButtonDelete.setPreferredSize(new java.awt.Dimension(42, 23));
				jButtonDelete.addActionListener(this);
				jButtonDelete.setEnabled(false);
			}
			{
				jScrollPane1 = new JScrollPane();
				getContentPane().add(jScrollPane1, new AnchorConstraint(44, 980, 869, 32, 1, 1, 1, 1));
				jScrollPane1.setPreferredSize(new java.awt.Dimension(364, 231));
				jTableHistoryModel = new HistoryTableModel();
				jTableHistory = new JTable();
				jScrollPane1.setViewportView(jTableHistory);
				jTableHistory.setModel(jTableHistoryModel);
				jTableHistory.getSelectionModel().addListSelectionListener(this);
				// A double-click on a row does the same as the load button.
				jTableHistory.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if (e.getClickCount() == 2) {
							jButtonLoad.doClick();
						}
					}
				});
			}
			pack();
			this.setSize(400, 319);
		} catch (Exception e) {
			Methods.handleException(e, "History could not be loaded!", this);
		}
	}

	public void actionPerformed(ActionEvent e) {

		if(e.getSource() == jButtonLoad) {

			try {

				commands.insert(jTableHistoryModel.getRow(jTableHistory.getSelectedRow()).getStatement(), commands.getCaretPosition());
				setVisible(false);
				dispose();

			} catch (Exception e1) {

				Methods.handleException(e1, "Error while loading the statement!", this);

			}

		}

		if(e.getSource() == jButtonDelete) {

			try {

				// Deletes from the highest index down, so the lower indices stay valid.
				int[] rows = jTableHistory.getSelectedRows();
				for (int i = rows.length - 1; i >= 0; i--) {

					History.getInstance().deleteEntry(rows[i]);

				}

			} catch(Exception e1) {

				Methods.handleException(e1, "Error while deleting history entry!", this);

			}

		}

	}

	/**
	 * getSelectedRow returns -1 when no row is selected.
	 */
	public void valueChanged(ListSelectionEvent e) {

		jButtonDelete.setEnabled(jTableHistory.getSelectedRow() != -1);
		jButtonLoad.setEnabled(jTableHistory.getSelectedRow() != -1);

	}

}
