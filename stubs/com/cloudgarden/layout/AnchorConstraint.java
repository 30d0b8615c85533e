/*
 * Stand-in for the GUI builder's layout library, which no registry serves: the constraint that
 * AnchorLayout reads, written from the calls in this project's windows.
 */
package com.cloudgarden.layout;

public class AnchorConstraint{
	/** The side is loose: the component's preferred size sets it from the other side. */
	public static final int	ANCHOR_NONE	= 0;
	/** The side sits at value/1000 of the parent's width or height, from the left or top. */
	public static final int	ANCHOR_REL	= 1;
	/** The side sits value pixels in from the parent's same side. */
	public static final int	ANCHOR_ABS	= 2;

	public int	top, right, bottom, left;
	public int	topType, rightType, bottomType, leftType;

	public AnchorConstraint(int _top, int _right, int _bottom, int _left,
			int _topType, int _rightType, int _bottomType, int _leftType){
		top = _top;
		right = _right;
		bottom = _bottom;
		left = _left;
		topType = _topType;
		rightType = _rightType;
		bottomType = _bottomType;
		leftType = _leftType;
	}
}
