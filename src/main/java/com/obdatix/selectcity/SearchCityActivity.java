/*
 * Lets the user search cities through CityApi.searchCity and returns the tapped CityClass to the
 * SelectCityActivity that started it for a result. SearchTextWatcher stores keyword and schedules
 * a debounced MSG_SEARCH on the handler. handleMessage then calls searchCity, whose observer drops
 * stale replies and passes results to showCities. On SDK 26, reflection helpers detect a
 * translucent theme and clear the fixed orientation.
 */
package com.obdatix.selectcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.selectcity.adapter.SearchCityReusltAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索城市
 */

public class SearchCityActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Intent extra key under which the selected CityClass is returned to the caller.
     */
    public static final String SELECT_CITY_EXTRA = "SELECT_CITY";

    /**
     * Passed to setResult as the result code when a city is picked, so the caller receives
     * resultCode 1002 rather than RESULT_OK.
     */
    public static final int REQUEST_SELECT_CITY = 1002;
    private static final int MSG_SEARCH = 10000;
    private static final int MSG_FOCUS_SEARCH = 10001;

    private ImageView clearButton;
    private TextView confirmButton;

    private EditText searchEdit;
    private RecyclerView resultList;
    private TextView noDataView;
    private LinearLayout contentLayout;

    private SearchCityReusltAdapter resultAdapter;

    /**
     * Holds the latest non-empty text from the search box, or "" once the box is cleared.
     * searchCity sends it, and each reply is checked against it.
     */
    private String keyword;

    private Handler handler;
    private List<CityClass> cityList;

    /**
     * Returning false lets Handler also run its own handleMessage, which does nothing by default.
     * MSG_SEARCH rechecks keyword because clearing the text does not remove a pending search;
     * without the check, that search would fire with an empty key.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEARCH:
                if (!TextUtils.isEmpty(keyword)) {
                    searchCity();
                }
                break;

            case MSG_FOCUS_SEARCH:
                if (searchEdit != null) {
                    searchEdit.requestFocus();
                    toggleSoftInput(true);
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Starts the search screen for a result. The picked city arrives in the caller's
     * onActivityResult under SELECT_CITY_EXTRA, with the given requestCode.
     */
    public static void start(SelectCityActivity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only SDK 26 is covered. The manifest orientation is cleared before super.onCreate, which
        // is where that release rejects a fixed orientation on a translucent activity.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            if (isTranslucent()) {
                unlockOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        // Created here on the UI thread, so messages run on the main looper with this activity as
        // the callback. setListeners posts to the handler, so it must exist first.
        handler = new Handler(this);
        initViews();
        setListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        setContentView(R.layout.activity_search_city);

        clearButton = (ImageView) findViewById(R.id.iv_clear);
        confirmButton = (TextView) findViewById(R.id.search_confirm_tv);
        searchEdit = (EditText) findViewById(R.id.search_text);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        resultList = (RecyclerView) findViewById(R.id.rl_search_result);
        contentLayout = (LinearLayout) findViewById(R.id.ll_bg);
    }


    /**
     * 设置监听器
     */
    private void setListeners() {
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher());
        searchEdit.setHint("城市名/拼音首字母");

        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchCityReusltAdapter(this);
        resultAdapter.setListener(new SearchCityReusltAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityClass cityClass) {
                Intent intent = new Intent();
                intent.putExtra(SELECT_CITY_EXTRA, cityClass);
                setResult(REQUEST_SELECT_CITY, intent);
                finish();
            }
        });
        resultList.setAdapter(resultAdapter);
        // Focus and the soft keyboard are requested 200 ms later through MSG_FOCUS_SEARCH rather
        // than during onCreate.
        handler.sendEmptyMessageDelayed(MSG_FOCUS_SEARCH, 200);
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int id = v.getId();
        // Finishing without setResult returns RESULT_CANCELED with no data to the caller.
        if (id == R.id.search_confirm_tv) {       //确定
            toggleSoftInput(false);
            finish();
        } else if (id == R.id.iv_clear) {         //清除
            if (searchEdit != null) {
                // Clearing the text triggers afterTextChanged's empty branch, which resets keyword
                // and hides this button.
                searchEdit.setText("");
            }
        } else if (id == R.id.ll_bg) {
            confirmButton.performClick();
        }


    }

    /*######################################     搜索业务     ###############################*/

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit cancels any pending search and schedules a new one 200 ms later. Typing
            // "b" at 0 ms and "j" at 100 ms cancels the first search and sends one request for
            // "bj" at 300 ms.
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                keyword = s.toString();
                clearButton.setVisibility(View.VISIBLE);
                handler.removeMessages(MSG_SEARCH);
                handler.sendEmptyMessageDelayed(MSG_SEARCH, 200);
            } else {
                keyword = "";
                showCities(cityList);
                clearButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示城市
     */
    private void showCities(List<CityClass> cities) {
        // With a keyword, a non-empty list replaces the adapter data, and an empty or null list
        // shows the no-match text. Without a keyword, the argument is ignored: the list stays
        // visible with what the adapter last held, and the empty-state text is blanked.
        if (!TextUtils.isEmpty(keyword)) {
            if (cities != null && cities.size() > 0) {
                noDataView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                resultAdapter.updateData(cities);
            } else {
                resultList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText("未搜索到匹配的城市");
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText("");
            resultList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Applies the fade animations to the closing transition; every finish() call in this
        // activity, including confirm and a city pick, goes through here.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Ignores orientation requests on SDK 26 when the theme is translucent, the same case onCreate
     * handles.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 当前是android8，且当前activity是透明的，则不重新设置orientation
        if (android.os.Build.VERSION.SDK_INT == 26 && isTranslucent()) {

        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    protected void toggleSoftInput(boolean show) {
        if (show) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is nothing to pass to showSoftInput, so the keyboard is
            // toggled with SHOW_FORCED instead.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void searchCity() {
        // The keyword at request time is captured so onNext can drop a stale reply. If "b" was
        // sent and keyword is "bj" when its reply arrives, that reply is ignored and the later
        // request decides the list.
        final String searchKeyword = keyword;
        ToastObserver<BaseResponse<List<CityClass>>> searchCityObserver =
                new ToastObserver<BaseResponse<List<CityClass>>>(this) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<List<CityClass>> listBaseResponse) {
                        if (!TextUtils.equals(searchKeyword, keyword)) {
                            return;
                        }
                        // A null body shows the generic connection error toast. An unsuccessful
                        // body shows the server's error message and leaves cityList unchanged.
                        if (listBaseResponse == null) {
                            Toast.makeText(SearchCityActivity.this, getString(R.string.connect_server_fail_retry),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            if (listBaseResponse.getSuccess()) {
                                cityList = listBaseResponse.getData();
                                showCities(cityList);
                            } else {
                                Toast.makeText(SearchCityActivity.this, listBaseResponse.getErrMsg(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                };

        Map<String, String> map = new HashMap<>();
        map.put("key", keyword);
        ServiceFactory.create(CityApi.class)
                .searchCity(map)
                .compose(new DefaultTransformer<>(this))
                .subscribe(searchCityObserver);
    }

    //android 8 适配
    // Only fullscreen opaque activity can request orientation
    private boolean unlockOrientation() {
        // Reflects into Activity's private mActivityInfo and sets its screenOrientation to
        // unspecified. Returns true only if every step succeeds; any exception is printed and
        // yields false.
        boolean isSuccess = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Reads the internal Window styleable array, resolves it against this activity's theme and
     * passes the result to the hidden static ActivityInfo.isTranslucentOrFloating. Any reflection
     * failure is printed and reported as not translucent.
     */
    private boolean isTranslucent() {
        boolean istranslucent = false;
        try {
            //com.android.internal.R.styleable.Window
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(windowStyleable);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            istranslucent = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return istranslucent;
    }

}
