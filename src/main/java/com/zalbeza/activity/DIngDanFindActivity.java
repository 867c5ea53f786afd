package com.zalbeza.activity;

/** The order lookup screen: its title comes from the manifest's label. */
public class DIngDanFindActivity extends BaseActivity {
}
