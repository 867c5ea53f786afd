/*
 * Holds bare strings only, while the library's ClassicsFooter is a view.
 */
package com.scwang.smartrefresh.layout.footer;

/** Stand-in for SmartRefreshLayout's footer texts, under the names the app sets (see SmartRefreshLayout). */
public class ClassicsFooter {
    public static String a;
    public static String e;
    public static String b_3;
}
