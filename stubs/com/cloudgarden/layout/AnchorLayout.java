/*
 * Stand-in for the GUI builder's layout library, which no registry serves: places each component
 * by its AnchorConstraint, written from the calls in this project's windows.
 */
package com.cloudgarden.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class AnchorLayout implements LayoutManager2{

	private Map<Component, AnchorConstraint>	constraints	= new HashMap<Component, AnchorConstraint>();

	public void addLayoutComponent(Component _comp, Object _constraint){
		if(_constraint instanceof AnchorConstraint){
			constraints.put(_comp, (AnchorConstraint)_constraint);
		}
	}

	public void addLayoutComponent(String _name, Component _comp){}

	public void removeLayoutComponent(Component _comp){
		constraints.remove(_comp);
	}

	/**
	 * Gives one axis as {start, length}: each anchored side is placed by its type, a loose side
	 * follows from the other side and the preferred length.
	 */
	private static int[] place(int _size, int _pref, int _start, int _startType, int _end, int _endType){
		int from = _startType == AnchorConstraint.ANCHOR_ABS ? _start : _start * _size / 1000;
		int to = _endType == AnchorConstraint.ANCHOR_ABS ? _size - _end : _end * _size / 1000;
		if(_startType == AnchorConstraint.ANCHOR_NONE){
			from = _endType == AnchorConstraint.ANCHOR_NONE ? 0 : to - _pref;
		}
		if(_endType == AnchorConstraint.ANCHOR_NONE){
			to = from + _pref;
		}
		return new int[]{from, Math.max(0, to - from)};
	}

	public void layoutContainer(Container _parent){
		Insets insets = _parent.getInsets();
		int width = _parent.getWidth() - insets.left - insets.right;
		int height = _parent.getHeight() - insets.top - insets.bottom;
		for(Component comp : _parent.getComponents()){
			AnchorConstraint c = constraints.get(comp);
			Dimension pref = comp.getPreferredSize();
			if(c == null){
				comp.setBounds(insets.left, insets.top, pref.width, pref.height);
				continue;
			}
			int[] x = place(width, pref.width, c.left, c.leftType, c.right, c.rightType);
			int[] y = place(height, pref.height, c.top, c.topType, c.bottom, c.bottomType);
			comp.setBounds(insets.left + x[0], insets.top + y[0], x[1], y[1]);
		}
	}

	/**
	 * The size that holds every component at its preferred size with its pixel offsets.
	 */
	public Dimension preferredLayoutSize(Container _parent){
		int width = 0;
		int height = 0;
		for(Component comp : _parent.getComponents()){
			AnchorConstraint c = constraints.get(comp);
			Dimension pref = comp.getPreferredSize();
			if(c == null){
				continue;
			}
			width = Math.max(width, pref.width + (c.leftType == AnchorConstraint.ANCHOR_ABS ? c.left : 0)
					+ (c.rightType == AnchorConstraint.ANCHOR_ABS ? c.right : 0));
			height = Math.max(height, pref.height + (c.topType == AnchorConstraint.ANCHOR_ABS ? c.top : 0)
					+ (c.bottomType == AnchorConstraint.ANCHOR_ABS ? c.bottom : 0));
		}
		Insets insets = _parent.getInsets();
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container _parent){
		return new Dimension(0, 0);
	}

	public Dimension maximumLayoutSize(Container _parent){
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container _parent){
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container _parent){
		return 0.5f;
	}

	public void invalidateLayout(Container _parent){}
}
