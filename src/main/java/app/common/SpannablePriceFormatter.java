/*
 * Builds styled text for price and label displays. Each span method starts a
 * SpannableStringBuilder with a first part and records where that part ends. It then appends the
 * second part and attaches size, colour, bold or underline spans to each range. Sizes come from
 * dimension resources in pixels (AbsoluteSizeSpan with dip false), and colours come from colour
 * resources via ContextCompat, so the constructor's Context must resolve them. All spans use
 * SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at a range edge does not take on that style;
 * formatPriceString alone returns a plain String.
 */
package app.common;

import com.cn.bellatia.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import app.core.util.TextBuilder;

public class SpannablePriceFormatter {
    private Context context;
    /**
     * Reused by formatPriceString, which calls clear() on it before each build.
     */
    TextBuilder stringBuilder;
    public SpannablePriceFormatter(Context context) {
        this.context = context;
        stringBuilder = new TextBuilder();
    }

    public SpannableStringBuilder formatPriceText(int label, double p){
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(label));
        int priceIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_16), false),
                priceIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Moved to the label's end so the next two spans cover only the appended sign and number.
        priceIndex = builder.length();
        builder.append("\uffe5").append(Double.toString(p));
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                priceIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),priceIndex, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Label gets text_size_14 in the default colour, and the value gets text_size_11 in main_red;
     * "Qty:" with "3" gives ranges 0..4 and 4..5.
     */
    public SpannableStringBuilder formatLabelValue(String label, String value){
        SpannableStringBuilder builder= new SpannableStringBuilder(label);
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(value);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_11), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),valueIndex, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public SpannableStringBuilder formatYuanValue(String value){
        SpannableStringBuilder builder= new SpannableStringBuilder("\uffe5");
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_16), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(value);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),valueIndex, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Three separately styled parts, all text_size_14: a fixed prefix in main_text_color, the
     * count padded by one space on each side in main_red, and a fixed suffix in main_text_color.
     * For cartCount 5 the red range is " 5 ", indices 1 to 4, so the padding spaces are inside it.
     */
    public SpannableStringBuilder formatCartCount(int cartCount){
        SpannableStringBuilder builder= new SpannableStringBuilder("共");
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_text_color)),valueIndex, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(" "+cartCount+" ");
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),valueIndex, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append("星星币");
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_text_color)),valueIndex, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Label in white and value in main_red, both text_size_14.
     */
    public SpannableStringBuilder formatLabelValueAccent(String label, String value){
        SpannableStringBuilder  builder= new SpannableStringBuilder(label);
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(value);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Both parts white; the label uses text_size_11 and the value text_size_20.
     */
    public SpannableStringBuilder formatSmallAccent(String label, String value){
        SpannableStringBuilder  builder= new SpannableStringBuilder(label);
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_11), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(value);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_20), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Both parts main_red; only size differs, with the label at text_size_14 and the value at
     * text_size_11.
     */
    public SpannableStringBuilder formatLabelValuePlain(String label, String value){
        SpannableStringBuilder builder= new SpannableStringBuilder(label);
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(value);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_11), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Both parts white; the label uses text_size_14 and the value text_size_16.
     */
    public SpannableStringBuilder formatLabelValueLarge(String label, String value){
        SpannableStringBuilder  builder= new SpannableStringBuilder(label);
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(value);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_16), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The label gets only a size span and no colour. The value gets text_size_10 and main_red,
     * plus Typeface.BOLD when isBold is true; with false it keeps the same size and colour at
     * normal weight.
     */
    public SpannableStringBuilder formatBoldRight(String label, String value, boolean isBold){
        SpannableStringBuilder  builder= new SpannableStringBuilder(label);
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(value);
        if(isBold) {

            builder.setSpan(new StyleSpan(Typeface.BOLD), valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_10), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),valueIndex,builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public String formatPriceString(int label, double p){
        stringBuilder.clear();
        stringBuilder.append(context.getString(label));
        stringBuilder.append("\uffe5");
        stringBuilder.append(Double.toString(p));
        return stringBuilder.toString();
    }

    /**
     * Colours only the label part, 0 to label.length(), in main_red; highlight keeps default
     * styling. A null highlight becomes the literal text "null" through string concatenation.
     */
    public SpannableStringBuilder formatHighlight(String label, String highlight){
        SpannableStringBuilder builder = new SpannableStringBuilder(label+highlight);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)),0, label.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Only a colour span is added, main_red on the postfix from the prefix's end; with no size
     * spans, both parts keep the view's own text size.
     */
    public SpannableStringBuilder formatAppended(String prefix, String postfix){
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        int valueIndex = builder.length();
        builder.append(postfix);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)), valueIndex, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The added space belongs to the prefix range, so the underline starts exactly at the postfix;
     * "See" with "terms" underlines indices 4..9.
     */
    public SpannableStringBuilder formatUnderlined(String prefix, String postfix){
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix+" ");
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(postfix);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Size only, no colour: the label gets text_size_12 and the value text_size_10.
     */
    public SpannableStringBuilder formatSmall(String label, String value){
        SpannableStringBuilder builder= new SpannableStringBuilder(label);
        int valueIndex = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_12), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueIndex = builder.length();
        builder.append(value);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_10), false),
                valueIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Prefix in main_text_light and postfix in main_red, both at text_size_14.
     */
    public SpannableStringBuilder formatAccentPair(String prefix, String postfix){
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        int indx = 0;
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                indx, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_text_light)), indx, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        indx = builder.length();

        builder.append(postfix);

        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_14), false),
                indx, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red)), indx, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
