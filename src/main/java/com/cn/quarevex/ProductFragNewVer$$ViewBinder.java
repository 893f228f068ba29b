/*
 * Connects the product fragment's view fields to views in its inflated layout, attaches click
 * handlers, and clears those fields again later. bind looks up each required id in source through
 * the Finder, casts the view to the field's declared type and stores it on target. For seven of
 * the ids it also installs a debouncing click listener that passes the clicked view to a fragment
 * method. unbind nulls every field that bind set. The fragment calls ButterKnife.bind from
 * onCreateView and ButterKnife.unbind from onDestroyView, so the fields hold views only between
 * those two callbacks.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;
import com.cn.bellatia.widget.RaPageIndicator;
import com.cn.zalrefen.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type bound to ProductFragNewVer lets the binder write the fragment's package-private fields
 * directly, which is why both classes share a package.
 */
public class ProductFragNewVer$$ViewBinder<T extends ProductFragNewVer> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The fragment also looks up this same id itself in initBanner, storing it in
        // pageIndicator, which is the reference the banner code actually drives.
        View view = (View) finder.findRequiredView(source, R.id.banner_indicator, "field 'bannerIndicator'");
        target.bannerIndicator = (RaPageIndicator) finder.castView(view, R.id.banner_indicator, "field 'bannerIndicator'");
        // The id comes from the app's R class, exactly as the fragment's @Bind names it.
        view = (View) finder.findRequiredView(source, com.cn.bellatia.R.id.title, "field 'title' and method 'setTitle'");
        target.title = (TextView) finder.castView(view, com.cn.bellatia.R.id.title, "field 'title'");
        // The debouncing listener drops clicks that arrive while an earlier one is still being
        // handled, so a quick double tap does not toggle the title's line limit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final so the anonymous listener can reach it. setTitle receives the
                // clicked view and casts it back to TextView itself.
                target.setTitle(view);
            }
        });
        // The subtitle gets the same expand and collapse handler as the title, routed to
        // setSubTitle.
        view = (View) finder.findRequiredView(source, R.id.sub_title, "field 'subTitle' and method 'setSubTitle'");
        target.subTitle = (TextView) finder.castView(view, R.id.sub_title, "field 'subTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setSubTitle(view);
            }
        });
        // firstPrice and priceLayout are rewritten on every price bind. priceLayout keeps its
        // first child and has the retail-price line appended after it.
        view = (View) finder.findRequiredView(source, R.id.first_price, "field 'firstPrice'");
        target.firstPrice = (CustomTextView) finder.castView(view, R.id.first_price, "field 'firstPrice'");
        view = (View) finder.findRequiredView(source, R.id.act_img, "field 'actImg'");
        target.actImg = (SimpleDraweeView) finder.castView(view, R.id.act_img, "field 'actImg'");
        view = (View) finder.findRequiredView(source, R.id.price_layout, "field 'priceLayout'");
        target.priceLayout = (LinearLayout) finder.castView(view, R.id.price_layout, "field 'priceLayout'");
        view = (View) finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
        target.textView5 = (TextView) finder.castView(view, R.id.textView5, "field 'textView5'");
        view = (View) finder.findRequiredView(source, R.id.watermark_area, "field 'watermarkArea'");
        target.watermarkArea = (LinearLayout) finder.castView(view, R.id.watermark_area, "field 'watermarkArea'");
        view = (View) finder.findRequiredView(source, R.id.stock_stage_credit, "field 'stock_stage_credit'");
        target.stock_stage_credit = (LinearLayout) finder.castView(view, R.id.stock_stage_credit, "field 'stock_stage_credit'");
        // A tap on the instalment row opens a new single-button dialog each time through
        // stage_pay_layout.
        view = (View) finder.findRequiredView(source, R.id.stage_pay_layout, "field 'stagePayLayout' and method 'stage_pay_layout'");
        target.stagePayLayout = (RelativeLayout) finder.castView(view, R.id.stage_pay_layout, "field 'stagePayLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.stage_pay_layout(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fill_deduction_act1, "field 'fillDeductionAct1'");
        target.fillDeductionAct1 = (TextView) finder.castView(view, R.id.fill_deduction_act1, "field 'fillDeductionAct1'");
        // The listener stays attached to this view even though bindActivities later replaces its
        // layout params and child views.
        view = (View) finder.findRequiredView(source, R.id.fill_deduction_layout, "field 'fillDeductionLayout' and method 'setFillDeductionLayout'");
        target.fillDeductionLayout = (LinearLayout) finder.castView(view, R.id.fill_deduction_layout, "field 'fillDeductionLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setFillDeductionLayout(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.choose_specifaction, "field 'chooseSpecifaction'");
        target.chooseSpecifaction = (TextView) finder.castView(view, R.id.choose_specifaction, "field 'chooseSpecifaction'");
        // The click for choosing a specification sits on this container, not on the
        // chooseSpecifaction TextView bound just above. The method of that name is reached only
        // through the container.
        View view2 = (View) finder.findRequiredView(source, R.id.select_attr_container, "field 'selectAttrContainer' and method 'chooseSpecifaction'");
        target.selectAttrContainer = (RelativeLayout) finder.castView(view2, R.id.select_attr_container, "field 'selectAttrContainer'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseSpecifaction(view);
            }
        });
        // Tapping this row calls preferentialValume, which shows the package dialog. The fragment
        // hides or shows the row according to the product's group flag.
        view2 = (View) finder.findRequiredView(source, R.id.preferential_valume_rl, "field 'preferentialValumeRl' and method 'preferentialValume'");
        target.preferentialValumeRl = (RelativeLayout) finder.castView(view2, R.id.preferential_valume_rl, "field 'preferentialValumeRl'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.preferentialValume(view);
            }
        });
        view2 = (View) finder.findRequiredView(source, R.id.productParam, "field 'productParam'");
        target.productParam = (TextView) finder.castView(view2, R.id.productParam, "field 'productParam'");
        view2 = (View) finder.findRequiredView(source, R.id.attr1, "field 'attr1'");
        target.attr1 = (TextView) finder.castView(view2, R.id.attr1, "field 'attr1'");
        view2 = (View) finder.findRequiredView(source, R.id.oeNumber, "field 'oeNumber'");
        // oeNumber is the table row, while the OE text itself goes into attr1. The fragment writes
        // attr1 and toggles this row together.
        target.oeNumber = (TableRow) finder.castView(view2, R.id.oeNumber, "field 'oeNumber'");
        view2 = (View) finder.findRequiredView(source, R.id.product_number, "field 'productNumber'");
        target.productNumber = (TextView) finder.castView(view2, R.id.product_number, "field 'productNumber'");
        view2 = (View) finder.findRequiredView(source, R.id.product_number_layout, "field 'productNumberLayout'");
        target.productNumberLayout = (TableRow) finder.castView(view2, R.id.product_number_layout, "field 'productNumberLayout'");
        view2 = (View) finder.findRequiredView(source, R.id.factory_number, "field 'factoryNumber'");
        target.factoryNumber = (TextView) finder.castView(view2, R.id.factory_number, "field 'factoryNumber'");
        view2 = (View) finder.findRequiredView(source, R.id.factory_number_layout, "field 'factoryNumberLayout'");
        target.factoryNumberLayout = (TableRow) finder.castView(view2, R.id.factory_number_layout, "field 'factoryNumberLayout'");
        view2 = (View) finder.findRequiredView(source, R.id.brand, "field 'brand'");
        target.brand = (TextView) finder.castView(view2, R.id.brand, "field 'brand'");
        view2 = (View) finder.findRequiredView(source, R.id.stock, "field 'stock'");
        target.stock = (TextView) finder.castView(view2, R.id.stock, "field 'stock'");
        view2 = (View) finder.findRequiredView(source, R.id.fmsi, "field 'fmsi'");
        target.fmsi = (TextView) finder.castView(view2, R.id.fmsi, "field 'fmsi'");
        view2 = (View) finder.findRequiredView(source, R.id.fmsi_layout, "field 'fmsiLayout'");
        target.fmsiLayout = (TableRow) finder.castView(view2, R.id.fmsi_layout, "field 'fmsiLayout'");
        view2 = (View) finder.findRequiredView(source, R.id.product_container, "field 'productContainer'");
        target.productContainer = (LinearLayout) finder.castView(view2, R.id.product_container, "field 'productContainer'");
        // The id comes from the app's R class, as declared on the field.
        view2 = (View) finder.findRequiredView(source, com.cn.bellatia.R.id.message, "field 'message'");
        target.message = (TextView) finder.castView(view2, com.cn.bellatia.R.id.message, "field 'message'");
        view2 = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view2, R.id.progress_bar, "field 'progressBar'");
        // The CPA label forwards taps to onCPA. refreshViews makes the label visible only for two
        // specific brand names.
        view2 = (View) finder.findRequiredView(source, R.id.cpa_tv, "field 'cpaTv' and method 'onCPA'");
        target.cpaTv = (TextView) finder.castView(view2, R.id.cpa_tv, "field 'cpaTv'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCPA(view);
            }
        });
        view2 = (View) finder.findRequiredView(source, R.id.truth_stock, "field 'mTruthStock'");
        target.mTruthStock = (TextView) finder.castView(view2, R.id.truth_stock, "field 'mTruthStock'");
        view2 = (View) finder.findRequiredView(source, R.id.truth_stock_layout, "field 'mTruthStockLayout'");
        target.mTruthStockLayout = (TableRow) finder.castView(view2, R.id.truth_stock_layout, "field 'mTruthStockLayout'");
        // mReturnRange carries the KOL info text that bindPrices shows when the product is flagged
        // for the B-or-C price mode.
        view2 = (View) finder.findRequiredView(source, R.id.return_range, "field 'mReturnRange'");
        target.mReturnRange = (TextView) finder.castView(view2, R.id.return_range, "field 'mReturnRange'");
    }

    /**
     * Nulling each field releases the destroyed view hierarchy while the fragment object itself
     * may live on. Any use of these fields before the next bind would meet null.
     */
    @Override
    public void unbind(T target) {
        target.bannerIndicator = null;
        target.title = null;
        target.subTitle = null;
        target.firstPrice = null;
        target.actImg = null;
        target.priceLayout = null;
        target.textView5 = null;
        target.watermarkArea = null;
        target.stock_stage_credit = null;
        target.stagePayLayout = null;
        target.fillDeductionAct1 = null;
        target.fillDeductionLayout = null;
        target.chooseSpecifaction = null;
        target.selectAttrContainer = null;
        target.preferentialValumeRl = null;
        target.productParam = null;
        target.attr1 = null;
        target.oeNumber = null;
        target.productNumber = null;
        target.productNumberLayout = null;
        target.factoryNumber = null;
        target.factoryNumberLayout = null;
        target.brand = null;
        target.stock = null;
        target.fmsi = null;
        target.fmsiLayout = null;
        target.productContainer = null;
        target.message = null;
        target.progressBar = null;
        target.cpaTv = null;
        target.mTruthStock = null;
        target.mTruthStockLayout = null;
        target.mReturnRange = null;
    }
}
