/*
 * Holds one raw resource ID, type byte 0x05, entry index 0.
 */
package zaldero.cn;

public final class R$raw {
    public static final int wuerba=0x7f050000;
}
