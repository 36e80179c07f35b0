/*
 * Sets up process-wide state at startup and exposes it through static and instance accessors.
 * onCreate runs in a fixed order: preferences come first because the request interceptor and
 * loadSearchHistory read through SharedPreferencesHelper, then the temp folder, the Retrofit
 * service, the account helper, the icon and emoticon maps, the city-list request and the push
 * service. The static appContext doubles as the singleton handle, and getInstance casts it back to
 * this class. Location, search histories, zones, filters and the city list are shared mutable
 * state that other code reads and replaces through the getters and setters.
 */
package com.ixvonor.cmssellers.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.CityInfo;
import com.ixvonor.cmssellers.bean.filter.Filter;
import com.ixvonor.cmssellers.bean.filter.Zone;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;
import com.ixvonor.cmssellers.im.service.SystemMessagePushService;
import com.ixvonor.cmssellers.model.CityInfoModel;
import com.ixvonor.cmssellers.network.AppNetworkInfo;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.CityInfoController;
import com.ixvonor.cmssellers.network.http.AppApiService;
import com.ixvonor.cmssellers.utils.DeviceUuidFactory;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class AppApplication extends MultiDexApplication {

    /**
     * Default coordinates sent as the lat and lng headers until setLatitude or setLongitude
     * replace them; the interceptor reads these fields on every request, so an update applies to
     * the next call.
     */
    private String latitude = "31.296897";
    private String longitude = "121.479327";

    /**
     * Built once in onCreate; getApiService returns null if called before that.
     */
    private static AppApiService apiService;

    private static Context appContext;

    private SystemMessagePushService pushService;

    /**
     * Maps emoticon token strings such as [:ee_ry_01:] to GIF asset paths; filled by initFaceMap.
     */
    protected HashMap<String, String> faceMap = new HashMap<>();

    /**
     * Maps category keys ("all", "mall" and server ids) to drawable resource ids for filter icons.
     */
    protected HashMap<String, Integer> categoryIconMap = new HashMap<>();

    // 搜索历史key
    private static final String SEARCH_HISTORY_KEY = "searchHistory";
    private static final String SHOP_SEARCH_HISTORY_KEY = "shopSearchHistory";
    private static final String SAME_COMMODITY_SEARCH_HISTORY_KEY = "sameCommoditySearchHistory";

    /**
     * These three lists stay null until loadSearchHistory runs; after it they are never null.
     */
    protected List<String> searchHistory;

    protected List<String> shopSearchHistory;

    protected List<String> sameCommoditySearchHistory;

    protected List<Zone> zones;

    protected List<Filter> filters;

    /**
     * Filled by setCityList when the city request succeeds; empty until then, and unchanged if the
     * request fails.
     */
    protected ArrayList<CityInfo> cityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else because getInstance, getContext and the request interceptor
        // all read appContext.
        appContext = getApplicationContext();
        // Must precede initApiService and loadCities, whose requests pass through an interceptor
        // that reads SharedPreferencesHelper.
        initPreferences(getApplicationContext());
        createTempDirectory();
        initApiService();
        AppAccountHelper.init(getApplicationContext());
        initMaps();
        // Called only to set up the Picasso instance early; the return value is discarded.
        Picasso.with(appContext);
        // The result arrives later through the listener in requestCityList, so cityList may still
        // be empty when onCreate returns.
        loadCities();//加载城市列表
        startService(new Intent(getApplicationContext(), SystemMessagePushService.class));

    }

    private void createTempDirectory() {
        File file = new File(AppContact.tempDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void initMaps() {
        initCategoryIcons();
        initFaceMap();
    }

    private void initFaceMap() {
        // Clearing first lets the map be rebuilt without stale entries.
        faceMap.clear();
        faceMap.put("[:ee_ry_01:]", "face/ee_ry_01.gif");
        faceMap.put("[:ee_ry_02:]", "face/ee_ry_02.gif");
        faceMap.put("[:ee_ry_03:]", "face/ee_ry_03.gif");
        faceMap.put("[:ee_ry_04:]", "face/ee_ry_04.gif");
        faceMap.put("[:ee_ry_05:]", "face/ee_ry_05.gif");
        faceMap.put("[:ee_ry_06:]", "face/ee_ry_06.gif");
        faceMap.put("[:ee_ry_07:]", "face/ee_ry_07.gif");
        faceMap.put("[:ee_ry_08:]", "face/ee_ry_08.gif");
        faceMap.put("[:ee_ry_09:]", "face/ee_ry_09.gif");
        faceMap.put("[:ee_ry_10:]", "face/ee_ry_10.gif");
        faceMap.put("[:ee_ry_11:]", "face/ee_ry_11.gif");
    }

    private void initCategoryIcons() {
        // Unlike initFaceMap there is no clear(), so a repeated call just overwrites the same keys
        // with the same values.
        categoryIconMap.put("all", R.drawable.ic_img_filter_classify_0);
        categoryIconMap.put("mall", R.drawable.ic_img_filter_classify_1);
        categoryIconMap.put("51f9da1731d65584ab001f11", R.drawable.ic_img_filter_classify_2);
        categoryIconMap.put("51f9da1731d65584ab001f10", R.drawable.ic_img_filter_classify_3);
        categoryIconMap.put("51f9da1731d65584ab001f12", R.drawable.ic_img_filter_classify_4);
        categoryIconMap.put("51f9da1731d65584ab001f13", R.drawable.ic_img_filter_classify_5);
        categoryIconMap.put("51f9da1731d65584ab001f14", R.drawable.ic_img_filter_classify_6);
        categoryIconMap.put("527caac621232fdf78000005", R.drawable.ic_img_filter_classify_7);
        categoryIconMap.put("51f9da1731d65584ab001f15", R.drawable.ic_img_filter_classify_8);
        categoryIconMap.put("524556e83b9c89db0607e3a6", R.drawable.ic_img_filter_classify_9);
        categoryIconMap.put("527caa4821232feaa7000001", R.drawable.ic_img_filter_classify_10);
        categoryIconMap.put("51f9da1731d65584ab001f16", R.drawable.ic_img_filter_classify_11);
        categoryIconMap.put("51f9da1731d65584ab001f17", R.drawable.ic_img_filter_classify_12);
        categoryIconMap.put("527cabf321232f2dc1000013", R.drawable.ic_img_filter_classify_13);
    }

    /**
     * 加载城市
     */
    public void loadCities() {
        requestCityList();
    }

    /**
     * Builds the shared AppApiService: Gson with a DateTypeAdapter for Date fields, an OkHttp
     * client with a 15-second connect timeout, and an interceptor that stamps device, network,
     * location and session headers on each call.
     */
    private void initApiService() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
        OkHttpClient client = new OkHttpClient();
        // intercept runs for every request, so the headers reflect the preferences, network type
        // and coordinates current at call time rather than at startup.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {
                requestFacade.addHeader("ua", "Android");
                requestFacade.addHeader("appVersion", "2.4.0");
                requestFacade.addHeader("osVersion", Build.VERSION.RELEASE);
                requestFacade.addHeader("terminalType", "Android");
                // A new DeviceUuidFactory is created for each request.
                DeviceUuidFactory deviceFactory = new DeviceUuidFactory(appContext);
                requestFacade.addHeader("uuid", deviceFactory.getDeviceUuid());
                requestFacade.addHeader("deviceType", Build.MODEL);
                requestFacade.addHeader("channel", Utils.getMetaDataString(appContext, "UMENG_CHANNEL"));
                requestFacade.addHeader("netWork", AppNetworkInfo.getNetworkType(appContext));
                // Falls back to a default city name when locationCity is unset; the name is
                // URL-encoded so non-ASCII characters become %XX sequences that fit in a header
                // value.
                String targetCity = SharedPreferencesHelper.getInstance().getString("locationCity", "上海");
                try {
                    targetCity = URLEncoder.encode(targetCity, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                requestFacade.addHeader("targetCity", targetCity);
                // The session token is read per request, so a newly stored token affects the next
                // call without rebuilding the service.
                requestFacade.addHeader("jsessionId", SharedPreferencesHelper.getInstance().getString("token"));
                requestFacade.addHeader("lat", latitude);
                requestFacade.addHeader("lng", longitude);
            }
        };
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        // The cmssellers.endpoint system property, when set, overrides the built-in host.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(System.getProperty("cmssellers.endpoint", "https://appv8.shopguide.example"))
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(client))
                .setRequestInterceptor(requestInterceptor)
                .build();
        apiService = restAdapter.create(AppApiService.class);
    }

    private void initPreferences(Context context) {
        SharedPreferencesHelper.getInstance().init(context);
    }

    /**
     * Keys carry the current userId as a suffix so each account keeps its own histories; for
     * example, userId "42" reads searchHistory42.
     */
    public void loadSearchHistory() {
        String userId = SharedPreferencesHelper.getInstance().getString("userId", "");
        searchHistory = SharedPreferencesHelper.getInstance().getStringList(SEARCH_HISTORY_KEY + userId);
        shopSearchHistory = SharedPreferencesHelper.getInstance().getStringList(SHOP_SEARCH_HISTORY_KEY + userId);
        sameCommoditySearchHistory = SharedPreferencesHelper.getInstance().getStringList(SAME_COMMODITY_SEARCH_HISTORY_KEY + userId);

        // Lists that are absent from preferences come back as null and are replaced with empty
        // ones, so callers can add to them without null checks.
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }

        if(shopSearchHistory == null) {
            shopSearchHistory = new ArrayList<>();
        }

        if(sameCommoditySearchHistory == null) {
            sameCommoditySearchHistory = new ArrayList<>();
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Relies on appContext being the application object from getApplicationContext; returns null
     * before onCreate.
     */
    public static AppApplication getInstance() {
        return (AppApplication) appContext;
    }


    public static AppApiService getApiService() {
        return apiService;
    }


    /**
     * Null until setPushService is called; onCreate only starts the service and does not set this
     * field.
     */
    public SystemMessagePushService getPushService() {
        return pushService;
    }

    public void setPushService(SystemMessagePushService pushService) {
        this.pushService = pushService;
    }

    /**
     * Returns the live map, so changes made by callers are seen by all readers.
     */
    public HashMap<String, String> getFaceMap() {
        return faceMap;
    }

    /**
     * Returns the live list; changes by callers alter the shared in-memory history, and nothing in
     * this class writes it back to preferences.
     */
    public List<String> getSearchHistory() {
        return searchHistory;
    }

    public List<String> getShopSearchHistory() {
        return shopSearchHistory;
    }

    public List<String> getSameCommoditySearchHistory() {
        return sameCommoditySearchHistory;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public List<Zone> getZones() {
        return zones;
    }

    public void setZones(List<Zone> zones) {
        this.zones = zones;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public HashMap<String, Integer> getCategoryIconMap() {
        return categoryIconMap;
    }

    //网络请求加载出城市列表并保存起来
    private void requestCityList() {
        // Errors are ignored, leaving cityList as it was.
        CityInfoController mCityInfoController = new CityInfoController(new UiDisplayListener<CityInfoModel>() {
            @Override
            public void onDataLoaded(CityInfoModel cityInfoModel) {
                handleCityInfo(cityInfoModel);
            }

            @Override
            public void onError(boolean networkError, RetrofitError retrofitError) {

            }

            public void handleCityInfo(CityInfoModel model) {
                // A null model, a missing or unsuccessful meta, or a null result leaves the
                // previous list untouched.
                if (model == null || model.meta == null || !model.meta.isSuccess() || model.result == null) {
                    return;
                }
                setCityList(model.result.data);
            }
        });
        mCityInfoController.loadCityList();
    }

    /**
     * Replaces the contents in place, so references obtained earlier from getCityList see the new
     * cities; the argument must not be null, because addAll throws NullPointerException on null.
     */
    public void setCityList(List<CityInfo> cityInfos) {
        cityList.clear();
        cityList.addAll(cityInfos);
    }

    public ArrayList<CityInfo> getCityList() {
        return cityList;
    }
}
