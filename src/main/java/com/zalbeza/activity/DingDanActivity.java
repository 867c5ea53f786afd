/*
 * Shows the signed-in user's orders in a paged list with four status tabs, pull-to-refresh,
 * load-more and an empty-state image. On creation it posts the stored user_id to the order status
 * endpoint. If that answers with a nonzero result_code, or fails with a null message or id 0, it
 * requests page 1 of the current tab's orders. Tab switches, pull-to-refresh and the Taobao button
 * repeat that first-page request, and scrolling to the end asks for the next page. Each tab maps
 * to one order_status filter: 0, 2, 6 or "4,5,8". All these paths share currentTab, pageNo and the
 * last parsed response in orderBean, and each list response rebinds the item click handler.
 */
package com.zalbeza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zalbeza.R;
import com.zalbeza.bean.DingDanBean;
import com.zalbeza.utils.AppConfig;
import com.zalbeza.utils.LogUtils;
import com.zalbeza.utils.MoneyUtils;
import com.zalbeza.utils.PrefsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class DingDanActivity extends BaseActivity {

    @BindView(R.id.dingdan_img_back)
    ImageView dingdanImgBack;
    @BindView(R.id.dingdan_img_help)
    ImageView dingdanImgHelp;
    @BindView(R.id.dingdan_rbt_taobao)
    RadioButton dingdanRbtTaobao;
    @BindView(R.id.dingdan_rbt_shangcheng)
    RadioButton dingdanRbtShangcheng;
    @BindView(R.id.dingdan_text_nofind)
    TextView dingdanTextNofind;
    @BindView(R.id.dingdan_img_nosp)
    ImageView dingdanImgNosp;
    @BindView(R.id.dingdan_recycleview)
    RecyclerView dingdanRecycleview;
    @BindView(R.id.dingdan_smart_refresh)
    SmartRefreshLayout dingdanSmartRefresh;
    @BindView(R.id.dingdan_tabLayout)
    TabLayout dingdanTabLayout;
    /**
     * Index 0 to 3 of the selected tab, and every loader picks its order_status from it: 0 gives
     * 0, 1 gives 2, 2 gives 6 and 3 gives "4,5,8". Any other value sends no list request at all.
     */
    private int currentTab = 0;
    /**
     * Value of the "string" intent extra. "quanbu", "yfk", "ywc" and "wx" pick tabs 0 to 3, and
     * anything else leaves currentTab at 0.
     */
    private String statusKey;
    /**
     * 1-based page number sent as pageNo. Refresh, a tab change and the Taobao button reset it to
     * 1, load-more raises it, and a failed load-more lowers it again.
     */
    private int pageNo = 1;
    private Gson gson = new Gson();
    /**
     * Most recent list response from either loader. bindItemClick reads its result_data to decide
     * whether to attach the click listener.
     */
    private DingDanBean orderBean;
    private OrderAdapter orderAdapter;
    /**
     * Reward unit text from the "flag" extra. It is read only when the "string" extra is
     * non-empty, so otherwise it stays null. Rows with auctioninfo_type 0 show it.
     */
    private String flagText;
    private int tabPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan);
        ButterKnife.bind(this);

        dingdanRbtTaobao.setChecked(true);   //默认选中淘宝
        // Order matters here. initTabs selects the starting tab before initTabListener attaches
        // the listener, so that selection sends no request, and the first list load comes only
        // through loadOrderStatus. initRecyclerView must also run before any loader, because the
        // loaders write into orderAdapter.
        initTabs();
        initRecyclerView();

        initTabListener();
        initRefresh();
        loadOrderStatus();
    }

    private void initRefresh() {
        //智能下拉刷新控件
        dingdanSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always reloads page 1 of the current tab, and the answer replaces the
                // whole list rather than appending to it.
                pageNo = 1;
                if (currentTab == 0) {
                    loadOrders(0);

                } else if (currentTab == 1) {
                    loadOrders(2);

                } else if (currentTab == 2) {
                    loadOrders(6);

                } else if (currentTab == 3) {
                    loadOrders("4,5,8");
                }

                // This is called as soon as the request is queued, so the indicator stops before
                // the list has answered.
                dingdanSmartRefresh.finishRefresh(); //结束下拉刷新...
            }
        });

    }
    /**
     * Posts {"user_id": ...} as JSON to ORDER_STATUS_URL before any list is loaded. The loading
     * dialog shown here is closed either in this callback or by the list request that the callback
     * starts.
     */
    private void loadOrderStatus() {
        showLoading();
        HashMap<String,Object> params=new HashMap<>();
        params.put("user_id",PrefsUtils.getString(this,"user_id",""));


        OkHttpUtils
                .postString()
                .url(AppConfig.ORDER_STATUS_URL)
                .content(gson.toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response,id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("请求超时返回数据",e.getMessage()+"==="+id);
                        // A failure with a null message or with request id 0 still goes on to load
                        // the current tab's list, while other failures only close the dialog. In
                        // both cases the dialog is closed right away, even while the list request
                        // is still running.
                        if (e.getMessage()==null||id==0){
                            if (currentTab == 0) {
                                loadOrders(0);

                            } else if (currentTab == 1) {
                                loadOrders(2);

                            } else if (currentTab == 2) {
                                loadOrders(6);

                            } else if (currentTab == 3) {
                                loadOrders("4,5,8");

                            }
                        }
                        dismissLoading();
                    }

                    public void parseResponse(String response, int id) {
                        try {
                            // Under ISO-8859-1 each char below 256 becomes exactly one byte, so a
                            // body that was read byte for byte as Latin-1 is decoded here again as
                            // UTF-8 text. Both list loaders repeat this step.
                            String decodeUnicode_data = new String(response.getBytes("ISO-8859-1"), "utf-8");
                            LogUtils.log("跟单返回信息",decodeUnicode_data);
                            JSONObject jsonObject = new JSONObject(decodeUnicode_data);
                            // getInt throws JSONException when result_code is missing or not a
                            // number, and that path closes the dialog without loading the list.
                            int result_code = jsonObject.getInt("result_code");
                            // Only a nonzero result_code leads on to the order list request, whose
                            // answer closes the loading dialog; otherwise it is closed here.
                            if (result_code!=0){
                                if (currentTab == 0) {
                                    loadOrders(0);

                                } else if (currentTab == 1) {
                                    loadOrders(2);

                                } else if (currentTab == 2) {
                                    loadOrders(6);

                                } else if (currentTab == 3) {
                                    loadOrders("4,5,8");

                                }
                            } else {
                                dismissLoading();
                            }



                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoading();
                        }
                    }
                });
    }

    private void initTabListener() {
        //Tab监听
        dingdanTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tabPosition is updated only here, while initTabs sets currentTab alone, so the
                // Taobao button reloads by currentTab.
                tabPosition = tab.getPosition();
                pageNo = 1;
                // Each tab switch restarts at page 1 and shows the loading dialog, which the list
                // response or its failure closes.
                showLoading();
                // The match is made on tabPosition, and currentTab is then set so that refresh,
                // load-more and the Taobao button later use the same filter.
                if (tabPosition == 0) {
                    currentTab = 0;
                    loadOrders(0);
                } else if (tabPosition == 1) {
                    currentTab = 1;
                    loadOrders(2);
                } else if (tabPosition == 2) {
                    currentTab = 2;
                    loadOrders(6);
                } else if (tabPosition == 3) {
                    currentTab = 3;
                    loadOrders("4,5,8");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Adds the four tabs in a fixed order: 全部, 已付款, 已完成, 无效. Their indexes are the currentTab
     * values that every loader switches on. It then selects the tab named by the "string" extra.
     * For example, "ywc" selects tab 2 and sets currentTab to 2, so the first list load asks for
     * order_status 6.
     */
    public void initTabs(){
        pageNo = 1;
        Intent intent = getIntent();
        statusKey = intent.getStringExtra("string");
        dingdanTabLayout.addTab(dingdanTabLayout.newTab().setText("全部"));
        dingdanTabLayout.addTab(dingdanTabLayout.newTab().setText("已付款"));
        dingdanTabLayout.addTab(dingdanTabLayout.newTab().setText("已完成"));
        dingdanTabLayout.addTab(dingdanTabLayout.newTab().setText("无效"));
        if (!TextUtils.isEmpty(statusKey)) {
            flagText = intent.getStringExtra("flag");
        }
        if (!TextUtils.isEmpty(statusKey)) {
            if (statusKey.equals("quanbu")) {
                dingdanTabLayout.getTabAt(0).select();
                currentTab = 0;
            }
            if (statusKey.equals("yfk")) {
                dingdanTabLayout.getTabAt(1).select();
                currentTab = 1;
            }
            if (statusKey.equals("ywc")) {
                dingdanTabLayout.getTabAt(2).select();
                currentTab = 2;
            }
            if (statusKey.equals("wx")) {
                dingdanTabLayout.getTabAt(3).select();
                currentTab = 3;
            }
        }

    }

    private void initRecyclerView() {
        //Recycleview设置适配器
        orderAdapter=new OrderAdapter(DingDanActivity.this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dingdanRecycleview.setLayoutManager(linearLayoutManager);
        // The load-more listener is registered together with dingdanRecycleview, and the adapter
        // calls it when more rows are wanted at the end of the list.
        dingdanRecycleview.setAdapter(orderAdapter);
        //设置加载更多的监听
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is advanced before the request, so each load-more asks for the page after
                // the last one loaded.
                if (currentTab == 0) {
                    pageNo+=1;
                    loadMoreOrders(0);
                } else if (currentTab == 1) {
                    pageNo+=1;
                    loadMoreOrders(2);
                } else if (currentTab == 2) {
                    pageNo+=1;
                    loadMoreOrders(6);
                } else if (currentTab == 3) {
                    pageNo+=1;
                    loadMoreOrders("4,5,8");
                }
            }
        },dingdanRecycleview);

    }

    /**
     * Fetches the page in pageNo for the given filter and appends it to the list. orderStatus is
     * either an Integer or the String "4,5,8", so Gson writes order_status as a JSON number or a
     * JSON string. The body carries buyer_id, pageNo and order_status.
     */
    private void loadMoreOrders(Object orderStatus) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("buyer_id", PrefsUtils.getString(this, "user_id", ""));
        params.put("pageNo", pageNo);
        params.put("order_status", orderStatus);

        OkHttpUtils
                .postString()
                .url(AppConfig.ORDER_LIST_URL)
                .content(gson.toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the page is given back, so that a retry from the failed
                        // footer asks for it again, and a toast is shown.
                        pageNo-=1;
                        orderAdapter.loadMoreFail();
                        Toast.makeText(DingDanActivity.this, R.string.onError, Toast.LENGTH_SHORT).show();
                    }

                    public void parseResponse(String response, int id) {

                        try {
                            // A null body does nothing, so neither the load-more footer nor the
                            // dialog changes.
                            if (response != null) {
                                String decodeUnicode_data = new String(response.getBytes("ISO-8859-1"), "utf-8");
                                LogUtils.log("zxc", decodeUnicode_data);
                                orderBean = gson.fromJson(decodeUnicode_data, DingDanBean.class);

                                // Only result_code 200 touches the adapter. An empty page ends
                                // load-more and shows a toast, while a non-empty page is appended
                                // and the footer is reset for the next load. For example, page 3
                                // returning five orders adds them after the earlier rows, and the
                                // next scroll asks for page 4.
                                if (orderBean.getResult_code() == 200) {
                                    if (orderBean.getResult_data().size() != 0) {
                                        dingdanImgNosp.setVisibility(View.GONE);
                                        dingdanSmartRefresh.setVisibility(View.VISIBLE);
                                        orderAdapter.addData(orderBean.getResult_data());
                                        orderAdapter.loadMoreComplete();
                                    } else {
                                        orderAdapter.loadMoreEnd();
                                        Toast.makeText(DingDanActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // This runs for any parsed response, whether 200 or not, and
                                // rebinds the click listener based on this page's result_data.
                                bindItemClick();
                                dismissLoading();
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * Fetches the page in pageNo for the filter and replaces the whole list with it, unlike
     * loadMoreOrders, which appends. Its callers either reset pageNo to 1 first or run while it is
     * still 1 from initTabs.
     */
    private void loadOrders(final Object orderStatus) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("buyer_id",PrefsUtils.getString(this,"user_id",""));
        params.put("pageNo",pageNo);
        params.put("order_status",orderStatus);

        OkHttpUtils
                .postString()
                .url(AppConfig.ORDER_LIST_URL)
                .content(gson.toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // pageNo is not lowered here, because this request never advanced it.
                        orderAdapter.loadMoreFail();
                        Toast.makeText(DingDanActivity.this, R.string.onError, Toast.LENGTH_SHORT).show();
                        dismissLoading();

                    }

                    public void parseResponse(String response, int id) {

                        try {
                                String decodeUnicode_data = new String(response.getBytes("ISO-8859-1"), "utf-8");
                                LogUtils.log("zxc",decodeUnicode_data);
                                orderBean = gson.fromJson(decodeUnicode_data, DingDanBean.class);

                                // With code 200 and rows, the rows replace the list and the empty
                                // image is hidden. With 200 and no rows, load-more is ended and
                                // the empty image takes the list's place. Any other code leaves
                                // the list as it was.
                                if (orderBean.getResult_code()==200){
                                    if (orderBean.getResult_data().size()!=0){
                                        dingdanImgNosp.setVisibility(View.GONE);
                                        dingdanSmartRefresh.setVisibility(View.VISIBLE);
                                        orderAdapter.setNewData(orderBean.getResult_data());

                                    }else {
                                        orderAdapter.loadMoreEnd();
                                        dingdanImgNosp.setVisibility(View.VISIBLE);
                                        dingdanSmartRefresh.setVisibility(View.GONE);
                                    }
                                }
                            bindItemClick();
                            dismissLoading();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Attaches the row click listener only when the latest response had rows. The listener reads
     * order_type from the adapter's current data at the clicked position, so rows appended from
     * earlier pages resolve correctly too. It passes that value as the "page" extra to
     * AliSdkWebViewProxyActivity.
     */
    private void bindItemClick() {
        if (orderBean.getResult_data().size()!=0) {
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                     //跳转
                    startActivity(new Intent(DingDanActivity.this, AliSdkWebViewProxyActivity.class)
                            .putExtra("page",orderAdapter.getData().get(position).getOrder_type()));

                }
            });




        }

    }

    @OnClick({R.id.dingdan_img_back, R.id.dingdan_rbt_taobao, R.id.dingdan_rbt_shangcheng,
            R.id.dingdan_img_help, R.id.dingdan_text_nofind})
    public void onViewClicked(View view) {
        // Of the five bound views, only the Taobao button sends a request.
        switch (view.getId()) {
            case R.id.dingdan_img_back:
                finish();
                break;
            case R.id.dingdan_rbt_taobao:
                // Checking Taobao reloads page 1 of the current tab.
                if (dingdanRbtTaobao.isChecked()) {
                    pageNo = 1;
                    dingdanImgNosp.setVisibility(View.GONE);

                    if (currentTab == 0) {
                        loadOrders(0);
                    } else if (currentTab == 1) {
                        loadOrders(2);
                    } else if (currentTab == 2) {
                        loadOrders(6);
                    } else if (currentTab == 3) {
                        loadOrders("4,5,8");
                    }

                }
                break;
            case R.id.dingdan_rbt_shangcheng:
                // The shop button sends no request and only swaps the list for the empty image.
                // Checking Taobao again brings back page 1 of the list.
                dingdanImgNosp.setVisibility(View.VISIBLE);
                dingdanSmartRefresh.setVisibility(View.GONE);

                break;
            case R.id.dingdan_img_help:
                // The help URL is H5_BASE_URL plus a fixed path, and it opens in ZHJTActivity
                // under a fixed title.
                String zhjturl= AppConfig.H5_BASE_URL+"/soukeAppShare/h5service/html/help.html";
                startActivity(new Intent(DingDanActivity.this, ZHJTActivity.class).putExtra("zhjturl",zhjturl)
                        .putExtra("title","帮助中心"));

                break;
            case R.id.dingdan_text_nofind:
                //查询订单活动
                startActivity(new Intent(DingDanActivity.this, DIngDanFindActivity.class));

                break;
        }
    }

    //适配器
    class OrderAdapter extends BaseQuickAdapter<DingDanBean.ResultDataBean,BaseViewHolder> {
        private Context context;

        /**
         * Rows are inflated from R.layout.dingdan_list, and the context is kept for Glide image
         * loads.
         */
        public OrderAdapter(Context context) {
            super(R.layout.dingdan_list);
            this.context=context;
        }

        @Override
        protected void convert(BaseViewHolder helper, DingDanBean.ResultDataBean item) {
            bindOrderItem(helper,item);
        }
        /**
         * Fills one row, and a null item is skipped. auctioninfo_type picks the reward line. 0
         * shows 返: with flagText and the integral value. 1 shows 已存入: with real_pay passed through
         * MoneyUtils.formatMoney, followed by 元. 2 clears all three views, and any other type
         * writes none of them.
         */
        protected void bindOrderItem(BaseViewHolder holder, DingDanBean.ResultDataBean item) {
            if (item!=null){
                holder.setText(R.id.ddlist_text_bianhao,"订单编号："+item.getOrder_id());
                holder.setText(R.id.ddlist_text_shijian,"下单时间："+item.getCreate_order_time());
                Glide.with(context).load(item.getAuction_pict_url()).into((ImageView)holder.getView(R.id.ddlist_img_spicon));
                holder.setText(R.id.ddlist_text_spname,item.getAuction_title());
                if (item.getAuctioninfo_type()==0){
                    holder.setText(R.id.ddlist_text_tou,"返:");
                    holder.setText(R.id.ddlist_text_wei, flagText);
                    holder.setText(R.id.ddlist_text_jifen,item.getIntegral());

                }else if (item.getAuctioninfo_type()==1){
                    holder.setText(R.id.ddlist_text_tou,"已存入:");
                    holder.setText(R.id.ddlist_text_wei,"元");
                    holder.setText(R.id.ddlist_text_jifen,MoneyUtils.formatMoney(item.getReal_pay()));

                }else if (item.getAuctioninfo_type()==2){
                    holder.setText(R.id.ddlist_text_tou,"");
                    holder.setText(R.id.ddlist_text_wei,"");
                    holder.setText(R.id.ddlist_text_jifen,"");

                }
                // The price is prefixed with ￥ and the quantity with x, so a quantity of 2 reads
                // x2.
                holder.setText(R.id.ddlist_text_pay,"￥"+item.getOrder_price());
                holder.setText(R.id.ddlist_text_shulinag,"x"+item.getAuction_amount());

                int order_type = item.getOrder_type();

                // The button background is set on every row before the status branch, so each row
                // gets the same color whatever its order_type.
                holder.setBackgroundColor(R.id.ddlist_bt,getResources().getColor(R.color.color_bg_f5f5f5));
                // order_type sets the status button text and whether the three reward views show.
                // In this adapter, setGone with false makes a view GONE and true makes it VISIBLE.
                // Types 4, 5 and 8 read 交易关闭 and hide the rewards, while 7, 2 and 6 show them.
                // These groups match the tab filters; for example, the 无效 tab asks for "4,5,8" and
                // its rows read 交易关闭.
                if (order_type ==4 || order_type ==5|| order_type ==8){
                    holder.setText(R.id.ddlist_bt,"交易关闭");
                    holder.setTextColor(R.id.ddlist_bt,getResources().getColor(R.color.black));
                    holder.setGone(R.id.ddlist_text_tou,false);
                    holder.setGone(R.id.ddlist_text_wei,false);
                    holder.setGone(R.id.ddlist_text_jifen,false);

                }else if (order_type ==7){
                    // Type 7 sets no text color, so the button keeps whatever color the view
                    // already had.
                    holder.setText(R.id.ddlist_bt,"待付款");
                    holder.setGone(R.id.ddlist_text_tou,true);
                    holder.setGone(R.id.ddlist_text_wei,true);
                    holder.setGone(R.id.ddlist_text_jifen,true);

                }else if (order_type ==2){
                    holder.setText(R.id.ddlist_bt,"已付款");
                    holder.setTextColor(R.id.ddlist_bt,getResources().getColor(R.color.black));
                    holder.setGone(R.id.ddlist_text_tou,true);
                    holder.setGone(R.id.ddlist_text_wei,true);
                    holder.setGone(R.id.ddlist_text_jifen,true);

                }else if (order_type ==6){
                    holder.setText(R.id.ddlist_bt,"交易完成");
                    holder.setTextColor(R.id.ddlist_bt,getResources().getColor(R.color.black));
                    holder.setGone(R.id.ddlist_text_tou,true);
                    holder.setGone(R.id.ddlist_text_wei,true);
                    holder.setGone(R.id.ddlist_text_jifen,true);

                }
            }



        }
    }
}
