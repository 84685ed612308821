/*
 * Plain holder for one status choice: the label that is shown and the tag stored with it.
 */
package zaldero.cn.user.ui;

public class PresentStatuItem {

	final PresentStatuActivity activity;

	public PresentStatuItem(PresentStatuActivity activity) {
		this.activity = activity;
	}

	public String text;
	public String tag;

}
