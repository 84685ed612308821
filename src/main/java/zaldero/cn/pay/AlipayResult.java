package zaldero.cn.pay;

/**
 * The result string of an Alipay payment, read as zaldero.cn.alipay.AlipayResult reads it.
 */
public class AlipayResult extends zaldero.cn.alipay.AlipayResult {

	public AlipayResult(String rawResult) {
		super(rawResult);
	}
}
