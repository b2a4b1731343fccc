/*
 * Holds one ranking entry as a name and a _Fration string, both starting empty rather than null.
 */
package cn.com.tellenor.bean;

public class RankBean {
	public String get_name() {
		return _name;
	}
	public void set_name(String _name) {
		this._name = _name;
	}
	public String get_Fration() {
		return _Fration;
	}
	public void set_Fration(String _Fration) {
		this._Fration = _Fration;
	}
	private String _name = "";
	private String _Fration = "";

}
