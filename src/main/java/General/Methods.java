/*
 * Shared static helpers. handleException appends an exception's stack trace to the error log file
 * and prints it to standard error. It then shows a message dialog whose parent is an error window
 * over the calling frame, or over the main window when no frame is given. loadImage reads an image
 * from a path and scales it smoothly.
 */
package General;

import Guis.ErrorGui;
import Guis.MainGui;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Methods{
	public static void handleException(Exception _e, String _cmessage, JFrame _caller){
		BufferedWriter output = null;
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		_e.printStackTrace(pw);
		try{
			// Append mode keeps earlier log entries. Failures to open or write the log are
			// swallowed, so the dialog still appears.
			output = new BufferedWriter(new FileWriter(Config.ERRORLOGPATH, true));
		}catch(final Exception e){}
		try{
			output.write(sw.toString());
			output.newLine();
			output.newLine();
			output.write("------------------------------------");
			output.newLine();
			output.newLine();
		}catch(final Exception e){}finally{
			if(output != null){
				try{
					output.flush();
					output.close();
				}catch(final IOException e){}
			}
		}
		_e.printStackTrace();
		if(_caller == null){
			_caller = MainGui.getInstance();
		}

		// A message passed by the caller is shown instead of the exception's own message.
		if(_cmessage != null){
			JOptionPane.showMessageDialog(new ErrorGui(_caller), _cmessage);
		}else{
			JOptionPane.showMessageDialog(new ErrorGui(_caller), _e.getMessage());
		}
	}

	public static ImageIcon loadImage(final String _url, final int _height, final int _width){
		final ImageIcon orgimg = new ImageIcon(_url);
		// getScaledInstance takes width before height.
		final ImageIcon rv = new ImageIcon(orgimg.getImage().getScaledInstance(_width, _height, java.awt.Image.SCALE_SMOOTH));
		return rv;
	}

}
