/*
 * Holds the single menu resource ID; type byte 0x0e marks menus.
 */
package zaldero.cn;

public final class R$menu {
    public static final int main=0x7f0e0000;
}
