// Stand-in for WiEngine: a menu item showing a label node; a tap released on it calls its
// selector.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemLabel extends Node {
	public static MenuItemLabel make(Node label, TargetSelector selector) {
		MenuItemLabel item = new MenuItemLabel();
		item.width = label.getWidth() * label.scaleX;
		item.height = label.getHeight() * label.scaleY;
		label.setPosition(item.width / 2, item.height / 2);
		item.addChild(label);
		item.onClick = selector;
		return item;
	}
}
