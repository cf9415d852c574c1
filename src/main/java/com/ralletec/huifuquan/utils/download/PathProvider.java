/*
 * Single-method contract for supplying an array of path strings.
 */
package com.ralletec.huifuquan.utils.download;

public interface PathProvider {
    String[] getPaths();
}
