/*
 * Draws a centred row of page dots. setItems rebuilds one ImageView per page inside a horizontal
 * LinearLayout, and setCurrentItem moves the selected state from the previous dot to the new one.
 * When no bind listener is given, setIndicatorResIds must be called before setItems, or building
 * the dot drawable throws.
 */
package com.cn.bellatia.widget;

import com.cn.bellatia.R;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public class RaPageIndicator extends RelativeLayout  {
    LinearLayout container;
    private int itemCount;
    /**
     * -1 means no dot is selected yet; it is reset on every setItems call.
     */
    private int currentIndex = -1;

    public RaPageIndicator(Context context) {
        super(context);
    }

    public RaPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setItems(int itemCount, int marginResId, OnBindViewListener onBindViewListener) {
        this.removeAllViews();;
        currentIndex = -1;
        // removeAllViews has already left the child count at 0, so the row is built only when
        // itemCount is neither 0 nor 1; a single page gets no indicator.
        if(this.getChildCount()!=itemCount&&itemCount!=1){
            container=new LinearLayout(getContext());
            container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            LayoutParams containerLayoutParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            containerLayoutParam.addRule(CENTER_IN_PARENT);
            container.setLayoutParams(containerLayoutParam);
            this.itemCount=itemCount;
            for (int i=0;i<itemCount;i++){
                ImageView point=new ImageView(getContext());
                // By default each dot is wrap-content, with a left margin from marginResId unless
                // it is -1, and gets a selected/unselected drawable. A supplied listener replaces
                // all of this and must set up the ImageView itself.
                if(onBindViewListener ==null) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if(marginResId!=-1) {
                        param.leftMargin = getResources().getDimensionPixelSize(marginResId);
                    }
                    point.setLayoutParams(param);
                    point.setImageDrawable(getBackgroudnDr());
                    point.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }

                if(onBindViewListener!=null){
                    onBindViewListener.onBindView(point,i);
                }

                container.addView(point);
            }
            this.addView(container);
        }
    }
    private int selectedResId = -1;
    private int unSelectedResId = -1;
    /**
     * Positions outside 0..itemCount-1 are ignored. The previous dot is deselected before the new
     * one is selected, so only one dot is selected at a time.
     */
    public void  setCurrentItem(int  position){
        if(position>=0&&position<itemCount){
            if(currentIndex!=-1){
                container.getChildAt(currentIndex).setSelected(false);

            }
            container.getChildAt(position).setSelected(true);
           currentIndex=position;
        }
    }

    public void setIndicatorResIds(int selectedResId,int unSelectedResId){
        this.selectedResId = selectedResId;
        this.unSelectedResId=unSelectedResId;
    }



    public interface OnBindViewListener{
        void  onBindView(ImageView imageView,int index);
    }

    /**
     * Throws while either resource id is still -1. The drawable shows selectedResId in the
     * selected state and unSelectedResId otherwise.
     */
    private StateListDrawable getBackgroudnDr(){
        if(selectedResId==-1||unSelectedResId==-1){
            throw new IllegalStateException("selectedResId || unSelectedResId is null");
        }
        StateListDrawable listDrawable=new StateListDrawable();
        listDrawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(),selectedResId));
        listDrawable.addState(new int[]{-android.R.attr.state_selected},ContextCompat.getDrawable(getContext(),unSelectedResId));
        listDrawable.addState(new int[]{android.R.attr.enabled},ContextCompat.getDrawable(getContext(),unSelectedResId));
        return listDrawable;
    }
}
