/*
 * Builds two-part SpannableStringBuilder texts, styling one part with SPAN_EXCLUSIVE_EXCLUSIVE
 * spans.
 */
package com.cn.bellatia;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Two-part texts: a plain part and a marked part.
 */
public final class SpanUtil {

    private SpanUtil() {
    }

    // "点击注册，表示您已阅读并同意" + underlined "隐私政策和条款声明"
    public static SpannableStringBuilder buildLinkText(String text, String link) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start is the length of text, so only the appended link is underlined: for a 14-character
        // text and a 9-character link the span covers 14 to 23.
        int start = builder.length();
        builder.append(link);
        builder.setSpan(new UnderlineSpan(), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // page indicator: "2" bold and larger, then "/5"
    public static SpannableStringBuilder highlightFirst(String first, String rest) {
        SpannableStringBuilder builder = new SpannableStringBuilder(first);
        // The spans cover only first because they are set before rest is appended; for "2" and
        // "/5" they span 0 to 1, drawing the 2 in bold at 1.4 times the size.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.4f), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(rest);
        return builder;
    }
}
