/*
 * Binds the dialog's view fields to the views in its layout and wires three click handlers, then
 * clears those fields on unbind. bind looks up each id in source and casts the view to the field's
 * type; for title_img, action_btn and car_container it also attaches a listener that forwards the
 * click to watchBigPics, putIntoCart or toCart on the target. unbind only sets the bound fields
 * back to null.
 */
package com.cn.bellatia.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class ProductAttrDlgNewVer$$ViewBinder<T extends ProductAttrDlgNewVer> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn, so every click listener below attaches to
        // the view found just before it.
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that error; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.gv_prices, "field 'mGvPrices'");
        target.mGvPrices = finder.castView(view, R.id.gv_prices, "field 'mGvPrices'");
        view = finder.findRequiredView(source, R.id.sku_stock, "field 'mSkuStock'");
        target.mSkuStock = finder.castView(view, R.id.sku_stock, "field 'mSkuStock'");
        view = finder.findRequiredView(source, R.id.return_range, "field 'mReturnRange'");
        target.mReturnRange = finder.castView(view, R.id.return_range, "field 'mReturnRange'");
        view = finder.findRequiredView(source, R.id.property_container, "field 'properyContainer'");
        target.properyContainer = finder.castView(view, R.id.property_container, "field 'properyContainer'");
        view = finder.findRequiredView(source, R.id.title_img, "field 'titleImg' and method 'watchBigPics'");
        target.titleImg = finder.castView(view, R.id.title_img, "field 'titleImg'");
        // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
        // double tap opens the picture viewer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.watchBigPics(view);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.factory_number, "field 'factoryNumber'");
        target.factoryNumber = finder.castView(view, R.id.factory_number, "field 'factoryNumber'");
        view = finder.findRequiredView(source, R.id.action_btn, "field 'mActionBtn' and method 'putIntoCart'");
        target.mActionBtn = finder.castView(view, R.id.action_btn, "field 'mActionBtn'");
        // The same debouncing keeps a double tap from running putIntoCart, and so the add-to-cart
        // request, twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.putIntoCart(view);
            }
        });
        view = finder.findRequiredView(source, R.id.num_edit, "field 'numEdit'");
        target.numEdit = finder.castView(view, R.id.num_edit, "field 'numEdit'");
        view = finder.findRequiredView(source, R.id.retail_price, "field 'retailPrice'");
        target.retailPrice = finder.castView(view, R.id.retail_price, "field 'retailPrice'");
        view = finder.findRequiredView(source, R.id.trade_price, "field 'tradePrice'");
        target.tradePrice = finder.castView(view, R.id.trade_price, "field 'tradePrice'");
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
        target.mIvCart = finder.castView(view, R.id.iv_cart, "field 'mIvCart'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // The divider field is declared as a plain View, so it takes the found view without a
        // cast.
        target.divider = view;
        view = finder.findRequiredView(source, R.id.preOrderRule, "field 'preOrderRule'");
        target.preOrderRule = finder.castView(view, R.id.preOrderRule, "field 'preOrderRule'");
        // car_container has no field; it is looked up only so the toCart click can be attached.
        view = finder.findRequiredView(source, R.id.car_container, "method 'toCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toCart(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind clears the bound fields only; the click listeners set in bind stay on their
        // views.
        target.mGvPrices = null;
        target.mSkuStock = null;
        target.mReturnRange = null;
        target.properyContainer = null;
        target.titleImg = null;
        target.title = null;
        target.factoryNumber = null;
        target.mActionBtn = null;
        target.numEdit = null;
        target.retailPrice = null;
        target.tradePrice = null;
        target.mIvCart = null;
        target.scrollView = null;
        target.divider = null;
        target.preOrderRule = null;
    }
}
