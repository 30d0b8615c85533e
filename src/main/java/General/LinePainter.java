package General;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Paints the caret's whole line in one colour behind the text of a text area and follows the
 * caret. It is itself the painter of the highlight it adds, so it can be told apart from others.
 */
public class LinePainter implements Highlighter.HighlightPainter, CaretListener{

	private JTextArea	component;
	private Color		color;

	public LinePainter(JTextArea _component, Color _color){
		component = _component;
		color = _color;
		try{
			component.getHighlighter().addHighlight(0, 0, this);
		}catch(Exception e){
			// Not handleException: the main window is still being built when this runs.
			e.printStackTrace();
		}
		component.addCaretListener(this);
	}

	/**
	 * Fills the line the caret stands on across the whole width of the area.
	 */
	public void paint(Graphics _g, int _p0, int _p1, Shape _bounds, JTextComponent _c){
		try{
			Rectangle r = _c.modelToView2D(_c.getCaretPosition()).getBounds();
			_g.setColor(color);
			_g.fillRect(0, r.y, _c.getWidth(), r.height);
		}catch(Exception e){}
	}

	/**
	 * Repaints the area so the highlight leaves the old line and follows the caret.
	 */
	public void caretUpdate(CaretEvent _e){
		component.repaint();
	}
}
