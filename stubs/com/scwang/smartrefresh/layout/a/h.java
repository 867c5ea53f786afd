package com.scwang.smartrefresh.layout.a;

/** Stand-in for SmartRefreshLayout's refresh layout type, under the name the app calls (see SmartRefreshLayout). */
public interface h {
}
