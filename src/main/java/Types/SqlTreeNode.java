package Types;

import javax.swing.tree.DefaultMutableTreeNode;

public class SqlTreeNode extends DefaultMutableTreeNode 
{
	private static final long serialVersionUID = 1L;

	private String query;
	
	/**
	 * The name becomes the node's user object and is what the tree shows; the query is kept
	 * apart.
	 */
	public SqlTreeNode(String _name, String _query)
	{
		super(_name);
		query = _query;
	}
	
	/**
	 * Returns the query passed to the constructor.
	 */
	public String getQuery()
	{
		return query;
	}
}
