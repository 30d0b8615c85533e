package Guis;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Invisible parent of the error dialogs: it is owned by the calling window, so the dialog shown
 * over it belongs to that window.
 */
public class ErrorGui extends JDialog{

	private static final long serialVersionUID = 1L;

	public ErrorGui(JFrame _caller){
		super(_caller);
		setLocationRelativeTo(_caller);
	}
}
