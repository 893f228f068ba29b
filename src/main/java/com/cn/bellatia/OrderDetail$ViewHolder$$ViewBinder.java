/*
 * Fills every view field of an OrderDetail.ViewHolder from a source view, and clears the fields
 * again. bind looks up each view with finder.findRequiredView, passing a description of the field,
 * then converts it to the field's declared type with castView. unbind sets the same fields back to
 * null. The contactServer view also gets a click listener that forwards to
 * target.setContactServer. A field added to ViewHolder needs a matching pair of lines in bind and
 * a matching null assignment in unbind; otherwise it stays unset or keeps its view reference.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife生成的工具类
 */

public class OrderDetail$ViewHolder$$ViewBinder<T extends OrderDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * bind runs one lookup-then-cast pair for each ViewHolder field, in a fixed order. Each pair
   * uses the same number for the lookup and for the cast. The quoted description names the field,
   * so a failure points to the view that is missing or of the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each result must be stored on target, or
    // given its listener, before the next findRequiredView call overwrites it.
    View view;
    // findRequiredView is the required variant, so an absent view stops bind with an error that
    // carries the description, rather than leaving copyOrderNumber null. castView then turns the
    // plain View into the TextView that the field declares.
    view = finder.findRequiredView(source, 2131296550, "field 'copyOrderNumber'");
    target.copyOrderNumber = finder.castView(view, 2131296550, "field 'copyOrderNumber'");
    view = finder.findRequiredView(source, 2131297132, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, 2131297132, "field 'orderNumber'");
    view = finder.findRequiredView(source, 2131297133, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, 2131297133, "field 'orderStatus'");
    view = finder.findRequiredView(source, 2131297135, "field 'orderTime'");
    target.orderTime = finder.castView(view, 2131297135, "field 'orderTime'");
    view = finder.findRequiredView(source, 2131296968, "field 'logisticResult'");
    target.logisticResult = finder.castView(view, 2131296968, "field 'logisticResult'");
    view = finder.findRequiredView(source, 2131296967, "field 'logisticNumber'");
    target.logisticNumber = finder.castView(view, 2131296967, "field 'logisticNumber'");
    // logisticLayout is the row that OrderDetail makes tappable for delivered orders with
    // logistics data, so it must be bound before the order loads.
    view = finder.findRequiredView(source, 2131296965, "field 'logisticLayout'");
    target.logisticLayout = finder.castView(view, 2131296965, "field 'logisticLayout'");
    view = finder.findRequiredView(source, 2131297316, "field 'receiver'");
    target.receiver = finder.castView(view, 2131297316, "field 'receiver'");
    view = finder.findRequiredView(source, 2131297319, "field 'receiverMobilenum'");
    target.receiverMobilenum = finder.castView(view, 2131297319, "field 'receiverMobilenum'");
    view = finder.findRequiredView(source, 2131297313, "field 'receiveAddress'");
    target.receiveAddress = finder.castView(view, 2131297313, "field 'receiveAddress'");
    view = finder.findRequiredView(source, 2131297243, "field 'productPayAmount'");
    target.productPayAmount = finder.castView(view, 2131297243, "field 'productPayAmount'");
    view = finder.findRequiredView(source, 2131296721, "field 'freight'");
    target.freight = finder.castView(view, 2131296721, "field 'freight'");
    view = finder.findRequiredView(source, 2131296364, "field 'allAmount'");
    target.allAmount = finder.castView(view, 2131296364, "field 'allAmount'");
    view = finder.findRequiredView(source, 2131297343, "field 'remark'");
    target.remark = finder.castView(view, 2131297343, "field 'remark'");
    view = finder.findRequiredView(source, 2131296963, "field 'logisticCompay'");
    target.logisticCompay = finder.castView(view, 2131296963, "field 'logisticCompay'");
    view = finder.findRequiredView(source, 2131296858, "field 'invoiceInformation'");
    target.invoiceInformation = finder.castView(view, 2131296858, "field 'invoiceInformation'");
    view = finder.findRequiredView(source, 2131296856, "field 'invoiceHeader'");
    target.invoiceHeader = finder.castView(view, 2131296856, "field 'invoiceHeader'");
    view = finder.findRequiredView(source, 2131296853, "field 'invoiceContent'");
    target.invoiceContent = finder.castView(view, 2131296853, "field 'invoiceContent'");
    view = finder.findRequiredView(source, 2131297237, "field 'productList'");
    target.productList = finder.castView(view, 2131297237, "field 'productList'");
    view = finder.findRequiredView(source, 2131296594, "field 'delete'");
    target.delete = finder.castView(view, 2131296594, "field 'delete'");
    view = finder.findRequiredView(source, 2131296458, "field 'buyAgain'");
    target.buyAgain = finder.castView(view, 2131296458, "field 'buyAgain'");
    view = finder.findRequiredView(source, 2131296844, "field 'integralPart'");
    target.integralPart = finder.castView(view, 2131296844, "field 'integralPart'");
    view = finder.findRequiredView(source, 2131296846, "field 'integralPrice'");
    target.integralPrice = finder.castView(view, 2131296846, "field 'integralPrice'");
    view = finder.findRequiredView(source, 2131296563, "field 'couponPart'");
    target.couponPart = finder.castView(view, 2131296563, "field 'couponPart'");
    view = finder.findRequiredView(source, 2131296564, "field 'couponPrice'");
    target.couponPrice = finder.castView(view, 2131296564, "field 'couponPrice'");
    view = finder.findRequiredView(source, 2131296750, "field 'hasInvoiceInfo'");
    target.hasInvoiceInfo = finder.castView(view, 2131296750, "field 'hasInvoiceInfo'");
    view = finder.findRequiredView(source, 2131296966, "field 'logisticNo'");
    target.logisticNo = finder.castView(view, 2131296966, "field 'logisticNo'");
    view = finder.findRequiredView(source, 2131296964, "field 'logisticGo'");
    target.logisticGo = finder.castView(view, 2131296964, "field 'logisticGo'");
    view = finder.findRequiredView(source, 2131296962, "field 'logistic_'");
    target.logistic_ = finder.castView(view, 2131296962, "field 'logistic_'");
    // The description names both the field and the method because this one view backs the
    // contactServer field and also carries the click handler attached a few lines below.
    view = finder.findRequiredView(source, 2131296536, "field 'contactServer' and method 'setContactServer'");
    target.contactServer = finder.castView(view, 2131296536, "field 'contactServer'");
    // The listener goes onto the local view before the next lookup reassigns it.
    // DebouncingOnClickListener collapses clicks that arrive in quick succession, so a double tap
    // reaches setContactServer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passes the clicked view to the holder's handler. That handler calls
        // CustomerServiceLauncher only after OrderDetail has loaded its order data.
        target.setContactServer(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296470, "field 'cardView'");
    target.cardView = finder.castView(view, 2131296470, "field 'cardView'");
    view = finder.findRequiredView(source, 2131296689, "field 'finishOrderTime'");
    target.finishOrderTime = finder.castView(view, 2131296689, "field 'finishOrderTime'");
    view = finder.findRequiredView(source, 2131296690, "field 'finishOrderTimeLayout'");
    target.finishOrderTimeLayout = finder.castView(view, 2131296690, "field 'finishOrderTimeLayout'");
    view = finder.findRequiredView(source, 2131297163, "field 'payOrderTime'");
    target.payOrderTime = finder.castView(view, 2131297163, "field 'payOrderTime'");
    view = finder.findRequiredView(source, 2131297164, "field 'payOrderTimeLayout'");
    target.payOrderTimeLayout = finder.castView(view, 2131297164, "field 'payOrderTimeLayout'");
    // deductions is declared as a plain View, so the looked-up view is stored directly, with no
    // castView step.
    view = finder.findRequiredView(source, 2131296592, "field 'deductions'");
    target.deductions = view;
    view = finder.findRequiredView(source, 2131296726, "field 'fullMinusPart'");
    target.fullMinusPart = finder.castView(view, 2131296726, "field 'fullMinusPart'");
    view = finder.findRequiredView(source, 2131296727, "field 'fullMinusPartPrice'");
    target.fullMinusPartPrice = finder.castView(view, 2131296727, "field 'fullMinusPartPrice'");
    view = finder.findRequiredView(source, 2131296729, "field 'fullPlusPart'");
    target.fullPlusPart = finder.castView(view, 2131296729, "field 'fullPlusPart'");
    view = finder.findRequiredView(source, 2131296730, "field 'fullPlusTitle'");
    target.fullPlusTitle = finder.castView(view, 2131296730, "field 'fullPlusTitle'");
    view = finder.findRequiredView(source, 2131296728, "field 'fullPlusImg'");
    target.fullPlusImg = finder.castView(view, 2131296728, "field 'fullPlusImg'");
    // The invoice and address containers are bound last. OrderDetail later changes their
    // visibility and click handlers depending on the order's payment way and state.
    view = finder.findRequiredView(source, 2131296852, "field 'mInvoiceContainer'");
    target.mInvoiceContainer = finder.castView(view, 2131296852, "field 'mInvoiceContainer'");
    view = finder.findRequiredView(source, 2131296350, "field 'mAddressContainer'");
    target.mAddressContainer = finder.castView(view, 2131296350, "field 'mAddressContainer'");
  }

  /**
   * unbind nulls each field that bind assigned, in the same order, so the holder stops referring
   * to the views after it is released.
   */
  @Override
  public void unbind(T target) {
    target.copyOrderNumber = null;
    target.orderNumber = null;
    target.orderStatus = null;
    target.orderTime = null;
    target.logisticResult = null;
    target.logisticNumber = null;
    target.logisticLayout = null;
    target.receiver = null;
    target.receiverMobilenum = null;
    target.receiveAddress = null;
    target.productPayAmount = null;
    target.freight = null;
    target.allAmount = null;
    target.remark = null;
    target.logisticCompay = null;
    target.invoiceInformation = null;
    target.invoiceHeader = null;
    target.invoiceContent = null;
    target.productList = null;
    target.delete = null;
    target.buyAgain = null;
    target.integralPart = null;
    target.integralPrice = null;
    target.couponPart = null;
    target.couponPrice = null;
    target.hasInvoiceInfo = null;
    target.logisticNo = null;
    target.logisticGo = null;
    target.logistic_ = null;
    target.contactServer = null;
    target.cardView = null;
    target.finishOrderTime = null;
    target.finishOrderTimeLayout = null;
    target.payOrderTime = null;
    target.payOrderTimeLayout = null;
    // deductions is cleared like the cast fields, even though bind stored it without a cast.
    target.deductions = null;
    target.fullMinusPart = null;
    target.fullMinusPartPrice = null;
    target.fullPlusPart = null;
    target.fullPlusTitle = null;
    target.fullPlusImg = null;
    target.mInvoiceContainer = null;
    target.mAddressContainer = null;
  }
}
