/*
 * Connects StagePaymentAct's view fields to its inflated layout and wires the confirm button. bind
 * runs one lookup-and-cast pair per field against the given source, reusing a single local view
 * variable. It also attaches a debounced click listener that forwards to target.sure. unbind
 * reverses the field assignments by nulling every field that bind set, so none of them keeps a
 * view afterwards.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.SelectecableLinearLayout;

/**
 * The type parameter lets bind and unbind write the activity's package-private fields directly, so
 * making those fields private would break this binder.
 */
public class StagePaymentAct$$ViewBinder<T extends StagePaymentAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // source, so any layout this activity uses must contain all of these views.
    view = finder.findRequiredView(source, 2131297443, "field 'selectecableLinearLayout'");
    // castView converts the view to the field's declared type; a view of another type fails here,
    // and the error again carries the quoted description.
    target.selectecableLinearLayout = finder.castView(view, 2131297443, "field 'selectecableLinearLayout'");
    view = finder.findRequiredView(source, 2131297505, "field 'stage1Money'");
    target.stage1Money = finder.castView(view, 2131297505, "field 'stage1Money'");
    view = finder.findRequiredView(source, 2131297503, "field 'stage1CounterFee'");
    target.stage1CounterFee = finder.castView(view, 2131297503, "field 'stage1CounterFee'");
    // The check boxes bind to ImageView fields, so the layout views for these ids must be
    // ImageViews or subclasses of ImageView.
    view = finder.findRequiredView(source, 2131297502, "field 'stage1CheckBox'");
    target.stage1CheckBox = finder.castView(view, 2131297502, "field 'stage1CheckBox'");
    view = finder.findRequiredView(source, 2131297516, "field 'stage3Money'");
    target.stage3Money = finder.castView(view, 2131297516, "field 'stage3Money'");
    view = finder.findRequiredView(source, 2131297515, "field 'stage3CounterFee'");
    target.stage3CounterFee = finder.castView(view, 2131297515, "field 'stage3CounterFee'");
    view = finder.findRequiredView(source, 2131297514, "field 'stage3CheckBox'");
    target.stage3CheckBox = finder.castView(view, 2131297514, "field 'stage3CheckBox'");
    view = finder.findRequiredView(source, 2131297519, "field 'stage6Money'");
    target.stage6Money = finder.castView(view, 2131297519, "field 'stage6Money'");
    view = finder.findRequiredView(source, 2131297518, "field 'stage6CounterFee'");
    target.stage6CounterFee = finder.castView(view, 2131297518, "field 'stage6CounterFee'");
    view = finder.findRequiredView(source, 2131297517, "field 'stage6CheckBox'");
    target.stage6CheckBox = finder.castView(view, 2131297517, "field 'stage6CheckBox'");
    view = finder.findRequiredView(source, 2131297522, "field 'stage9Money'");
    target.stage9Money = finder.castView(view, 2131297522, "field 'stage9Money'");
    view = finder.findRequiredView(source, 2131297521, "field 'stage9CounterFee'");
    target.stage9CounterFee = finder.castView(view, 2131297521, "field 'stage9CounterFee'");
    view = finder.findRequiredView(source, 2131297520, "field 'stage9CheckBox'");
    target.stage9CheckBox = finder.castView(view, 2131297520, "field 'stage9CheckBox'");
    view = finder.findRequiredView(source, 2131297498, "field 'stage12Money'");
    target.stage12Money = finder.castView(view, 2131297498, "field 'stage12Money'");
    view = finder.findRequiredView(source, 2131297497, "field 'stage12CounterFee'");
    target.stage12CounterFee = finder.castView(view, 2131297497, "field 'stage12CounterFee'");
    view = finder.findRequiredView(source, 2131297496, "field 'stage12CheckBox'");
    target.stage12CheckBox = finder.castView(view, 2131297496, "field 'stage12CheckBox'");
    view = finder.findRequiredView(source, 2131297501, "field 'stage18Money'");
    target.stage18Money = finder.castView(view, 2131297501, "field 'stage18Money'");
    view = finder.findRequiredView(source, 2131297500, "field 'stage18CounterFee'");
    target.stage18CounterFee = finder.castView(view, 2131297500, "field 'stage18CounterFee'");
    view = finder.findRequiredView(source, 2131297499, "field 'stage18CheckBox'");
    target.stage18CheckBox = finder.castView(view, 2131297499, "field 'stage18CheckBox'");
    view = finder.findRequiredView(source, 2131297511, "field 'stage24Money'");
    target.stage24Money = finder.castView(view, 2131297511, "field 'stage24Money'");
    view = finder.findRequiredView(source, 2131297510, "field 'stage24CounterFee'");
    target.stage24CounterFee = finder.castView(view, 2131297510, "field 'stage24CounterFee'");
    view = finder.findRequiredView(source, 2131297509, "field 'stage24CheckBox'");
    target.stage24CheckBox = finder.castView(view, 2131297509, "field 'stage24CheckBox'");
    // One lookup serves both the sureBtn field and the click handler, which is why the description
    // names both the field and the method.
    view = finder.findRequiredView(source, 2131297556, "field 'sureBtn' and method 'sure'");
    target.sureBtn = finder.castView(view, 2131297556, "field 'sureBtn'");
    // The listener must be attached before view is reassigned by the next lookup.
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so sure does
    // not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as the argument to sure(View); the listener keeps the
        // activity reachable for as long as the button holds it.
        target.sure(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297797, "field 'mWholePrice'");
    target.mWholePrice = finder.castView(view, 2131297797, "field 'mWholePrice'");
    view = finder.findRequiredView(source, 2131297207, "field 'mPoundage'");
    target.mPoundage = finder.castView(view, 2131297207, "field 'mPoundage'");
    view = finder.findRequiredView(source, 2131297151, "field 'payAmount'");
    target.payAmount = finder.castView(view, 2131297151, "field 'payAmount'");
    // The order of these pairs does not matter, as long as each lookup is followed directly by its
    // own cast.
    view = finder.findRequiredView(source, 2131296554, "field 'countFee'");
    target.countFee = finder.castView(view, 2131296554, "field 'countFee'");
  }

  @Override
  public void unbind(T target) {
    target.selectecableLinearLayout = null;
    target.stage1Money = null;
    target.stage1CounterFee = null;
    target.stage1CheckBox = null;
    target.stage3Money = null;
    target.stage3CounterFee = null;
    target.stage3CheckBox = null;
    target.stage6Money = null;
    target.stage6CounterFee = null;
    target.stage6CheckBox = null;
    target.stage9Money = null;
    target.stage9CounterFee = null;
    target.stage9CheckBox = null;
    target.stage12Money = null;
    target.stage12CounterFee = null;
    target.stage12CheckBox = null;
    target.stage18Money = null;
    target.stage18CounterFee = null;
    target.stage18CheckBox = null;
    target.stage24Money = null;
    target.stage24CounterFee = null;
    target.stage24CheckBox = null;
    target.sureBtn = null;
    target.mWholePrice = null;
    target.mPoundage = null;
    target.payAmount = null;
    target.countFee = null;
  }
}
