/*
 * Builds a product-variant picker: for each attribute group it appends a header row (title plus a
 * hidden red prompt) and a TagGroupLayout of clickable value tags, with thin divider views between
 * groups. initLayout must run before any addAttrGroup call because rows read the per-group key
 * arrays it stores. Each tag carries its group index, group name and ProductAttrBean as view tags,
 * and is appended to the shared views list that every AttrGroup addresses by startIndex and count.
 * A click selects the tag within its group, then for every group intersects the product ids of the
 * other groups' selections to mark each tag selected, can_selected or no_selected. Once every
 * group has a choice, the surviving ids are cut down to one, which is passed to the
 * OnItemSelectedListener.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cn.jalnenex.ProductAttrBean;
import com.cn.bellatia.R;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropertyLayoutVer3 extends LinearLayout{
    private int padding;
    /**
     * Per-group key arrays indexed by the group index passed to addAttrGroup; they fix the order
     * in which tags are shown.
     */
    private List<String[]> attrValues;
    /**
     * Every bound tag in bind order; an AttrGroup's tags are read as the count entries starting at
     * its startIndex.
     */
    private List<View> views=new ArrayList<>();
    /**
     * Groups in the order they were added; click handling looks groups up by tag_index, so the
     * index passed to addAttrGroup must equal the group's position here.
     */
    private List<AttrGroup> attrGroups=new ArrayList<>();
    //用于初始化用户已选中的
    public List<AttrTextView> selectedItems=new ArrayList<>();
    public List<AttrTextView> attrTextViews=new ArrayList<>();
    private Map<String,String> attrSelectedValue=new HashMap<>();
    /**
     * Names of single-value groups; the all-selected checks treat these groups as chosen even
     * though their selectedView stays null.
     */
    private List<String> selectedAttrNames=new ArrayList<>();
    /**
     * Side length in dp of the white divider drawn between this layout's children.
     */
    private int dividerDp=5;
    public PropertyLayoutVer3(Context context) {
        super(context);
    }

    public PropertyLayoutVer3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public void setItemClick(OnItemSelectedListener itemClick){
        this.itemClickListener=itemClick;
    }
    /**
     * Only the first value is kept; it becomes the title's left padding and the notice's left and
     * right padding, so it must be set before groups are added.
     */
    public void setItemPadding(int rl, int tb) {
        this.padding = rl;
    }

    /**
     * Sets vertical orientation with a white square divider between children and keeps attrValues
     * for the rows added later.
     */
    public void initLayout(long skuId,List<String[]> attrValues){
        setOrientation(VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getCustomDividerDrawable());
        this.attrValues=attrValues;
    }

    OnItemSelectedListener itemClickListener;

    /**
     * Whether the row is auto-selected is decided by map.size()==1. startIndex is views.size() at
     * this moment, so groups must be added in order. A divider follows every row except the one
     * whose index is last in attrValues; with three groups, indexes 0 and 1 get one.
     */
    public void addAttrGroup(final String parent, final Map<String, ProductAttrBean> map, final int index,boolean isSingleSku){
        AttrGroup attr=new AttrGroup();
        attr.name=parent;
        attr.startIndex=views.size();
        attr.count=map.size();
        addAttrRow(parent,map,index,attr,map.size()==1);
        if(index!=attrValues.size()-1){
            addDivider();
        }
        attrGroups.add(attr);


    }

    private void addDivider() {
        View view=new View(getContext());
        view.setBackground(ContextCompat.getDrawable(getContext(), R.color.main_bg));
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,dpToPx(0.7f));
        view.setLayoutParams(params);
        addView(view);
    }
    /**
     * Lays out a title and a red notice side by side, then the group's tags below with 10dp side
     * margins.
     */
    private void addAttrRow(final String parent, final Map<String, ProductAttrBean> map,
                            final int index, final AttrGroup attr, final boolean isSingleSku){
        LinearLayout linearLayout=new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams linearParam=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParam.gravity= Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(linearParam);
        TextView title=new TextView(getContext());
        title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        title.setPadding(padding,0,0,0);
        title.setText(parent);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.subtext_color));
        linearLayout.addView(title);

        final TextView notice=new TextView(getContext());
        notice.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        notice.setPadding(padding,0,padding,0);
        notice.setTextColor(ContextCompat.getColor(getContext(), R.color.main_red));
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

        // A single-value group is preselected, so it gets no prompt text; the notice starts GONE
        // and is only made visible by a later click.
        if(map.size()==1){
            notice.setText("");
        }else {
            notice.setText("请选择" + parent);
        }
        notice.setVisibility(View.GONE);
        attr.noticeView=notice;
        linearLayout.addView(notice);
        addView(linearLayout);

        TagGroupLayout tagGroupLayout=new TagGroupLayout(getContext());

        LayoutParams layoutParams=new LayoutParams(  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dpToPx(getContext(),10),0,DensityUtils.dpToPx(getContext(),10),0);

        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        tagGroupLayout.setLayoutParams(layoutParams);

        // Tags follow the order of attrValues[index]; only when that array is empty do the map's
        // keys supply them, in the map's iteration order.
        ArrayList<String> keyList = new ArrayList<>();
        for (int i = 0; i < attrValues.get(index).length; i++) {
            keyList.add(attrValues.get(index)[i]);
        }
        if (keyList.size() == 0) {
            Set<Map.Entry<String, ProductAttrBean>> entries = map.entrySet();
            Iterator<Map.Entry<String, ProductAttrBean>> itr = entries.iterator();
            while (itr.hasNext()) {
                Map.Entry<String, ProductAttrBean> next = itr.next();
                String key = next.getKey();
                keyList.add(key);
            }
        }

        // Each tag's bean is looked up by its text, so a key missing from map leaves tag_key null,
        // and such tags ignore clicks.
        tagGroupLayout.setTags(keyList, new TagGroupLayout.OnTagBindListener() {
            @Override
            public void onBindTag(final AttrTextView item) {
                String key=item.getText().toString();
                item.setTag(R.id.tag_index,index);
                item.setTag(R.id.tag_attrName,parent);
                item.setTag(R.id.tag_key,map.get(key));
                views.add(item);
                item.setTag(parent);
                item.setGravity(Gravity.CENTER);
                item.setBackground(getBg());
                item.setEllipsize(TextUtils.TruncateAt.END);
                item.setMaxLines(1);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                item.setTextColor(getColorStateList());
                item.setClickable(true);
                TableRow.LayoutParams param=new TableRow.LayoutParams();
                param.height= LayoutParams.MATCH_PARENT;
                param.width=0;
                param.weight=1;
                attrTextViews.add(item);
                // A one-value group is selected up front: its bean is marked selected and the tag
                // and group name are recorded so the all-selected checks count this group.
                if(isSingleSku){
                    ProductAttrBean bean=(ProductAttrBean)item.getTag(R.id.tag_key);
                    bean.setState("selected");
                    item.setSelected(true);
                    selectedItems.add(item);
                    selectedAttrNames.add(parent);
                }

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-clicking the chosen tag, or clicking a tag with no bean, changes
                        // nothing.
                        if(v.isSelected()||v.getTag(R.id.tag_key)==null){
                            return ;
                        }
                        // Clicking a value ruled out by the current choices starts over: every tag
                        // is deselected and re-enabled, every bean becomes can_selected and every
                        // group's selection is cleared. The preselected single-value tags are then
                        // clicked again; they are now unselected, so this handler runs for each of
                        // them and restores them.
                        if(((ProductAttrBean)v.getTag(R.id.tag_key)).getState().equals("no_selected")){
                            for(int i=0;i<attrGroups.size();i++){
                                AttrGroup attr=attrGroups.get(i);
                                for(int j=attr.startIndex;j<attr.startIndex+attr.count;j++){
                                    ProductAttrBean bean=(ProductAttrBean) views.get(j).getTag(R.id.tag_key);
                                    if(bean!=null){
                                        ((AttrTextView)views.get(j)).setNoSelect(false);
                                        views.get(j).setSelected(false);
                                        bean.setState("can_selected");
                                        attr.selectedView=null;
                                    }
                                }
                            }
                            for(AttrTextView attrTextView:selectedItems){
                                 attrTextView.performClick();
                            }
                        }
                        // Select the clicked tag and make it the only selection of its group by
                        // deselecting that group's previous selectedView.
                        v.setEnabled(true);
                        v.setSelected(true);
                        Set<Long> seletedSet=null;
                        int index=(int)v.getTag(R.id.tag_index);

                        if(attrGroups.get(index).selectedView!=null){
                            attrGroups.get(index).selectedView.setSelected(false);
                        }
                        attrGroups.get(index).selectedView=v;

                        // Re-evaluate every group against the selections of all the others. An
                        // unselected group's notice becomes visible. A selected group's notice
                        // becomes INVISIBLE, so it still takes up space in the row.
                        for (int i = 0; i < attrGroups.size(); i++) {

                            AttrGroup attr=attrGroups.get(i);
                            if(attr.selectedView==null){
                                attr.noticeView.setVisibility(View.VISIBLE);
                            }else{
                                attr.noticeView.setVisibility(View.INVISIBLE);
                            }

                            //除当前组外其他组已选中的商品id的交集
                             seletedSet = getSelectedIds(false, i);
                            // A tag stays available when its product ids overlap the other groups'
                            // intersection. Example: colour Red has {1,2} and is selected; size M
                            // {2,3} shares 2 and becomes can_selected, while size L {3} becomes
                            // no_selected and loses any selection it had.
                            for (int j = attr.startIndex; j < attr.startIndex+attr.count; j++) {
                                ProductAttrBean bean=(ProductAttrBean) views.get(j).getTag(R.id.tag_key);
                                if(bean!=null){
                                    if (!seletedSet.isEmpty()) {
                                        if (containsAny(bean.getProductId(), seletedSet)) {
                                            ((AttrTextView)views.get(j)).setNoSelect(false);
                                            if(views.get(j).isSelected()) {
                                                bean.setState("selected");
                                            }else{
                                                bean.setState("can_selected");
                                            }
                                        }else{
                                            if(views.get(j).isSelected()){
                                                attr.selectedView=null;
                                                views.get(j).setSelected(false);

                                            }
                                            ((AttrTextView)views.get(j)).setNoSelect(true);
                                            bean.setState("no_selected");
                                        }
                                    } else {
                                        if (i == index) {
                                            ((AttrTextView)views.get(j)).setNoSelect(false);
                                        }
                                    }
                                }
                            }
                            // Narrows this group's intersection by its own selection. The set is
                            // reassigned on the next pass, so only the last group's result reaches
                            // the final step, where it covers the selections of every group.
                            if(attr.selectedView!=null){
                                //同一组里交集的商品
                                seletedSet.retainAll(((ProductAttrBean)attr.selectedView.getTag(R.id.tag_key)).getProductId());
                            }
                        }

                        // Same rule as isAllSelected(): a group counts as chosen if it has a
                        // selectedView or was preselected as single-valued.
                        boolean isAllSelected=true;
                        for (int i = 0; i < attrGroups.size(); i++) {
                            if(!selectedAttrNames.contains(attrGroups.get(i).name)){
                                if(attrGroups.get(i).selectedView==null){
                                    isAllSelected=false;
                                    break;
                                 }

                            }
                        }
                        //如果每一组都选择了属性值 那么回调选中的商品id
                        if(isAllSelected){
                            // Combines the set with the clicked value's ids (copying them if the
                            // set is empty), then keeps only the first id in HashSet iteration
                            // order. Exactly one id is reported, e.g. {2,5} becomes whichever of
                            // the two is iterated first.
                            ProductAttrBean bean=(ProductAttrBean)v.getTag(R.id.tag_key);
                            if(seletedSet.isEmpty()){
                                seletedSet.addAll(bean.getProductId());
                            }else {
                                seletedSet.retainAll(bean.getProductId());
                            }
                            for(Long key:seletedSet){
                                Set<Long> set=new HashSet<>();
                                set.add(key);
                                seletedSet.retainAll(set);
                                break;
                            }
                            if(!seletedSet.isEmpty()&&seletedSet.size()==1){
                                Object[] keys= seletedSet.toArray();
                                Long key=(Long)keys[0];
                                if(itemClickListener!=null){
                                    itemClickListener.onItemSelected(key);
                                }
                            }
                        }
                    }
                });
             }
        });
        addView(tagGroupLayout);

    }

    /**
     * 用于去除该组的所选pid
     */
    private Set<Long> getSelectedIds(boolean includeAll,int index){
        Set<Long> seletedSet=new HashSet<>();
        for(int i=0;i<attrGroups.size();i++) {
            AttrGroup attr=attrGroups.get(i);
            if (includeAll || index != i) {
                //从第一组开始 取交集
                for (int j = attr.startIndex; j < attr.startIndex+attr.count; j++) {
                    if(j<views.size()) {
                        if (views.get(j).isSelected()) {
                            ProductAttrBean bean = (ProductAttrBean) views.get(j).getTag(R.id.tag_key);
                            if(seletedSet.isEmpty()) {
                                seletedSet.addAll(bean.getProductId());
                            }else{
                                seletedSet.retainAll(bean.getProductId());
                            }
                        }
                    }
                }
            }
        }
        return seletedSet;
    }

    /**
     * Returns true on the first id of list that other also holds; an empty list yields false.
     */
    private boolean containsAny(Set<Long> list,Set<Long> other){
        for(Long key:list){
            if(other.contains(key)){
               return true;
            }
        }
        return  false;
    }

    /**
     * Rounds half up: 5dp at density 2.75 gives (int)(13.75+0.5) = 14px.
     */
    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed,  int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Gives the divider an intrinsic size of dividerDp on each side, which sets the gap drawn
     * between children by SHOW_DIVIDER_MIDDLE.
     */
    private Drawable getCustomDividerDrawable() {
        RectShape rc=new RectShape();
        ShapeDrawable drawable=new ShapeDrawable(rc);
        drawable.setIntrinsicWidth(dpToPx(dividerDp));
        drawable.setIntrinsicHeight(dpToPx(dividerDp));
        drawable.getPaint().setColor(Color.WHITE);
        return drawable;
    }

    private Drawable getDisenableDrawable(){
        RectShape rc=new RectShape();
        ShapeDrawable drawable=new ShapeDrawable(rc);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.main_text_color));
        return drawable;
    }
    private Drawable getEnableDrawable(){
        RectShape rc=new RectShape();
        ShapeDrawable drawable=new ShapeDrawable(rc);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.main_text_light));
        return drawable;
    }
    private Drawable getSelectedDrawable(){
        RectShape rc=new RectShape();
        ShapeDrawable drawable=new ShapeDrawable(rc);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.main_red));
        return drawable;
    }

    /**
     * Picks an outline by the bean's state string; any other state leaves the background
     * unchanged.
     */
    private void setBackground(TextView item) {

        ProductAttrBean bean=(ProductAttrBean)item.getTag(R.id.tag_key);
        String state=bean.getState();
        switch (state){
            case "can_selected":
                item.setBackground(this.getResources().getDrawable(R.drawable.black_line_round_rect));
                 break;
            case "selected":
                item.setBackground(this.getResources().getDrawable(R.drawable.red_line_round_rect));
                 break;
            case "no_selected":
                item.setBackground(this.getResources().getDrawable(R.drawable.dash_round_rect));
                break;
        }
    }

    /**
     * A StateListDrawable uses the first entry that matches, so the custom state_no_select wins
     * over selected, and enabled is the fallback.
     */
    private StateListDrawable getBg(){

        StateListDrawable listDrawable=new StateListDrawable();
        listDrawable.addState(new int[]{R.attr.state_no_select},getResources().getDrawable(R.drawable.no_select_solid_rect));
        listDrawable.addState(new int[]{android.R.attr.state_selected},getResources().getDrawable(R.drawable.selected_solid_rect));
        listDrawable.addState(new int[]{android.R.attr.state_enabled},getResources().getDrawable(R.drawable.no_select_solid_rect));
        return listDrawable;
    }

    /**
     * Rows are matched in order: no_select plus enabled gives the disabled text colour, selected
     * plus enabled gives white, and plain enabled gives subtext_color.
     */
    private ColorStateList getColorStateList(){
        int[][] stateList={{R.attr.state_no_select, android.R.attr.state_enabled}, {android.R.attr.state_selected,android.R.attr.state_enabled},
                {android.R.attr.state_enabled}};
        int[] colorList={ContextCompat.getColor(getContext(),R.color.property_disabled_text),
                ContextCompat.getColor(getContext(),R.color.white),
                ContextCompat.getColor(getContext(),R.color.subtext_color)};
        ColorStateList colorStateList=new ColorStateList(stateList,colorList );
        return colorStateList;
    }
    /**
     * One attribute group: its slice of views, its prompt view and its single current selection.
     * equals compares by name only, and a null name never matches.
     */
    class AttrGroup{
        String name;
        TextView noticeView;
        /**
         * 选中的item 一组属性中只能有一个选中
         */
        View selectedView;
        int startIndex;
        /**
         * 这个属性有多少个值将放在views
         */
        int count;

        @Override
        public boolean equals(@Nullable Object obj) {
            if(obj!=null){
               AttrGroup attr=(AttrGroup) obj;
                if(name!=null&&name.equals(attr.name)){
                    return  true;
                }
            }
            return false;
        }

    }


    /**
     * Receives the single product id left once every group has a choice.
     */
    public interface OnItemSelectedListener {
         void onItemSelected(long productId);
    }

    /**
     * Returns true when there are no groups. Otherwise each group must have a selectedView or be a
     * preselected single-value group.
     */
    public boolean isAllSelected(){

        boolean isAllSelected=true;
        if(attrGroups.size()==0){
            return  isAllSelected;
        }
        for (int i = 0; i < attrGroups.size(); i++) {
            if(!selectedAttrNames.contains(attrGroups.get(i).name)){
                if(attrGroups.get(i).selectedView==null){
                    isAllSelected=false;
                    break;
                }
            }
        }
        return isAllSelected;
    }
}
