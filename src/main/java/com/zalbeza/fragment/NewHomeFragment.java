/*
 * An empty fragment, shown as the home tab at startup.
 */
package com.zalbeza.fragment;

import android.support.v4.app.Fragment;

public class NewHomeFragment extends Fragment {
}
