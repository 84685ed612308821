package zaldero.cn.util;

/**
 * 图片缓存文件名
 */
public class PathUtil {

	/**
	 * 去掉url中的"/"，作为缓存文件名
	 */
	public static String removeSlashes(String url) {
		return url.replace("/", "");
	}
}
