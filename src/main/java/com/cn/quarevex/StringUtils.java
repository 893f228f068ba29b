/*
 * Builds TextView text made of a plain prefix followed by an underlined link part. The four public
 * builders all return underlined(prefix, link), so they differ only in name.
 */
package com.cn.quarevex;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

/**
 * 注册页的提示文字: a plain prefix followed by an underlined link text (contact service,
 * protocol), shown in a clickable TextView.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static SpannableStringBuilder buildText(String prefix, String link) {
        return underlined(prefix, link);
    }

    public static SpannableStringBuilder formatText(String prefix, String link) {
        return underlined(prefix, link);
    }

    public static SpannableStringBuilder buildServiceText(String prefix, String link) {
        return underlined(prefix, link);
    }

    public static SpannableStringBuilder buildProtocolText(String prefix, String link) {
        return underlined(prefix, link);
    }

    private static SpannableStringBuilder underlined(String prefix, String link) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        int start = builder.length();
        builder.append(link);
        // start is the prefix length, so only the appended link is underlined. Example: prefix
        // "Read " and link "terms" underline characters 5 to 10. With SPAN_EXCLUSIVE_EXCLUSIVE,
        // text inserted at either edge stays outside the underline.
        builder.setSpan(new UnderlineSpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
