package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

/** Stand-in for SmartRefreshLayout's refresh listener, under the names the app calls (see SmartRefreshLayout). */
public interface c {
    void a_(h refreshLayout);
}
