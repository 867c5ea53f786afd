/*
 * Inflates the My page and makes four of its entries start DingDanActivity; nothing else on the
 * page is wired here.
 */
package com.zalbeza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbeza.R;
import com.zalbeza.activity.DingDanActivity;

public class MyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Each entry opens the orders screen on its tab, by the "string" key DingDanActivity reads.
        int[] ids = {R.id.my_quanbu, R.id.my_yfk, R.id.my_ywc, R.id.my_wx};
        // Paired with ids by index, so both arrays must keep the same length and order; for
        // example, my_yfk sends "yfk", which the orders screen turns into order_status 2.
        String[] keys = {"quanbu", "yfk", "ywc", "wx"};
        for (int i = 0; i < ids.length; i++) {
            // Copied to a final local so each listener keeps its own key rather than reading the
            // changing loop counter.
            final String key = keys[i];
            view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), DingDanActivity.class).putExtra("string", key));
                }
            });
        }
        return view;
    }
}
