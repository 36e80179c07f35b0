/*
 * Validates typed text with precompiled patterns and a per-character scan. The toast-showing
 * checkPhoneNumber and the plain boolean tests are reached through several alias names that all
 * call the same method, so a change to one rule applies to every alias.
 */
package com.ixvonor.cmssellers.utils;

import android.content.Context;

import com.ixvonor.cmssellers.R;

import java.util.regex.Pattern;

/**
 * Checks on what users type: phone numbers, ID card numbers, and emoji (not accepted in names,
 * passwords and texts).
 */
public class CheckInputContent {
    /**
     * Matches a whole string of exactly 11 digits with 1 first: a 1 followed by ten digits passes,
     * while ten or twelve digits in all fail.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1\\d{10}$");
    /**
     * Also matches the empty string, which is why an empty number passes checkPhoneNumber.
     */
    private static final Pattern DIGITS = Pattern.compile("^\\d*$");
    /**
     * 15 digits (old cards) or 17 digits and a check digit or X.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private CheckInputContent() {
    }

    /**
     * Rejects, with a toast, a typed phone number holding anything but digits. An empty number
     * and the length are left to the caller.
     */
    public static boolean checkPhoneNumber(Context context, String phone) {
        // A null number is let through as true, like an empty one.
        if (phone != null && !DIGITS.matcher(phone).matches()) {
            ToastHelper.showBriefToastRes(context, R.string.phone_number_error);
            return false;
        }
        return true;
    }

    public static boolean checkPhone(Context context, String phone) { return checkPhoneNumber(context, phone); }

    public static boolean checkPhoneFormat(Context context, String phone) { return checkPhoneNumber(context, phone); }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String phone) {
        // Null is rejected here rather than passed to the matcher.
        return phone != null && MOBILE_NUMBER.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String phone) { return isMobileNumber(phone); }

    public static boolean isPhoneNumberValid(String phone) { return isMobileNumber(phone); }

    public static boolean isIdCard(String number) {
        return number != null && ID_CARD.matcher(number).matches();
    }

    /**
     * True when the text holds an emoji or other pictograph (characters outside the basic plane,
     * and the symbol and dingbat blocks).
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Checks UTF-16 units one by one, so a character outside the basic plane is caught by
        // either half of its surrogate pair.
        for (int i = 0; i < text.length(); i++) {
            if (isEmojiChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsExpression(String text) { return containsEmoji(text); }

    public static boolean containsForbiddenExpression(String text) { return containsEmoji(text); }

    private static boolean isEmojiChar(char c) {
        // The first match ends the scan in containsEmoji; a surrogate unit counts on its own, so
        // any supplementary character is flagged.
        return Character.isSurrogate(c)
                || (c >= 0x2100 && c <= 0x27BF)
                || (c >= 0x2900 && c <= 0x297F)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D || c == 0x20E3
                || c == 0x00A9 || c == 0x00AE
                || c == 0x3030 || c == 0x303D || c == 0x3297 || c == 0x3299;
    }
}
