/*
 * Runs DingDanActivity against a local OrderServer and checks the list requests it sends and the
 * rows it shows. Each test starts a fresh server, clears the static record of list requests and
 * stores a user id. nextListRequest takes requests off that record in arrival order, and row
 * scrolls a position into view so its holder exists. The tab keys map to order_status this way:
 * quanbu sends 0, yfk sends 2, and wx sends 4,5,8, as does tab index 3.
 */
package com.zalbeza.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zalbeza.AppTest;
import com.zalbeza.MyApplication;
import com.zalbeza.R;
import com.zalbeza.bean.DingDanBean;
import com.zalbeza.utils.AppConfig;
import com.zalbeza.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import orderserver.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DingDanActivityTest extends AppTest {
    /**
     * Replaced by a new start in the failure test, so stopServer stops whichever server was
     * started last.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = OrderServer.start();
        // listRequests is static and outlives a server, so without clearing it, requests left from
        // an earlier test would be read as this test's.
        OrderServer.listRequests.clear();
        // Every request must carry this value as buyer_id, which nextListRequest checks.
        PrefsUtils.putString(MyApplication.getInstance(), "user_id", "13800000001");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static DingDanActivity open(String tab) throws InterruptedException {
        DingDanActivity activity = Robolectric.buildActivity(DingDanActivity.class,
                new Intent(MyApplication.getInstance(), DingDanActivity.class).putExtra("string", tab)).setup().get();
        // The first page arrives on another thread, so the wait idles the looper until the adapter
        // has rows.
        waitUntil(() -> rows(activity).size() > 0);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<DingDanBean.ResultDataBean> rows(DingDanActivity activity) {
        // The adapter's backing list, so its size counts every page appended so far.
        return ((BaseQuickAdapter<DingDanBean.ResultDataBean, ?>) activity.dingdanRecycleview.getAdapter()).getData();
    }

    /** Waits for a list request and answers the sent order_status and pageNo, as "2 page 1". */
    private static String nextListRequest() throws InterruptedException {
        waitUntil(() -> !OrderServer.listRequests.isEmpty());
        JsonObject request = OrderServer.listRequests.remove(0);
        assertEquals("13800000001", request.get("buyer_id").getAsString());
        return request.get("order_status").getAsString() + " page " + request.get("pageNo").getAsInt();
    }

    private static View row(DingDanActivity activity, int position) {
        // Scrolling also brings the end of the list into view; in the paging test, reaching row 4
        // of a five-row page is what triggers the page 2 request.
        activity.dingdanRecycleview.scrollToPosition(position);
        // Without this idle the row is not laid out, and findViewHolderForAdapterPosition gives
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.dingdanRecycleview.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Hidden views read as "gone", so one joined string shows both text and visibility.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "gone";
    }

    @Test
    public void opensOnTheIntentsTabAndListsItsOrders() throws Exception {
        DingDanActivity activity = open("yfk");
        // yfk asks for order_status 2, and every row returned has order_type 2.
        assertEquals("2 page 1", nextListRequest());
        for (DingDanBean.ResultDataBean row : rows(activity)) {
            assertEquals(2, row.getOrder_type());
        }
        assertEquals(View.VISIBLE, activity.dingdanSmartRefresh.getVisibility());
        assertEquals(View.GONE, activity.dingdanImgNosp.getVisibility());
    }

    @Test
    public void emptyFirstPageShowsTheNoGoodsImage() throws Exception {
        // A user whose first page comes back empty; the screen opens with no tab extra.
        PrefsUtils.putString(MyApplication.getInstance(), "user_id", "13800000009");
        DingDanActivity activity = Robolectric.setupActivity(DingDanActivity.class);
        waitUntil(() -> activity.dingdanImgNosp.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.dingdanSmartRefresh.getVisibility());
    }

    @Test
    public void rowsShowRewardAndStatusByType() throws Exception {
        DingDanActivity activity = open("quanbu");
        View paid = row(activity, 0);
        assertEquals("订单编号：20261201001", text(paid, R.id.ddlist_text_bianhao));
        assertEquals("下单时间：2026-12-01 10:12:00", text(paid, R.id.ddlist_text_shijian));
        assertEquals("纯棉短袖T恤 男款", text(paid, R.id.ddlist_text_spname));
        // The reward suffix view is visible but empty, which leaves the trailing space in the
        // joined string.
        assertEquals("返: 120 ", text(paid, R.id.ddlist_text_tou) + " " + text(paid, R.id.ddlist_text_jifen) + " " + text(paid, R.id.ddlist_text_wei));
        assertEquals("￥59.90 x1 已付款", text(paid, R.id.ddlist_text_pay) + " " + text(paid, R.id.ddlist_text_shulinag) + " " + text(paid, R.id.ddlist_bt));
        View finished = row(activity, 1);
        // A finished row shows the stored amount as 3.50, followed by its unit and status.
        assertEquals("已存入: 3.50 元 交易完成", text(finished, R.id.ddlist_text_tou) + " " + text(finished, R.id.ddlist_text_jifen)
                + " " + text(finished, R.id.ddlist_text_wei) + " " + text(finished, R.id.ddlist_bt));
        View closed = row(activity, 2);
        // A closed row hides all three reward views.
        assertEquals("gone gone gone 交易关闭", text(closed, R.id.ddlist_text_tou) + " " + text(closed, R.id.ddlist_text_jifen)
                + " " + text(closed, R.id.ddlist_text_wei) + " " + text(closed, R.id.ddlist_bt));
        View unpaid = row(activity, 3);
        assertEquals("返: 45  待付款", text(unpaid, R.id.ddlist_text_tou) + " " + text(unpaid, R.id.ddlist_text_jifen)
                + " " + text(unpaid, R.id.ddlist_text_wei) + " " + text(unpaid, R.id.ddlist_bt));
    }

    @Test
    public void tabSwitchLoadsPageOneWithTheLoadingDialog() throws Exception {
        DingDanActivity activity = open("quanbu");
        nextListRequest();
        activity.dingdanTabLayout.getTabAt(3).select();
        // The dialog is already showing right after select, before any answer comes back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("4,5,8 page 1", nextListRequest());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (DingDanBean.ResultDataBean row : rows(activity)) {
            assertTrue(row.getOrder_type() == 4 || row.getOrder_type() == 5 || row.getOrder_type() == 8);
        }
    }

    @Test
    public void pullDownAtTheTopRefreshesPageOne() throws Exception {
        DingDanActivity activity = open("quanbu");
        nextListRequest();
        long time = SystemClock.uptimeMillis();
        // A 390-pixel drag down, from y=10 to y=400, with every event sharing one timestamp.
        float[] ys = {10, 100, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            activity.dingdanSmartRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], 50, ys[i], 0));
        }
        assertEquals("0 page 1", nextListRequest());
        // After the refresh, the list must be back at its resting offset.
        assertEquals(0, activity.dingdanRecycleview.getTranslationY(), 0);
    }

    @Test
    public void endOfListLoadsMorePagesUntilAnEmptyOne() throws Exception {
        DingDanActivity activity = open("quanbu");
        assertEquals("0 page 1", nextListRequest());
        // Page 1 has five rows; reaching the last one asks for page 2, which adds two more.
        row(activity, 4);
        assertEquals("0 page 2", nextListRequest());
        waitUntil(() -> rows(activity).size() == 7);
        row(activity, 6);
        // Page 3 comes back empty: the screen shows the no-more-data toast and keeps seven rows.
        assertEquals("0 page 3", nextListRequest());
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, rows(activity).size());
    }

    @Test
    public void failedRequestsShowTheErrorCloseTheDialogAndRetryTheSamePage() throws Exception {
        DingDanActivity activity = open("quanbu");
        assertEquals("0 page 1", nextListRequest());
        // With the server gone, the page 2 request fails; the error toast appears and the five
        // rows stay.
        server.stop(0);
        row(activity, 4);
        String error = activity.getString(R.string.onError);
        waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, rows(activity).size());
        server = OrderServer.start();
        // Position 5 is the view after the last data row; clicking it asks for page 2 again, not
        // page 3.
        click(row(activity, 5));
        assertEquals("0 page 2", nextListRequest());
        waitUntil(() -> rows(activity).size() == 7);

        server.stop(0);
        // A tab switch shows the loading dialog; its request fails, and the dialog must still
        // close.
        activity.dingdanTabLayout.getTabAt(1).select();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowClickOpensTheOrderPage() throws Exception {
        DingDanActivity activity = open("quanbu");
        click(row(activity, 1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Clicking row 1 starts the order page screen with page 6, which becomes type=6 in the
        // loaded URL.
        assertEquals(6, intent.getIntExtra("page", 0));
        AliSdkWebViewProxyActivity page = Robolectric.buildActivity(AliSdkWebViewProxyActivity.class, intent).setup().get();
        assertEquals(AppConfig.H5_BASE_URL + "/order/page?type=6", shadowOf(webView(page)).getLastLoadedUrl());
    }

    private static WebView webView(BaseActivity activity) {
        // The first child of the content view; this works because these screens set a bare WebView
        // as their content.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void taobaoReloadsTheCurrentTabAndMallShowsNoGoods() throws Exception {
        DingDanActivity activity = open("wx");
        nextListRequest();
        // The mall choice hides the list and shows the no-goods image.
        click(activity.dingdanRbtShangcheng);
        assertEquals(View.VISIBLE, activity.dingdanImgNosp.getVisibility());
        assertEquals(View.GONE, activity.dingdanSmartRefresh.getVisibility());
        click(activity.dingdanRbtTaobao);
        // Taobao reloads page 1 of the tab that is still selected, wx, and then shows the list
        // again.
        assertEquals("4,5,8 page 1", nextListRequest());
        waitUntil(() -> activity.dingdanSmartRefresh.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.dingdanImgNosp.getVisibility());
    }

    @Test
    public void headerOpensHelpAndOrderLookupAndBackCloses() throws Exception {
        DingDanActivity activity = open("quanbu");
        click(activity.dingdanImgHelp);
        Intent help = shadowOf(activity).getNextStartedActivity();
        ZHJTActivity helpScreen = Robolectric.buildActivity(ZHJTActivity.class, help).setup().get();
        // The help intent carries the title and the help page under the base URL, and ZHJTActivity
        // shows both.
        assertEquals("帮助中心", helpScreen.getTitle().toString());
        assertEquals(AppConfig.H5_BASE_URL + "/soukeAppShare/h5service/html/help.html", shadowOf(webView(helpScreen)).getLastLoadedUrl());

        click(activity.dingdanTextNofind);
        Intent find = shadowOf(activity).getNextStartedActivity();
        // The lookup screen has no code of its own, so its title is the manifest label.
        assertEquals("查询订单", Robolectric.buildActivity(DIngDanFindActivity.class, find).setup().get().getTitle().toString());

        assertFalse(activity.isFinishing());
        click(activity.dingdanImgBack);
        assertTrue(activity.isFinishing());
    }
}
