/*
 * Resolves layout resources to generated binding classes for the data binding runtime. A layout id
 * is first turned into a local case number 1–8 through layoutIds, and the root view's tag must
 * then equal the expected "layout/<name>_0" string before the binding is built. getLayoutId does
 * the reverse lookup from tag to layout resource, and collectDependencies chains the base-adapters
 * mapper. Unknown layouts yield null or 0, while a known layout with a missing or wrong tag
 * throws.
 */
package com.cn.bellatia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.bellatia.databinding.ActSelectBrandForMemberBindingImpl;
import com.cn.bellatia.databinding.ChooseVehicleTypeFragBindingImpl;
import com.cn.bellatia.databinding.ClasificationRightBindingImpl;
import com.cn.bellatia.databinding.FragCartBindingImpl;
import com.cn.bellatia.databinding.FragClassifycationBindingImpl;
import com.cn.bellatia.databinding.FragClassifycationLeftBindingImpl;
import com.cn.bellatia.databinding.MainFragBindingImpl;
import com.cn.bellatia.databinding.MemRightBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps eight layouts to their binding classes, using the layout id together with the view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to its case number. SparseIntArray.get returns 0 for an absent key,
   * so every real entry is 1 or higher and callers test > 0. The capacity of 7 is only a hint and
   * grows for the eighth entry.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.act_select_brand_for_member, 1);
    layoutIds.put(R.layout.choose_vehicle_type_frag, 2);
    layoutIds.put(R.layout.clasification_right, 3);
    layoutIds.put(R.layout.frag_cart, 4);
    layoutIds.put(R.layout.frag_classifycation, 5);
    layoutIds.put(R.layout.frag_classifycation_left, 6);
    layoutIds.put(R.layout.main_frag, 7);
    layoutIds.put(R.layout.act_member, 8);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.frag_cart maps to 4, so case 4 runs, while a layout not registered here
    // gives 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without its inflation tag cannot be checked, so this fails loudly instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/act_select_brand_for_member_0".equals(tag)) {
            return new ActSelectBrandForMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_select_brand_for_member is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/choose_vehicle_type_frag_0".equals(tag)) {
            return new ChooseVehicleTypeFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_vehicle_type_frag is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/clasification_right_0".equals(tag)) {
            return new ClasificationRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clasification_right is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/frag_cart_0".equals(tag)) {
            return new FragCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_cart is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/frag_classifycation_0".equals(tag)) {
            return new FragClassifycationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_classifycation is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/frag_classifycation_left_0".equals(tag)) {
            return new FragClassifycationLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_classifycation_left is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/main_frag_0".equals(tag)) {
            return new MainFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_frag is invalid. Received: " + tag);
        }
        // Case 8 is keyed on act_member, checks the act_member_0 tag and builds
        // MemRightBindingImpl.
        case  8: {
          if ("layout/act_member_0".equals(tag)) {
            return new MemRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_member is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root layouts arrive as a view array; a null or empty array has no first view to take a
    // tag from.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // No case here builds a binding from several roots, so a known layout still gets null once its
    // first view's tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the runtime's value for an unknown layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdByTag.get(tag);
    // Unboxing a missing entry would throw a NullPointerException, so null maps to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The mapped layouts declare no variables, so no BR id has a name here.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Bindings from the base adapters library are resolved by that library's own mapper, chained
    // in here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the tag map is built by lazy class initialisation on the first getLayoutId
   * lookup.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(7);
    static {
      layoutIdByTag.put("layout/act_select_brand_for_member_0", R.layout.act_select_brand_for_member);
      layoutIdByTag.put("layout/choose_vehicle_type_frag_0", R.layout.choose_vehicle_type_frag);
      layoutIdByTag.put("layout/clasification_right_0", R.layout.clasification_right);
      layoutIdByTag.put("layout/frag_cart_0", R.layout.frag_cart);
      layoutIdByTag.put("layout/frag_classifycation_0", R.layout.frag_classifycation);
      layoutIdByTag.put("layout/frag_classifycation_left_0", R.layout.frag_classifycation_left);
      layoutIdByTag.put("layout/main_frag_0", R.layout.main_frag);
      layoutIdByTag.put("layout/act_member_0", R.layout.act_member);
    }
  }

}
