package Types;

import javax.swing.tree.DefaultMutableTreeNode;

public class SqlTreeNode extends DefaultMutableTreeNode 
{
	private static final long serialVersionUID = 1L;

	private String selection;
	
	/**
	 * The name becomes the node's user object and is what the tree shows; the selection is kept
	 * apart.
	 */
	public SqlTreeNode(String _name, String _selection)
	{
		super(_name);
		selection = _selection;
	}
	
	/**
	 * Returns the selection passed to the constructor.
	 */
	public String getQuery()
	{
		return selection;
	}
}
