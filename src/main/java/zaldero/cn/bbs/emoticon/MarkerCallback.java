/*
 * Empty interface; it declares no methods for implementers.
 */
package zaldero.cn.bbs.emoticon;

public interface MarkerCallback {
}
