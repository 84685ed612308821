package zaldero.cn.alipay;

/**
 * The result string of an Alipay payment, resultStatus={...};memo={...};result={...}, read into
 * its status ("9000" paid, "8000" being confirmed, anything else failed).
 */
public class AlipayResult {

	public String resultStatus;

	public AlipayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf("}"));
			}
		}
	}
}
