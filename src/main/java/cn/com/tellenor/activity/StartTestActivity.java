/*
 * Main-menu test activity whose layer only sets ParameterUtils.Cur_Layer to 1 when it is
 * constructed.
 */
package cn.com.tellenor.activity;

import cn.com.tellenor.utils.ParameterUtils;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;

/**
 * 主菜单
 * 
 */
public class StartTestActivity extends WiEngineTestActivity {

	@Override
	protected Layer createLayer() {
		return new LayerMian();
	}

	class LayerMian extends ColorLayer {

		public LayerMian() {
			ParameterUtils.Cur_Layer = 1;
		}
	}
}
