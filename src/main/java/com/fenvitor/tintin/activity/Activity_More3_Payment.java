/*
 * Sells point packages. init builds six fixed price rows, and a tap on a row parses the row's
 * price and passes it to onViewClick, which maps the price to a product code and calls
 * requestPurchase. The server's reserve reply picks the route. Type "google" launches a billing
 * flow from the product details that queryProducts cached after the billing connection callback.
 * Type "pg" opens a full-screen dialog WebView posting to the payment page, whose script reports
 * back through WebViewBridge. Billing results arrive in a(...), which stores token and order id
 * and consumes each purchase; consumeListener then submits these with the reserved request id and
 * shows the server's new balance.
 */
package com.fenvitor.tintin.activity;

import adapter.PriceAdapter;

import base.BaseActivity;

import binding.ActivityMore3PaymentBinding;

import model.PriceItem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.PointEnty;
import com.fenvitor.tintin.enty.PurchaseRequestEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import l.c_2;
import l.f_2;

/**
 * The activity itself is passed to setListener in init, which is how a(BillingResult,
 * List<Purchase>) at the bottom of the class receives billing results.
 */
public class Activity_More3_Payment extends BaseActivity implements f_2 {

    private final String logTag = "Activity_More3_Payment";
    private ActivityMore3PaymentBinding binding;
    /**
     * Price in won of the last tapped package, written by onViewClick just before requestPurchase
     * is called.
     */
    private int selectedPrice =0;
    private boolean ready = false;
    private BillingClient billingClient;
    /**
     * Written only by queryProducts' async callback, replacing any earlier list; it stays null
     * until that callback has run, and requestPurchase searches it for the reserved product code.
     */
    private List<ProductDetails> productDetails;
    /**
     * purchaseToken and orderId are written in a(...) and read later by consumeListener when it
     * submits proof to the server, so the consume step relies on a(...) having run first.
     */
    private String purchaseToken;
    private String orderId;
    /**
     * Id from the server's reserve reply on the google route, sent back with submitPurchase
     * alongside the token and order id.
     */
    private String purchaseRequestId;

    @Override
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more3_payment);
        binding.setActivity(this);
        // Product details are queried only from the callback that logs success, so they are not
        // available until the connection has come up.
        billingClient = BillingClient.newBuilder(context).setListener(this).b().a();
        billingClient.startConnection(new l.a_2() {
            @Override
            public void a(@NonNull BillingResult billingResult) {
                Log.d(logTag, "연결 성공");
                queryProducts(); // 상품 쿼리
            }
            @Override
            public void b() {
                Log.d(logTag, "연결 실패");
            }
        });
        // The click handler parses an integer from each row's textview_payment_price view and
        // hands it to onViewClick, whose cases are exactly these prices; for example the 5,000P
        // row yields 5500, which selects skuPoints5000.
        ArrayList<PriceItem> _items = new ArrayList<>();
        _items.add(new PriceItem("3,000P (3,300원)", "결제", "3300"));
        _items.add(new PriceItem("5,000P (5,500원)", "결제", "5500"));
        _items.add(new PriceItem("10,000P (11,000원)", "결제", "11000"));
        _items.add(new PriceItem("30,000P (33,000원)", "결제", "33000"));
        _items.add(new PriceItem("50,000P (55,000원)", "결제", "55000"));
        _items.add(new PriceItem("100,000P (110,000원)", "결제", "110000"));
        //어댑터 추가
        adapter = new PriceAdapter(context,_items);
        adapter.setOnItemClickListener(new PriceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LinearLayout linearLayout = (LinearLayout) view;
                // Integer.parseInt throws NumberFormatException unless the text is plain digits,
                // so a formatted value such as 5,500 would not parse.
                int temp_save = Integer.parseInt(((TextView) linearLayout.findViewById(R.id.textview_payment_price)).getText().toString());
                // The price doubles as a view id: onViewClick treats every id other than the back
                // button as a price.
                onViewClick(temp_save);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void refreshView() {
        // The %,d pattern groups thousands, so a balance of 12345 shows as 12,345P.
        binding.textPoint.setText(String.format("%,d",AppUtils.session.getPoint()) + "P");
    }

    @Override
    public void onViewClick(int id) {
        // The back id is checked first; any other id is matched against the six prices, and a
        // value matching none of them does nothing.
        switch (id){
            case R.id.includ_back:
                this.finish();
                break;
            default:
                switch (id){
                    case 3300:
                        selectedPrice = 3300;
                        requestPurchase(skuPoints3000);
                        break;
                    case 5500:
                        selectedPrice = 5500;
                        requestPurchase(skuPoints5000);
                        break;
                    case 11000:
                        selectedPrice = 11000;
                        requestPurchase(skuPoints10000);
                        break;
                    case 33000:
                        selectedPrice = 33000;
                        requestPurchase(skuPoints30000);
                        break;
                    case 55000:
                        selectedPrice = 55000;
                        requestPurchase(skuPoints50000);
                        break;
                    case 110000:
                        selectedPrice = 110000;
                        requestPurchase(skuPoints100000);
                        break;
                }
                break;
        }
    }

    public enum ConnectionState {
        waiting,
        connected,
        fail,
        disconnected
    }
    /**
     * Holds the payment WebView dialog built by openPaymentWebView; WebViewBridge dismisses it, so
     * it must exist before the page calls back.
     */
    public Dialog dialog;
    public PriceAdapter adapter;
    public ConnectionState connectionState = ConnectionState.waiting;
    /**
     * Product codes used by onViewClick; skuPoints1000 has no price row. For the google route the
     * R.string sku values queried in queryProducts must equal these codes, because requestPurchase
     * keeps only details whose b() equals the code.
     */
    String skuPoints1000 = "tintin.point.1000";
    String skuPoints3000 = "tintin.point.3000";
    String skuPoints5000 = "tintin.point.5000";
    String skuPoints10000 = "tintin.point.10000";
    String skuPoints30000 = "tintin.point.30000";
    String skuPoints50000 = "tintin.point.50000";
    String skuPoints100000 = "tintin.point.100000";

    //Life Cycle 구간
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //Event 구간
    public class WebViewBridge{
        Context context;
        WebViewBridge(Context context){
            this.context = context;
        }
        @JavascriptInterface
        public void webview_finish (boolean success, int point){
            // 창을 닫습니다.
            dialog.dismiss();
            if(success)
                ToastUtil.show(R.string.payment_suc);
            else
                ToastUtil.show(2131886473);
            // The balance comes straight from the page's argument; no server request is made here.
            AppUtils.session.setPoint(point);
            binding.textPoint.setText(String.format("%,d",AppUtils.session.getPoint()));
            binding.textPoint.invalidate();
        }
    }
    /**
     * Asks the server to reserve a purchase before any payment UI opens. The reply's type decides
     * between the billing flow and the web payment page; on failure a toast is shown, and code 600
     * starts an auth refresh.
     */
    private void requestPurchase(String productCode){
        // 구매 요청
        AppUtils.apiClient.reservePurchase(productCode, new NetBase.ApiCallback<PurchaseRequestEnty>() {
            @Override
            public void onResult(boolean success, PurchaseRequestEnty enty) {
                if(success){
                    // A successful reply without an id is treated as a failure, and a type other
                    // than google or pg is ignored without a message.
                    if(enty.id!=null){
                        if(enty.type.equals("google")){
                            purchaseRequestId = enty.id;
                            //구글플레이 연결
                            List<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<>();
                            // Only details whose code matches the reserved product are added; if
                            // none match, the flow is launched with an empty list.
                            for(ProductDetails details : productDetails){
                                if(details.b().equals(productCode))
                                    productList.add(BillingFlowParams.ProductDetailsParams.a().setProductDetails(details).a());
                            }
                            BillingFlowParams billingFlowParams = BillingFlowParams.a()
                                    .setProductDetailsParamsList(productList)
                                    .a();
                            billingClient.launchBillingFlow(Activity_More3_Payment.this, billingFlowParams);
                        } else if (enty.type.equals("pg")){
                            openPaymentWebView(productCode);
                        }
                    }
                    else{
                        ToastUtil.show(R.string.payment_fai_request);
                    }

                } else {
                    ToastUtil.show(R.string.payment_fai_request);
                    // Only a responseMsgCode of 600 triggers the auth refresh, and the purchase is
                    // not retried after it.
                    if(enty!=null){
                        if(enty.responseMsgCode == 600){
                            AppUtils.apiClient.refreshAuth(new NetBase.ApiCallback<AuthEnty>() {
                                @Override
                                public void onResult(boolean success, AuthEnty enty) {
                                    if(success){
                                        // A blocked profile clears the session and moves to
                                        // Activity_Join; otherwise the new auth is saved, plus the
                                        // token when one is present.
                                        if(enty.userProfile.isBlock){
                                            ToastUtil.show(R.string.blocked_acount);
                                            AppUtils.session.clear();
                                            Navigator.start(Activity_Join.class);
                                        } else {
                                            AppUtils.session.saveAuth(enty);
                                            if(enty.token!=null)
                                                AppUtils.session.saveToken(enty.token);
                                        }
                                    } else {
                                        // On refresh failure only code 406 logs the user out;
                                        // other failures leave the session unchanged.
                                        if(enty!=null && enty.responseMsgCode == 406){
                                            ToastUtil.show(R.string.blocked_acount);
                                            AppUtils.session.clear();
                                            Navigator.start(Activity_Join.class);
                                        }
                                    }

                                }
                            });
                        }
                    }
                }
            }
        });
    }
    /**
     * Builds one inapp product entry per sku string resource and stores the async result in
     * productDetails, so the details reflect the codes held in resources rather than the fields
     * above.
     */
    private void queryProducts() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        List<String> skuList = new ArrayList<>();
        skuList.add(AppUtils.appContext.getString(R.string.skuPoints3000));
        skuList.add(AppUtils.appContext.getString(R.string.skuPoints5000));
        skuList.add(AppUtils.appContext.getString(R.string.skuPoints10000));
        skuList.add(AppUtils.appContext.getString(R.string.skuPoints30000));
        skuList.add(AppUtils.appContext.getString(R.string.skuPoints50000));
        skuList.add(AppUtils.appContext.getString(R.string.skuPoints100000));
        if (skuList.size() > 0) {
            for (String se : skuList) {
                productList.add(QueryProductDetailsParams.Product.a()
                        .b(se)
                        .c("inapp")
                        .a());
            }
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.a()
                    .setProductList(productList)
                    .a();
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new l.e() { // onProductDetailsResponse
                @Override
                public void a(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                    Log.d(logTag, String.valueOf(list));
                    productDetails = list;
                }
            });
        } else {
            Log.d(logTag, "no list");
        }
    }
    /**
     * Sends uid and product code as a url-encoded form body to the payment page, then shows the
     * WebView in an untitled full-screen dialog and wires the bridge and popup handling.
     */
    @SuppressLint("JavascriptInterface")
    private void openPaymentWebView(String prodCode) {

        WebView webView = new WebView(this);
        webView.clearCache(true);

        String postData = "";
        // If encoding fails, a system error toast is shown and the method returns before any
        // dialog is created.
        try {
            postData = "uid=" +  URLEncoder.encode(AppUtils.session.getUid(), "UTF-8")
                    + "&prodCode=" +  URLEncoder.encode(prodCode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ToastUtil.show(R.string.payment_fai_sys);
            return;
        }
        webView.postUrl("https://pay.example/pg/index.php", postData.getBytes());

        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);                          // 자바스크립트 사용여부
        set.setJavaScriptCanOpenWindowsAutomatically(true);      // 자바스크립트 새창 띄우기(멀티뷰) 사용여부
        set.setSaveFormData(true);                               // 폼 데이터 저장 여부
        set.setAllowFileAccess(true);                            // 파일 액세스 설정여부
        set.setLoadWithOverviewMode(true);                       // 로드된 페이지를 화면크기에 맞출지 여부
        set.setPluginState(WebSettings.PluginState.ON);          // 플러그인 사용여부
        set.setSupportMultipleWindows(true);                     // 멀티 윈도우 사용 여부
        set.setUseWideViewPort(true);                            // 화면에 맞게..
        set.setSavePassword(false);                              // 비번 저장여부
        set.setDomStorageEnabled(true);                           // 로컬 저장소 사용여부
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);             // 웹뷰 캐시 사용 안 함
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);   // 웹뷰 실행 우선순위 설정

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(webView);

        // The attributes are changed after setContentView and then written back, which makes the
        // dialog fill the screen in both directions.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // 다이얼로그 사이즈를 정한다.
        dialog.getWindow().setAttributes(params);

        // 다얼로그를 띄운다.
        dialog.show();

        // webview에 javascript코드로 액티비티에 접근 할 수 있는 인터페이스 추가
        webView.addJavascriptInterface(new Activity_More3_Payment.WebViewBridge(this), "android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // 창을 닫습니다.
                dialog.dismiss();
            }
        });

        // 결제 페이지가 window.open 으로 여는 새 창을 처리한다.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(Activity_More3_Payment.this.context);
                WebView.setWebContentsDebuggingEnabled(true);
                newWebView.addJavascriptInterface(new Activity_More3_Payment.WebViewBridge(Activity_More3_Payment.this), "android");
                newWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Schemes other than http and https go to an external app through
                        // ACTION_VIEW; if that throws, the error is logged and the load is still
                        // blocked by returning true.
                        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                            // http(s)가 아닌 주소는 외부 앱으로 연다.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                view.getContext().startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                Log.i("======", "shouldOverrideUrlLoading Exception:" + e);
                                return true;
                            }
                        } else {
                            // Returning false lets the popup load the page itself, and returning
                            // true stops the load, so http(s) pages outside the payment host never
                            // open in the popup.
                            if (isPaymentHost(url)) {//자사 도메인: 새창에서 계속 로딩
                                return false;
                            } else { //타사 도메인
                                return true;
                            }
                        }
                    }
                });
                newWebView.setWebChromeClient(new WebChromeClient());
                newWebView.setHorizontalScrollBarEnabled(false);//새창 가로 scroll 숨김
                newWebView.setVerticalScrollBarEnabled(true);//새창 세로 scroll 보임
                newWebView.getSettings().setJavaScriptEnabled(true);//새창 자바스크립트 사용
                newWebView.getSettings().setUseWideViewPort(true);//새창 wide viewport 세팅
                newWebView.setInitialScale(1);
                newWebView.getSettings().setLoadWithOverviewMode(true);//새창 컨텐츠를 스크린 크기에 맞게 조정
                newWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                newWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                newWebView.getSettings().setDefaultTextEncodingName("UTF-8");//새창 기본 인코딩 UTF-8
                newWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//새창 렌더링 우선순위
                newWebView.getSettings().setLoadsImagesAutomatically(true);//새창 자동으로 이미지 로딩
                newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//새창 window.open 허용
                newWebView.getSettings().setSupportMultipleWindows(true);// 새창 멀티 윈도우 허용
                newWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//스크롤바 스타일
                newWebView.getSettings().setDomStorageEnabled(true);//새창 웹스토리지 사용
                view.addView(newWebView);
                newWebView.bringToFront();
                // setWebView has to come before sendToTarget so the new window's content is routed
                // into newWebView.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        webView.setNetworkAvailable(true);
    }
    private static boolean isPaymentHost(String url) {
        if (url == null)
            return false;
        String host = Uri.parse(url).getHost();
        if (host == null)
            return false;
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("pay.example") || host.endsWith(".pay.example");
    }
    /**
     * Builds consume params from purchase.b() and hands them to consumeAsync; the outcome arrives
     * in consumeListener.
     */
    void consumePurchase(Purchase purchase) {
        l.b_2 consumeParams = l.b_2.b()
                .b(purchase.b())
                .a();
        billingClient.consumeAsync(consumeParams, consumeListener);
    }
    c_2 consumeListener = new c_2() {
        @Override
        public void a(BillingResult billingResult, String consumedToken) {
            Log.d(logTag, "상품 소모 됨 : " + billingResult.b());
            // Only a b() value of 0 continues to the server submit; any other value shows the
            // failure toast and nothing is sent.
            if(billingResult.b()==0){
                /// 포인트 지급하는 증거를 서버에 제출
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run () {
                        // Sends the purchaseToken, orderId and purchaseRequestId fields as they
                        // stand when this runs, that is, whatever the last a(...) call and reserve
                        // reply wrote.
                        AppUtils.apiClient.submitPurchase(purchaseToken, orderId, purchaseRequestId, new NetBase.ApiCallback<PointEnty>() {
                            @Override
                            public void onResult(boolean success, PointEnty enty) {
                                if(success){
                                    ToastUtil.show(R.string.payment_suc);
                                    // The server's afterPoint becomes the session balance, shown
                                    // with the same %,d and P format as refreshView.
                                    AppUtils.session.setPoint(enty.afterPoint);
                                    binding.textPoint.setText(String.format("%,d", AppUtils.session.getPoint()) + "P");
                                }
                                else{
                                    ToastUtil.show(R.string.payment_fai);
                                    if(enty!=null){
                                        // The same 600-triggered auth refresh and 406 logout
                                        // handling as in requestPurchase.
                                        if(enty.responseMsgCode == 600){
                                            AppUtils.apiClient.refreshAuth(new NetBase.ApiCallback<AuthEnty>() {
                                                @Override
                                                public void onResult(boolean success, AuthEnty enty) {
                                                    if(success){
                                                        if(enty.userProfile.isBlock){
                                                            ToastUtil.show(R.string.blocked_acount);
                                                            AppUtils.session.clear();
                                                            Navigator.start(Activity_Join.class);
                                                        } else {
                                                            AppUtils.session.saveAuth(enty);
                                                            if(enty.token!=null)
                                                                AppUtils.session.saveToken(enty.token);
                                                        }
                                                    } else {
                                                        if(enty!=null && enty.responseMsgCode == 406){
                                                            ToastUtil.show(R.string.blocked_acount);
                                                            AppUtils.session.clear();
                                                            Navigator.start(Activity_Join.class);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 0);
            }else{
                ToastUtil.show(R.string.payment_fai);
            }
        }
    };

    @Override
    public void a(BillingResult billingResult, List<Purchase> purchases) {
        // On OK with a purchase list, each purchase's a() and c() values are kept as purchaseToken
        // and orderId before it is consumed; cancel and every other result do nothing.
        if (billingResult.b() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                purchaseToken = purchase.a();
                orderId = purchase.c();
                consumePurchase(purchase);
            }
        } else if (billingResult.b() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 사용자가 결제를 취소한 경우: 별도 처리 없음
        } else {
            // 그 밖의 오류: 별도 처리 없음
        }
    }
}
