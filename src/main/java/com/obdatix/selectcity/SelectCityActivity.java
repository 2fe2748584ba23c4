/*
 * Lets the user pick the city the app works in, from a list built from a local cache and refreshed
 * from the server. The device's located city and a group of popular cities are pinned at positions
 * 0 and 1. initView wires the back button, search entry and letter side bar, subscribes to
 * location results, loads the list and asks for location permission. Picks flow through to_select
 * into applyCitySelection or a server lookup, and end in finishSelection, which may show a dialog
 * defaulting to Hangzhou instead of closing. The chosen id and name are written through DBUtil,
 * and a later location event only renames the pinned first row.
 */
package com.obdatix.selectcity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.LocationHelper;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ResponseErrorHandler;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StatusBarUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.location.event.LocationResultEvent;
import com.obdatix.selectcity.adapter.CityListAdapter;
import com.obdatix.selectcity.db.CityDao;
import com.obdatix.selectcity.entity.HotCityEntity;
import com.obdatix.selectcity.holder.CityViewHolder;
import com.obdatix.selectcity.holder.HotCityViewHolder;
import com.obdatix.selectcity.utils.SpellCodeComparator;
import com.obdatix.selectcity.utils.StickHeaderDecoration;
import com.obdatix.selectcity.widget.SideBar;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qeventbus.LifecycleEventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择当前所在城市
 */
@Route(path = "/tool/selectcity")
public class SelectCityActivity extends BaseActivity {

    /**
     * Request code for the search screen; its result is accepted only together with result code
     * 1002.
     */
    private static final int REQUEST_SEARCH_CITY = 1001;
    public static final int REQUEST_LOCATION_PERMISSION = 1000;

    /**
     * Sort letters that mark the two pinned rows; the side bar's "定位" and "热门" entries jump
     * straight to indices 0 and 1 instead of searching for these strings.
     */
    public static final String HOT_CITY_SORT_LETTER = "热门城市";
    public static final String LOCATION_SORT_LETTER = "当前定位";

    /**
     * Stored as one comma-joined string in the name of the hot-city row.
     */
    private static final String HOT_CITY_NAMES = "杭州,上海,北京,深圳,宁波,南京,武汉,广州";

    private Context context;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CityListAdapter cityAdapter;
    private List<CityClass> cityList = new ArrayList<>();
    private CityDao cityDao;
    /**
     * Read from the "firstOpen" extra; when true, finishing without a stored city id shows a
     * notice dialog instead of closing.
     */
    private boolean isFirstOpen;
    /**
     * Static, so it stays true for later instances in the same process and stops them from
     * refetching when cached cities are already shown.
     */
    private static boolean cityListLoaded = false;
    private QTSimpleDialog permissionDialog;
    /**
     * Set when the permission dialog sends the user to system settings, so onResume retries
     * location once.
     */
    private boolean returnFromSettings = false;
    /**
     * Kept so registerLocationListener subscribes at most once and onDestroy can dispose it.
     */
    private Disposable locationSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.select_city_activity;
    }

    @Override
    public void initView() {
        context = this;
        StatusBarUtil.setImmersedMode(this, true);

        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                SelectCityActivity.this.onBackPressed();
            }
        });
        ((LinearLayout) findViewById(R.id.ll_search_bar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                SearchCityActivity.start(SelectCityActivity.this, REQUEST_SEARCH_CITY);
            }
        });
        initRecyclerView();
        TextView dialog = (TextView) findViewById(R.id.dialog);
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    int index;
                    // Index 0 is the location row and 1 the hot group, as inserted by
                    // addHotAndLocationEntries; other letters scan the list, and a miss (-1)
                    // leaves the scroll position unchanged.
                    if (s.equals("定位")) {
                        index = 0;
                    } else if (s.equals("热门")) {
                        index = 1;
                    } else {
                        index = findPositionByLetter(s);
                    }
                    if (index != -1) {
                        layoutManager.scrollToPositionWithOffset(index, 0);
                    }
                }
            }
        });
        cityDao = new CityDao(this);
        isFirstOpen = getIntent().getBooleanExtra("firstOpen", false);
        // Subscribing before loadCityList means an early location event finds an empty list and is
        // skipped; the location row then takes the stored city when the list is built.
        registerLocationListener();
        loadCityList();
        updateFirstGuideVersion();

        // Without permission, location starts from onRequestPermissionsResult once granted; with
        // it, location starts immediately.
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            LocationHelper.getInstance(this).startLocation();
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The sticky-header decoration is attached before any adapter exists.
        recyclerView.addItemDecoration(new StickHeaderDecoration(this));
    }

    private void registerLocationListener() {
        if (locationSubscription == null || locationSubscription.isDisposed()) {
            locationSubscription = LifecycleEventBus.getInstance().toObservable(this, LocationResultEvent.class).subscribe(new Consumer<LocationResultEvent>() {
                @Override
                public void accept(LocationResultEvent locationResultEvent) {
                    // The event's contents are ignored; the city is read back from SPUtil with
                    // every "市" removed, e.g. "杭州市" becomes "杭州", or a failure text is used if
                    // nothing is stored.
                    String locationCity = getString(R.string.location_load_failed);
                    if (!TextUtils.isEmpty(SPUtil.getLocationCity(context))) {
                        locationCity = SPUtil.getLocationCity(context).replace("市", "");
                    }
                    // the location entry only exists once the list has been filled
                    if (cityList != null && !cityList.isEmpty()) {
                        CityClass cityEntity = cityList.get(0);
                        // Only row 0 changes, and only when the text differs, so a refresh of that
                        // single row is enough.
                        if (!locationCity.equals(cityEntity.getName())) {
                            cityEntity.setName(locationCity);
                            cityAdapter.notifyItemChanged(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sorts the incoming list, replaces the contents of cityList with it and re-adds the two
     * pinned rows, so a null list still yields those two rows. The adapter is created on the first
     * call and only told to refresh on later ones.
     */
    private void updateCityList(List<CityClass> list) {
        sortCityList(list);
        cityList.clear();
        if (list != null) {
            cityList.addAll(list);
        }
        addHotAndLocationEntries();
        if (cityAdapter == null) {
            cityAdapter = new CityListAdapter();
            cityAdapter.setClickListener(new CityListAdapter.CityClickListener() {
                @Override
                public void onCityClick(String cityName) {
                    to_select(cityName);
                }
                @Override
                public void onCityClick(CityClass cityClass) {
                    to_select(cityClass);
                }
            });
            cityAdapter.setList(cityList);
            recyclerView.setAdapter(cityAdapter);
        } else {
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts in place with SpellCodeComparator; null or empty lists are left untouched.
     */
    private void sortCityList(List<CityClass> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new SpellCodeComparator());
        }
    }

    /**
     * Returns the index of the first row whose sort letter equals the given one, so the side bar
     * lands on the start of a group.
     */
    private int findPositionByLetter(String letter) {
        for (int i = 0; i < cityList.size(); i++) {
            String sortLetter = cityList.get(i).getSortLetter();
            if (sortLetter != null && sortLetter.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Must run after cityList is refilled, since it inserts at 0 and then at 1, pushing real
     * cities to index 2 onward.
     */
    private void addHotAndLocationEntries() {
        HotCityEntity location = new HotCityEntity();
        String locationCity = SPUtil.getLocationCity(context);
        if (!TextUtils.isEmpty(locationCity)) {
            // Strips "市" as the location listener does, so both paths show the same text.
            location.setName(locationCity.contains("市") ? locationCity.replace("市", "") : locationCity);
        } else {
            location.setName(getString(R.string.location_in_loading));
        }
        location.isLocationCity = true;
        location.setSortLetter(LOCATION_SORT_LETTER);
        cityList.add(0, location);

        HotCityEntity hotGroup = new HotCityEntity();
        hotGroup.setSortLetter(HOT_CITY_SORT_LETTER);
        hotGroup.setName(HOT_CITY_NAMES);
        cityList.add(1, hotGroup);
    }

    /**
     * The two pinned rows are skipped, so a hot-city name like "上海" or the location text only
     * matches a real city row; comparison is exact, and null is returned when nothing matches.
     */
    private CityClass findCityByName(String cityName) {
        for (CityClass cityClass : cityList) {
            if (cityClass instanceof HotCityEntity) {
                continue;
            }
            if (cityClass.getName().equals(cityName)) {
                return cityClass;
            }
        }
        return null;
    }

    /**
     * Asks the server about the stored location city by name. An opened city is saved and
     * selection finishes; one not opened brings up the dialog offering Hangzhou; a failed result
     * goes to the default error handler, and null data does nothing.
     */
    private void fetchCityByLocation() {
        Map<String, String> param = new HashMap<>();
        param.put("cityName", SPUtil.getLocationCity(this));
        ServiceFactory.create(CityApi.class).requestCityIdByLocation(param)
                .compose(new DefaultTransformer<>(this))
                .subscribe(new BaseObserver<BaseResponse<CityClass>>(this) {
                    @Override
                    public void onNext(BaseResponse<CityClass> result) {
                        if (!ResponseErrorHandler.isResultSuccess(result)) {
                            ResponseErrorHandler.defaultDealErrorResult(result, getContext());
                        } else {
                            CityClass cityClass = result.getData();
                            if (cityClass != null) {
                                if (cityClass.isOpened()) {
                                    SelectCityActivity.this.saveCity(cityClass.getId(), cityClass.getName());
                                    setResult(RESULT_OK);
                                    finishSelection();
                                } else {
                                    showCityNoticeDialog("您所在的城市暂未开通服务，我们将默认为你选择杭州站");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * An id of 0 with no same-named city in the list triggers a server lookup of the stored
     * location; an id of 0 with a match uses the list entry; any other id is used as given.
     */
    public void to_select(CityClass cityClass) {
        if (cityClass.getId() == 0 && findCityByName(cityClass.name) == null) {
            fetchCityByLocation();
        } else {
            applyCitySelection(cityClass.getId() == 0 ? findCityByName(cityClass.name) : cityClass);
        }
    }

    /**
     * Empty names are ignored. Names not in the loaded list, including when the list holds only
     * the two pinned rows, fall back to a server lookup of the stored location city rather than of
     * this name.
     */
    public void to_select(String cityName) {
        if (!StringUtils2.isEmpty(cityName)) {
            CityClass cityClass = findCityByName(cityName);
            if (cityClass == null) {
                fetchCityByLocation();
            } else {
                applyCitySelection(cityClass);
            }
        }
    }

    /**
     * Reselecting the stored id only rewrites the stored name; a different id goes through
     * saveCity, which also clears cached data. Both paths report RESULT_OK and end in
     * finishSelection.
     */
    private void applyCitySelection(CityClass cityClass) {
        if (DBUtil.getCityId(context) == cityClass.getId()) {
            DBUtil.setCityName(context, cityClass.getName());
            LocationHelper.locationEnabled = false;
            setResult(RESULT_OK);
            finishSelection();
        } else {
            saveCity(cityClass.getId(), cityClass.getName());
            setResult(RESULT_OK);
            finishSelection();
        }
    }

    /**
     * Besides storing id and name, turns off LocationHelper.locationEnabled, deletes the cached
     * file "workclass.s" and sets the city-change flag, so these side effects happen only when the
     * city actually changes.
     */
    private void saveCity(int cityId, String cityName) {
        DBUtil.setCityId(context, cityId);
        DBUtil.setCityName(context, cityName);
        LocationHelper.locationEnabled = false;
        FileUtils.CleanFile(context, "workclass.s");
        SPUtil.setCityChange(context, true);
    }

    /**
     * Records the current version code for the first guide, writing only when it differs.
     */
    private void updateFirstGuideVersion() {
        int versionCode = ApiSignUtil.getCurVersionCode(context);
        if (DBUtil.getFirstGuide(context) != versionCode) {
            DBUtil.setFirstGuide(context, versionCode);
        }
    }

    /**
     * Shows cached cities first, then fetches from the server when online.
     */
    private void loadCityList() {
        List<CityClass> list = cityDao.getAllCityBySort();
        if (list != null && list.size() > 0) {
            updateCityList(list);
        }
        // Offline, nothing is fetched, and the toast appears only if the cache was empty too.
        if (!NetworkUtil.isNetWork(context)) {
            if (list == null || list.size() == 0) {
                ToastUtils.showShortStr("网络异常，请检查网络后重试");
            }
            return;
        }
        // An empty list gets a loading dialog; a list already filled from the cache is not
        // refetched once the static flag is set.
        if (cityList.size() == 0) {
            showLoadingDialog("加载中...");
        } else if (cityListLoaded) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        ServiceFactory.create(CityApi.class).postUseAbleCity(param)
                .compose(new DefaultTransformer<>(this))
                .subscribe(new ToastObserver<BaseResponse<List<CityClass>>>(SelectCityActivity.this) {
                    @Override
                    public void onNext(BaseResponse<List<CityClass>> result) {
                        if (!result.getSuccess()) {
                            ToastUtils.showShortStr(result.getErrMsg());
                        } else {
                            cityListLoaded = true;
                            // This local shadows the field, hence the qualified
                            // SelectCityActivity.this.cityList below.
                            List<CityClass> cityList = result.getData();
                            // If the cache already filled the screen, the fresh list is only
                            // sorted and stored, and appears on a later load from the cache.
                            if (SelectCityActivity.this.cityList.size() == 0) {
                                updateCityList(cityList);
                            } else {
                                sortCityList(cityList);
                            }
                            // Only a non-empty server list replaces the cached cities.
                            if (cityList != null && cityList.size() > 0) {
                                cityDao.updateCities(cityList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the loading dialog opened above once the request completes.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * In the first-open flow a stored city id of 0 counts as no city chosen, so the notice dialog
     * appears instead of closing.
     */
    private void finishSelection() {
        if (isFirstOpen) {
            if (DBUtil.getCityId(context) == 0) {
                showCityNoticeDialog("您还没有选择城市信息,我们将默认为你选择杭州站");
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showCityNoticeDialog(String message) {
        QTSimpleDialog cityNoticeDialog = new QTSimpleDialog(context);
        cityNoticeDialog.setTitle("提示");
        cityNoticeDialog.setMsg(message);
        cityNoticeDialog.getTvCancel().setText("重新选择");
        cityNoticeDialog.getTvCommit().setText("选择杭州");
        // Only the confirm button gets a listener; it stores id 87 with the name "杭州" and closes
        // with RESULT_OK whatever isFirstOpen is.
        cityNoticeDialog.setClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewEventTracker.onClick(this, dialog, which);
                SelectCityActivity.this.saveCity(87, "杭州");
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        cityNoticeDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and disposes the event subscription before the base teardown.
        LocationHelper.getInstance(context).stopLocation();
        if (locationSubscription != null && !locationSubscription.isDisposed()) {
            locationSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns result code 1002 with the chosen city under "SELECT_CITY";
        // only its name is used, so to_select matches it against the loaded list.
        if (requestCode == REQUEST_SEARCH_CITY && resultCode == 1002) {
            CityClass selectedCity = (CityClass) data.getSerializableExtra("SELECT_CITY");
            to_select(selectedCity.getName());
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVisibleHolders();
        // True only after a trip to app settings; location restarts only if permission was granted
        // there.
        if (returnFromSettings) {
            returnFromSettings = false;
            if (hasLocationPermission()) {
                LocationHelper.getInstance(context).startLocation();
            }
        }
    }

    private void showPermissionDialog() {
        // Built once and reused, so repeated denials show the same dialog; showing is skipped
        // while it is already visible.
        if (permissionDialog == null) {
            permissionDialog = new QTSimpleDialog(this);
            permissionDialog.setTitle(getResources().getString(R.string.location_have_no_permission_title));
            permissionDialog.setMsg(getResources().getString(R.string.location_have_no_permission_msg));
            permissionDialog.setNegativeText(getResources().getString(R.string.location_have_no_permission_cancel));
            permissionDialog.setPositiveText(getResources().getString(R.string.location_have_no_permission_setting));

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewEventTracker.onClick(this, dialog, which);
                    permissionDialog.cancel();
                }
            };
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewEventTracker.onClick(this, dialog, which);
                    // Opens this app's details page in system settings, addressed by "package:"
                    // plus the package name.
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(localIntent);
                    returnFromSettings = true;
                    permissionDialog.cancel();
                }
            };
            permissionDialog.setClickListener(clickListener, okListener);
        }
        // Any exception from showing the dialog is only printed.
        try {
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // Rechecks the permission directly rather than reading grantResults; a denial
                // shows the dialog pointing to settings.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                } else {
                    LocationHelper.getInstance(context).startLocation();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no stored city name, back selects "杭州" from the loaded list, or falls back to the
        // location lookup if it is not there; otherwise finishSelection decides.
        if (TextUtils.isEmpty(DBUtil.getCityName(this))) {
            to_select("杭州");
        } else {
            finishSelection();
        }
    }

    /**
     * Calls onPageResume on each visible city or hot-city holder; an empty layout reports -1 as
     * the first position, which skips the loop.
     */
    private void resumeVisibleHolders() {
        if (layoutManager != null && cityAdapter != null && cityAdapter.getItemCount() > 0) {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            if (firstVisible >= 0) {
                for (int i = firstVisible; i <= lastVisible; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
                        if (holder instanceof HotCityViewHolder) {
                            ((HotCityViewHolder) holder).onPageResume();
                        } else if (holder instanceof CityViewHolder) {
                            ((CityViewHolder) holder).onPageResume();
                        }
                    }
                }
            }
        }
    }
}
