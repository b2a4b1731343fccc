// Stand-in for WiEngine: holds menu items around its position.
package com.wiyun.engine.nodes;

public class Menu extends Layer {
	public static Menu make(MenuItemLabel... items) {
		Menu menu = new Menu();
		for (MenuItemLabel item : items)
			menu.addChild(item);
		return menu;
	}

	/** Stacks the items top to bottom, centred on the menu's position. */
	public void alignItemsVertically(float padding) {
		float total = -padding;
		for (Node item : children)
			total += item.getHeight() * item.scaleY + padding;
		float top = total / 2;
		for (Node item : children) {
			float h = item.getHeight() * item.scaleY;
			item.setPosition(0, top - h / 2);
			top -= h + padding;
		}
	}
}
