/*
 * Static helpers used across the app: great-circle distance and its display text for mall lists,
 * dp and sp conversion and view lookup by id, string joining and masking, timestamp formatting,
 * and checks against values stored through SharedPreferencesHelper such as the login token, the IM
 * login flag, the account status and the permission string. updateMallDistances passes each mall's
 * coordinates and the application's current location to formatDistance, which in turn calls
 * calculateDistance. The permission checks each read the same "permission" preference and look for
 * one code inside it, and the two combined checks OR pairs of them. The class holds no fields, so
 * no call depends on another having run first.
 */
package com.ixvonor.cmssellers.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.bean.filter.Filter;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用来实现某些类的公用功能
 *
 */
public class Utils {

    /**
     * 计算两个经纬度点之间的距离
     *
     * @param lng1 第一个点的经度
     * @param lat1 第一个点的纬度
     * @param lng2 第二个点的经度
     * @param lat2 第二个点的纬度
     * @return 计算出的距离(单位 m)
     */
    public static double calculateDistance(final double lng1, final double lat1,
                                           final double lng2, final double lat2) {

        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // becomes the central angle between the two points. Example: two points one degree of
        // latitude apart on the same meridian give a = π/180 ≈ 0.017453 and b = 0, so s =
        // 2·asin(sin(a/2)) = a.
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        // Scales the angle by 6378137 m, the WGS 84 equatorial radius, so the one-degree example
        // becomes about 111319 m.
        s = s * 6378137;
        s = Math.round(s * (double) 10000) / (long) 10000;
        return s;
    }

    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * Returns the distance as display text: whole metres up to 1000, otherwise whole kilometres.
     * It returns an empty string when any coordinate is 0.01 or less, which covers unset zero
     * coordinates and also any negative coordinate.
     */
    public static String formatDistance(final double lng1, final double lat1,
                                        final double lng2, final double lat2) {

        String distance = "";
        if (lng1 > 0.01
                && lat1 > 0.01
                && lng2 > 0.01
                && lat2 > 0.01) {
            double d = calculateDistance(lng1, lat1, lng2, lat2);
            // Rounds down before formatting, and the "#" pattern prints no fraction digits, so
            // 856.7 m gives "856m", exactly 1000 m stays "1000m", and 2499 m gives floor(2.499) =
            // 2, "2km".
            d = Math.floor(d);
            DecimalFormat df = new DecimalFormat("#");
            if (d <= 1000) {
                distance = df.format(d) + "m";
            } else {
                distance = df.format(Math.floor(d / 1000)) + "km";
            }
        }
        return distance;
    }

    /**
     * Writes a distance string into each mall whose location holds exactly two values, measured
     * from the application's current longitude and latitude. location[1] is passed as the
     * longitude and location[0] as the latitude. Null entries and malls without a two-element
     * location keep their current distance, and a null or empty list is ignored.
     */
    public static void updateMallDistances(ArrayList<ShopMall> malls) {
        if (malls != null && malls.size() > 0) {
            ShopMall mall = null;
            for (int index = 0; index < malls.size(); index++) {
                mall = malls.get(index);
                if (mall != null &&
                        mall.location != null &&
                        mall.location.length == 2
                        ) {
                    mall.distance = formatDistance(
                            Double.valueOf(mall.location[1]),
                            Double.valueOf(mall.location[0]),
                            Double.valueOf(((AppApplication) AppApplication.getContext()).getLongitude()),
                            Double.valueOf(((AppApplication) AppApplication.getContext()).getLatitude()));
                }
            }
        }
    }

    /**
     * 判断IM是否已经登录
     *
     * @return
     */
    public static boolean isImLoggedIn() {
        // Both the stored "isImLogin" flag and the SDK's own login state must be true.
        return SharedPreferencesHelper.getInstance().getBoolean("isImLogin", false)
                && AppAccountHelper.getInstance().isSdkLoggedIn();
    }

    /**
     * True only when a non-empty "token" value has been stored.
     */
    public static boolean hasToken() {
        return StringHelper.isNotEmpty(SharedPreferencesHelper.getInstance().getString("token"));
    }

    /**
     * 获取屏幕宽度(px)
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕密度
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * dip转换成px
     *
     * @param dpValue dip
     * @return pixel
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        final float scale = Utils.getDensity(context);
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * Returns the first run of digits in the URL, but only when the URL contains the marker text.
     * A URL without the marker, or a null or empty URL, gives null, and a marked URL with no
     * digits gives an empty string.
     */
    public static String extractIdFromUrl(String url) {
        if (StringHelper.isNotEmpty(url) && url.lastIndexOf("示例商城") != -1) {
            return extractFirstNumber(url);
        }
        return null;
    }

    public static String extractFirstNumber(String input) {
        // Finds the first run of one or more digits anywhere in the input, e.g. "item/123/sku/45"
        // gives "123".
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            return matcher.group(0);
        }

        return "";
    }

    /**
     * 启动Activity
     *
     * @param context
     * @param clazz
     */
    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 设置文字
     *
     * @param parent 父View
     * @param id     赋值的文本框控件ID
     * @param text   传入的文本
     */
    public static void setTextById(View parent, int id, String text) {
        // The cast requires the id to belong to a TextView. An id that is not found under parent
        // is skipped.
        TextView view = (TextView) parent.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * 根据id获取文本
     *
     * @param parent
     * @param id
     * @return
     */
    public static String getTextById(View parent, int id) {
        // Returns null when no view with this id exists under parent.
        TextView view = (TextView) parent.findViewById(id);
        String text = null;
        if (view != null) {
            text = view.getText().toString();
        }
        return text;
    }

    /**
     * 设置view的可见性
     *
     * @param parent     父View
     * @param id         需要设置的view
     * @param visibility {@link View#GONE}、{@link View#VISIBLE}、{@link View#INVISIBLE}
     */
    public static void setVisibilityById(View parent, int id, int visibility) {
        View view = parent.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * matches() requires the whole string to fit Patterns.WEB_URL, so text that only contains a
     * URL somewhere inside it returns false.
     */
    public static boolean isWebUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url);
        return m.matches();
    }

    /**
     * 将指定字符串列表转换成以指定分隔符分隔的、整合的字符串
     *
     * @param strings
     * @param separator
     * @return
     */
    public static String joinWithSeparator(List<String> strings, String separator) {
        // Returns null for a null or empty list or for an empty separator. The separator goes only
        // between elements, so ["a","b","c"] with "," gives "a,b,c", and a null element is
        // appended as the text "null".
        if (strings != null && strings.size() > 0 && StringHelper.isNotEmpty(separator)) {
            StringBuffer result = new StringBuffer();
            int size = strings.size();
            for (int i = 0; i < size; i++) {
                result.append(strings.get(i));
                if (i + 1 != size) {
                    result.append(separator);
                }
            }
            return result.toString();
        }
        return null;
    }

    /**
     * 将dp转换成px
     *
     * @param res
     * @param dp
     * @return
     */
    public static float dpToPx(Resources res, float dp) {
        // The 0.5 is added here but not truncated, so the rounding only takes effect when the
        // caller casts the result to int.
        return dp * res.getDisplayMetrics().density + 0.5f;
    }

    /**
     * 将sp转换成px
     *
     * @param res
     * @param sp
     * @return
     */
    public static float spToPx(Resources res, float sp) {
        // Uses scaledDensity, which includes the user's font-size setting, and adds no rounding
        // offset.
        return sp * res.getDisplayMetrics().scaledDensity;
    }

    /**
     * 对字符串进行掩码处理
     *
     * @param str  需要掩码处理的字符串
     * @param from 掩码的起始位置 0左起 1右起 2中间起
     * @param len  需要掩码的长度
     * @param mask 掩码用的字符串
     * @return
     */
    public static String maskString(String str, int from, int len, String mask) {
        // A null or empty string, a string no longer than len, or a from value other than 0, 1 or
        // 2 comes back unchanged. Example with "ABCDEFGHIJK", len 4 and mask "*": from 0 gives
        // "****EFGHIJK", from 1 gives "ABCDEFG****", and from 2 starts at (11 - 4) / 2 = 3 and
        // gives "ABC****HIJK".
        String result = str;
        if (!StringHelper.isEmpty(str)) {
            int length = str.length();
            if (length > len) {
                // The replaced range is always len characters long, but a mask of several
                // characters inserts len copies of itself, so the result becomes longer than the
                // input.
                String secretPart = repeatString(mask, len);
                StringBuffer xStr = new StringBuffer(str);
                if (from == 0) {
                    xStr.replace(0, len, secretPart);
                } else if (from == 1) {
                    xStr.replace(length - len, length, secretPart);
                } else if (from == 2) {
                    int start = (length - len) / 2;
                    xStr.replace(start, start + len, secretPart);
                }
                result = xStr.toString();
            }
        }
        return result;
    }

    /**
     * 将给定字符串重复指定次数并拼接成一个字符串
     *
     * @param target 要重复的字符串
     * @param times  重复次数
     * @return
     */
    public static String repeatString(String target, int times) {
        // A times value of zero or less yields an empty string.
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < times; i++) {
            result.append(target);
        }
        return result.toString();
    }

    /**
     * 获取application中定义的meta-data
     * 本方法只能获取 <code><meta-data></code> 标签中 <code>value</code> 属性是 <code>String</code> 类型的值。
     * 调用本方法需要传入一个Context对象，建议传入Application对象（可通过 {@link android.app.Activity#getApplication()} 获取Application对象）
     *
     * @param context context
     * @param key     meta-data的name
     * @return meta-data的值，字符串类型
     */
    public static String getMetaDataString(Context context, String key) {
        // Returns null when the context or key is missing, when the package has no meta-data, or
        // when the key is absent or holds a value that is not a string, since Bundle.getString
        // gives null in that case. A NameNotFoundException is printed and also gives null.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String value = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed, because without it applicationInfo.metaData is not
                // filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        value = metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the index of the first filter whose id is "hotCategory", or -1 when none matches or
     * the list is null or empty.
     */
    public static int findHotCategoryIndex(ArrayList<Filter> categories) {
        int result = -1;
        if (categories != null && categories.size() > 0) {
            int length = categories.size();
            for (int i = 0; i < length; i++) {
                if ("hotCategory".equals(categories.get(i).id)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 判断是否有优惠券的管理权限<code>COUPON_MGR</code>或验证权限<code>COUPON_VFY</code>
     *
     * @return
     */
    public static boolean hasCouponPermission() {
        return hasCouponManagePermission() || hasCouponVerifyPermission();
    }

    /**
     * 判断是否有优惠券的管理权限
     *
     * @return
     */
    public static boolean hasCouponManagePermission() {
        // The code is matched as a plain substring of the stored permission string, with no
        // splitting into separate entries. An empty or missing string gives false. The other
        // permission checks below repeat this pattern with their own codes.
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("COUPON_MGR");
        }
        return result;
    }

    /**
     * 判断是否有优惠券的验证权限
     *
     * @return
     */
    public static boolean hasCouponVerifyPermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("COUPON_VFY");
        }
        return result;
    }

    /**
     * 判断是否有商品的管理权限
     *
     * @return
     */
    public static boolean hasGoodsManagePermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("GOOD_MGR");
        }
        return result;
    }

    /**
     * 判断是否有代金券的验证权限
     *
     * @return
     */
    public static boolean hasVoucherValidPermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("VOUCHER_VALID");
        }
        return result;
    }

    /**
     * 判断是否有提现权限或资金流水权限
     *
     * @return
     */
    public static boolean hasFundPermission() {
        return hasFundWithdrawPermission() || hasFundDetailPermission();
    }

    /**
     * 判断是否有提现权限
     *
     * @return
     */
    public static boolean hasFundWithdrawPermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("FUND_WITHDRAW");
        }
        return result;
    }

    /**
     * 判断是否有资金流水权限
     *
     * @return
     */
    public static boolean hasFundDetailPermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("FUND_DETAIL");
        }
        return result;
    }

    /**
     * 判断是否有活动直播权限
     *
     * @return
     */
    public static boolean hasActivityLivePermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("ACTIVITY_LIVE");
        }
        return result;
    }

    /**
     * 判断是否有活动管理权限
     *
     * @return
     */
    public static boolean hasActivityManagePermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("ACTIVITY_MGR");
        }
        return result;
    }

    /**
     * 判断是否有活动报名权限
     *
     * @return
     */
    public static boolean hasActivitySignupPermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("ACTIVITY_SIGNUP");
        }
        return result;
    }

    /**
     * 判断是否有店员认证权限
     *
     * @return
     */
    public static boolean hasClerkAuthPermission() {
        boolean result = false;
        String permission = SharedPreferencesHelper.getInstance().getString("permission");
        if (StringHelper.isNotEmpty(permission)) {
            result = permission.contains("CLERK_AUTH");
        }
        return result;
    }

    /**
     * 判断用户选择的角色值是否为1
     *
     * @return
     */
    public static boolean isClerkRole() {
        return SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 1;
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param token
     */
    public static void hideSoftInput(Context context, IBinder token) {
        // A null window token does nothing. Flag 0 requests no special hide behaviour.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    0);
        }
    }

    /**
     * 将毫秒数的时间戳转换成格式化时间
     *
     * @param timestamp
     * @param pattern
     * @return
     */
    public static String formatTimestamp(final String timestamp, final String pattern) {
        String formattedTime = "";
        try {
            // The timestamp is a string of milliseconds since the epoch. A null or non-numeric
            // value, or an invalid pattern, is caught and printed, and the method returns an empty
            // string. Locale.CHINA fixes month and weekday names whatever the device locale is.
            formattedTime = new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(timestamp)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    /**
     * 判断账号认证状态
     *
     * @return 认证状态为"1"时返回<code>true</code>，否则返回<code>false</code>
     */
    public static boolean isAccountVerified() {
        // Only the stored status "1", compared case-insensitively, counts as verified.
        return "1".equalsIgnoreCase(SharedPreferencesHelper.getInstance().getString("accountStatus"));
    }

    /**
     * 根据账号认证状态获取店员认证的提示语
     *
     * @param context
     * @return
     */
    public static String getClerkAuthTip(Context context) {
        // Starts with the general certification tip and switches to tips_clerking for status "2"
        // or to tips_clerk_fail for status "4". Any other status, including a missing one, keeps
        // the default.
        String result = context.getString(R.string.tips_clerk_certification);
        String status = SharedPreferencesHelper.getInstance().getString("accountStatus");
        if ("2".equalsIgnoreCase(status)) {
            result = context.getString(R.string.tips_clerking);
        } else if ("4".equalsIgnoreCase(status)) {
            result = context.getString(R.string.tips_clerk_fail);
        }
        return result;
    }

    /**
     * 将时间戳转成格式化时间
     *
     * @param time    时间戳
     * @param pattern 输出格式形如yyyy-MM-dd
     * @return
     */
    public static String formatDate(long time, String pattern) {
        Date date = new Date(time);
        // Unlike formatTimestamp, nothing here catches an invalid pattern, so the exception
        // reaches the caller.
        String strs = new SimpleDateFormat(pattern, Locale.CHINESE).format(date);
        return strs;
    }

    /**
     * 检查当前应用是否拥有指定权限
     *
     * @param permission
     * @param context
     * @return 如果拥有指定权限则返回true，反之返回false
     */
    public static boolean hasAppPermission(String permission, Context context) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        // Asks PackageManager whether this app's own package holds the permission.
        if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission,
                context.getPackageName())) {
            result = true;
        }
        return result;
    }
}
