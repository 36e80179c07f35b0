/*
 * Static helpers shared by the screens: text checks built on TextUtils, reading and setting
 * TextView text, checks on amounts and dates, and image loading. Every image method goes through
 * load, which sends http(s) addresses to Picasso as URLs and anything else as a File, then adds a
 * placeholder, error image or resize before into. isHttpUrl is also how FileHelper and ImageHelper
 * tell web addresses from local paths.
 */
package com.ixvonor.cmssellers.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers: empty checks, reading and filling text fields, checks on prices and dates, and
 * loading a picture address (web or local file) into an ImageView with Picasso.
 */
public class StringHelper {

    /**
     * A date "yyyy-MM-dd", optionally followed by " HH:mm" or " HH:mm:ss", all zero-padded.
     */
    private static final Pattern DATE_PATTERN =
            Pattern.compile("^\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?$");

    /**
     * Exclusive upper limit for isLessThanTenMillion.
     */
    private static final double TEN_MILLION = 10000000d;

    private StringHelper() {
    }

    /**
     * True for null and for length zero; blanks count as text, so " " is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * The field's text with surrounding blanks removed; "" for an empty field.
     */
    public static String getEditTextString(TextView editText) {
        // Any TextView works, an EditText or a plain label; a view showing "  12 " gives "12".
        CharSequence text = editText.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static String getText(TextView editText) { return getEditTextString(editText); }

    public static String getInputText(TextView editText) { return getEditTextString(editText); }

    /**
     * The view's text as it is, untrimmed; "" when it has none.
     */
    public static String getTextViewString(TextView textView) {
        CharSequence text = textView.getText();
        return text == null ? "" : text.toString();
    }

    /**
     * True when the field holds nothing but blanks.
     */
    public static boolean isEditTextEmpty(TextView editText) {
        return isEmpty(getEditTextString(editText));
    }

    /**
     * Shows the text, or clears the view when the text is null.
     */
    public static void setTextOrEmpty(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    /**
     * Shows the text, or the fallback when the text is empty.
     */
    public static void setTextOrFallback(TextView view, String text, String fallback) {
        view.setText(isNotEmpty(text) ? text : fallback);
    }

    /**
     * True when the text has at least one Chinese (CJK) character.
     */
    public static boolean containsChineseOnly(String text) {
        if (text == null) {
            return false;
        }
        // Stops at the first character in one of the listed blocks. Full-width forms and CJK
        // punctuation count too, so "abc，" is true because of its full-width comma; null or ""
        // gives false.
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for an address starting with http:// or https://.
     */
    public static boolean isHttpUrl(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Parses an amount and cuts it (no rounding) to two decimals, e.g. "12.349" gives 12.34.
     * Throws NumberFormatException for text that is not a number.
     */
    public static double parseDoubleTruncated(String text) {
        // RoundingMode.DOWN cuts toward zero, so "-1.239" gives -1.23. BigDecimal keeps the
        // decimal text exact until the final doubleValue, and a null text throws
        // NullPointerException at trim.
        return new BigDecimal(text.trim()).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * True for an amount below 10,000,000.
     */
    public static boolean isLessThanTenMillion(double value) {
        return value < TEN_MILLION;
    }

    /**
     * True for a real calendar date written "yyyy-MM-dd", optionally with " HH:mm" or
     * " HH:mm:ss".
     */
    public static boolean isValidDate(String text) {
        if (isEmpty(text) || !DATE_PATTERN.matcher(text).matches()) {
            return false;
        }
        // Non-lenient parsing rejects a month 13 or a 30th of February, which lenient parsing
        // would roll into a later month. Only the first ten characters, the date, are parsed; for
        // the time part the pattern checks only the digit layout.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        format.setLenient(false);
        try {
            format.parse(text.substring(0, 10));
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private static RequestCreator load(ImageView view, String path) {
        if (isHttpUrl(path)) {
            return Picasso.with(view.getContext()).load(path);
        }
        return Picasso.with(view.getContext()).load(new File(path));
    }

    /**
     * Loads the picture (web address or local file) into the view; nothing for an empty path.
     */
    public static void displayImage(ImageView view, String path) {
        if (isEmpty(path)) {
            return;
        }
        // For an empty path the view keeps whatever it showed before.
        load(view, path).into(view);
    }

    /**
     * Loads the picture into the view, showing the placeholder while it loads, on error and for
     * an empty path.
     */
    public static void displayImageWithPlaceholder(ImageView view, String path, int placeholderRes) {
        if (isEmpty(path)) {
            view.setImageResource(placeholderRes);
            return;
        }
        load(view, path).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    /**
     * Like displayImageWithPlaceholder, with the picture resized (centre-cropped) to width x
     * height; without a size yet (0) it is loaded unresized.
     */
    public static void displayImageResized(ImageView view, String path, int placeholderRes, int width,
                                           int height) {
        if (isEmpty(path)) {
            view.setImageResource(placeholderRes);
            return;
        }
        RequestCreator creator = load(view, path).placeholder(placeholderRes).error(placeholderRes);
        // resize is applied only when both sizes are positive, and centerCrop only with it; a view
        // not yet laid out reports 0 and gets the picture unresized.
        if (width > 0 && height > 0) {
            creator = creator.resize(width, height).centerCrop();
        }
        creator.into(view);
    }
}
