/*
 * Maps layout resource ids and view tags to the data binding classes for this app's eighteen
 * layouts, as the Android data binding library's DataBinderMapper contract asks. A resource id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the expected "layout/<name>_0" string before the matching binding is built.
 * getLayoutId runs the other way, from a tag string back to a resource id, through
 * InnerLayoutIdLookup. All lookup tables are static and filled once in static initializers, and
 * the shown code puts nothing into them afterwards.
 */
package cards.davno;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cards.davno.databinding.ActivityMainBindingImpl;
import cards.davno.databinding.AdapterPostcardListBindingImpl;
import cards.davno.databinding.AdapterSwipeImageBindingImpl;
import cards.davno.databinding.AllAppsListBindingImpl;
import cards.davno.databinding.FragmentGdprAgreementBindingImpl;
import cards.davno.databinding.FragmentGdprResultBindingImpl;
import cards.davno.databinding.FragmentMessageBindingImpl;
import cards.davno.databinding.FragmentOtherAppsBindingImpl;
import cards.davno.databinding.FragmentPostcardListBindingImpl;
import cards.davno.databinding.FragmentShopBindingImpl;
import cards.davno.databinding.FragmentSinglePostcardBindingImpl;
import cards.davno.databinding.LayoutMotionFrameBindingImpl;
import cards.davno.databinding.ViewDialogAppRateBindingImpl;
import cards.davno.databinding.ViewDialogDisableAdsBindingImpl;
import cards.davno.databinding.ViewDialogDownloadBindingImpl;
import cards.davno.databinding.ViewDialogMsgToDevelopersBindingImpl;
import cards.davno.databinding.ViewDialogOverlayingProgressBindingImpl;
import cards.davno.databinding.ViewDialogUserOverlayTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 18 and none is 0. SparseIntArray.get returns 0 for an absent key,
   * and getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ADAPTERPOSTCARDLIST = 2;

  private static final int LAYOUT_ADAPTERSWIPEIMAGE = 3;

  private static final int LAYOUT_ALLAPPSLIST = 4;

  private static final int LAYOUT_FRAGMENTGDPRAGREEMENT = 5;

  private static final int LAYOUT_FRAGMENTGDPRRESULT = 6;

  private static final int LAYOUT_FRAGMENTMESSAGE = 7;

  private static final int LAYOUT_FRAGMENTOTHERAPPS = 8;

  private static final int LAYOUT_FRAGMENTPOSTCARDLIST = 9;

  private static final int LAYOUT_FRAGMENTSHOP = 10;

  private static final int LAYOUT_FRAGMENTSINGLEPOSTCARD = 11;

  private static final int LAYOUT_LAYOUTMOTIONFRAME = 12;

  private static final int LAYOUT_VIEWDIALOGAPPRATE = 13;

  private static final int LAYOUT_VIEWDIALOGDISABLEADS = 14;

  private static final int LAYOUT_VIEWDIALOGDOWNLOAD = 15;

  private static final int LAYOUT_VIEWDIALOGMSGTODEVELOPERS = 16;

  private static final int LAYOUT_VIEWDIALOGOVERLAYINGPROGRESS = 17;

  private static final int LAYOUT_VIEWDIALOGUSEROVERLAYTEXT = 18;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above. The initial capacity of
   * 18 equals the number of puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout gets one entry. A layout missing from this table makes getDataBinder return null
    // for it instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_postcard_list, LAYOUT_ADAPTERPOSTCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_swipe_image, LAYOUT_ADAPTERSWIPEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_apps_list, LAYOUT_ALLAPPSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gdpr_agreement, LAYOUT_FRAGMENTGDPRAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gdpr_result, LAYOUT_FRAGMENTGDPRRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_apps, LAYOUT_FRAGMENTOTHERAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_postcard_list, LAYOUT_FRAGMENTPOSTCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_postcard, LAYOUT_FRAGMENTSINGLEPOSTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_motion_frame, LAYOUT_LAYOUTMOTIONFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_app_rate, LAYOUT_VIEWDIALOGAPPRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_disable_ads, LAYOUT_VIEWDIALOGDISABLEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_download, LAYOUT_VIEWDIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_msg_to_developers, LAYOUT_VIEWDIALOGMSGTODEVELOPERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_overlaying_progress, LAYOUT_VIEWDIALOGOVERLAYINGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dialog_user_overlay_text, LAYOUT_VIEWDIALOGUSEROVERLAYTEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layoutId of R.layout.fragment_shop gives 10 and takes the LAYOUT_FRAGMENTSHOP
    // branch. An id not in the table gives 0 and falls straight through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout the view was inflated from. A view with no tag cannot be matched,
      // so the method throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every branch either returns a new binding or throws, so a known layout id never reaches
      // the null at the end of the method.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Each branch accepts only its own "_0" tag string. A view carrying any other tag, for
          // instance one from a different layout, is rejected with the received tag in the
          // exception message.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPOSTCARDLIST: {
          if ("layout/adapter_postcard_list_0".equals(tag)) {
            return new AdapterPostcardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_postcard_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSWIPEIMAGE: {
          if ("layout/adapter_swipe_image_0".equals(tag)) {
            return new AdapterSwipeImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_swipe_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLAPPSLIST: {
          if ("layout/all_apps_list_0".equals(tag)) {
            return new AllAppsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for all_apps_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGDPRAGREEMENT: {
          if ("layout/fragment_gdpr_agreement_0".equals(tag)) {
            return new FragmentGdprAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gdpr_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGDPRRESULT: {
          if ("layout/fragment_gdpr_result_0".equals(tag)) {
            return new FragmentGdprResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gdpr_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTHERAPPS: {
          if ("layout/fragment_other_apps_0".equals(tag)) {
            return new FragmentOtherAppsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSTCARDLIST: {
          if ("layout/fragment_postcard_list_0".equals(tag)) {
            return new FragmentPostcardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_postcard_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOP: {
          if ("layout/fragment_shop_0".equals(tag)) {
            return new FragmentShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLEPOSTCARD: {
          if ("layout/fragment_single_postcard_0".equals(tag)) {
            return new FragmentSinglePostcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_postcard is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMOTIONFRAME: {
          if ("layout/layout_motion_frame_0".equals(tag)) {
            return new LayoutMotionFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_motion_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGAPPRATE: {
          if ("layout/view_dialog_app_rate_0".equals(tag)) {
            return new ViewDialogAppRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_app_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGDISABLEADS: {
          if ("layout/view_dialog_disable_ads_0".equals(tag)) {
            return new ViewDialogDisableAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_disable_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGDOWNLOAD: {
          if ("layout/view_dialog_download_0".equals(tag)) {
            return new ViewDialogDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGMSGTODEVELOPERS: {
          if ("layout/view_dialog_msg_to_developers_0".equals(tag)) {
            return new ViewDialogMsgToDevelopersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_msg_to_developers is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGOVERLAYINGPROGRESS: {
          if ("layout/view_dialog_overlaying_progress_0".equals(tag)) {
            return new ViewDialogOverlayingProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_overlaying_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIALOGUSEROVERLAYTEXT: {
          if ("layout/view_dialog_user_overlay_text_0".equals(tag)) {
            return new ViewDialogUserOverlayTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dialog_user_overlay_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP. A null result means
    // this mapper has no binding for that id.
    return null;
  }

  /**
   * Takes several root views of one layout and builds no binding from them. After the empty-input
   * guard and the tag check on the first view, it returns null on every path that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] is read; otherwise that read would
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout, a missing tag throws just as in
      // the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same "no layout" value that unknown tags produce below.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_shop_0" gives R.layout.fragment_shop. "layout/fragment_shop_1" is
    // absent, so get returns null, which becomes 0 rather than being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The table holds only id 0, mapped to "_all". Any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns the base adapters mapper from the androidx data binding library as the only
    // dependency of this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table lives in a nested holder class, so it is built by the static initializer when the
   * class is first used. By Java's class-initialization rules that is the first
   * convertBrIdToString call, not the loading of the outer class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Index 0 is the only binding id that this mapper can turn into a name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the reverse of the tag check in getDataBinder. Each key is the exact tag string that the
   * matching switch branch accepts, so the two must be kept in step when a layout is added or
   * renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Keys use the "layout/<name>_0" form and values are full cards.davno.R.layout ids. The
      // entries match those in INTERNAL_LAYOUT_ID_LOOKUP one for one, eighteen in each table.
      sKeys.put("layout/activity_main_0", cards.davno.R.layout.activity_main);
      sKeys.put("layout/adapter_postcard_list_0", cards.davno.R.layout.adapter_postcard_list);
      sKeys.put("layout/adapter_swipe_image_0", cards.davno.R.layout.adapter_swipe_image);
      sKeys.put("layout/all_apps_list_0", cards.davno.R.layout.all_apps_list);
      sKeys.put("layout/fragment_gdpr_agreement_0", cards.davno.R.layout.fragment_gdpr_agreement);
      sKeys.put("layout/fragment_gdpr_result_0", cards.davno.R.layout.fragment_gdpr_result);
      sKeys.put("layout/fragment_message_0", cards.davno.R.layout.fragment_message);
      sKeys.put("layout/fragment_other_apps_0", cards.davno.R.layout.fragment_other_apps);
      sKeys.put("layout/fragment_postcard_list_0", cards.davno.R.layout.fragment_postcard_list);
      sKeys.put("layout/fragment_shop_0", cards.davno.R.layout.fragment_shop);
      sKeys.put("layout/fragment_single_postcard_0", cards.davno.R.layout.fragment_single_postcard);
      sKeys.put("layout/layout_motion_frame_0", cards.davno.R.layout.layout_motion_frame);
      sKeys.put("layout/view_dialog_app_rate_0", cards.davno.R.layout.view_dialog_app_rate);
      sKeys.put("layout/view_dialog_disable_ads_0", cards.davno.R.layout.view_dialog_disable_ads);
      sKeys.put("layout/view_dialog_download_0", cards.davno.R.layout.view_dialog_download);
      sKeys.put("layout/view_dialog_msg_to_developers_0", cards.davno.R.layout.view_dialog_msg_to_developers);
      sKeys.put("layout/view_dialog_overlaying_progress_0", cards.davno.R.layout.view_dialog_overlaying_progress);
      sKeys.put("layout/view_dialog_user_overlay_text_0", cards.davno.R.layout.view_dialog_user_overlay_text);
    }
  }
}
