// Stand-in for WiEngine: a modal dialog. Shown, it sits on top of the running scene and takes all
// input: taps go to its buttons, and Back presses the button set by
// setBackKeyEquivalentButtonIndex. It has no size, so its children are placed from its position.
package com.wiyun.engine.dialog;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Dialog extends Node {
	private final List<TargetSelector> buttons = new ArrayList<TargetSelector>();
	private int backKeyButton = -1;
	private Node background;

	public static Dialog make() {
		return new Dialog();
	}

	/** The button is shown in the dialog; the selector is what pressing it (or Back) calls. */
	public void addButton(Button button, Node label, TargetSelector selector) {
		buttons.add(selector);
		addChild(button);
	}

	public void setBackground(Node background) {
		this.background = background;
	}

	public void setBackKeyEquivalentButtonIndex(int index) {
		backKeyButton = index;
	}

	public void show(boolean animate) {
		Scene scene = Director.getInstance().getRunningScene();
		if (scene != null && getParent() != scene)
			scene.addChild(this, Integer.MAX_VALUE);
	}

	public void dismiss(boolean animate) {
		if (getParent() != null)
			getParent().removeChild(this, false);
	}

	protected boolean isModal() {
		return true;
	}

	protected boolean onBackKey() {
		if (backKeyButton >= 0 && backKeyButton < buttons.size())
			buttons.get(backKeyButton).invoke();
		return true;
	}
}
