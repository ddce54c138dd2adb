/*
 * Maps Android layout resource ids to the data-binding classes of this app module, for the
 * androidx data-binding framework. A layout id is first turned into a small local code through a
 * sparse table. A switch on that code then checks the root view's tag string and constructs the
 * matching binding. A null tag, or a tag of the wrong form for the layout, ends in an exception,
 * while an unknown layout gives null. Two nested holder classes keep the reverse table from tag
 * strings to layout ids and the table from binding-variable ids to names. All tables are static,
 * filled once during class initialization and only read afterwards.
 */
package com.bellalia.developer2020;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.bellalia.developer2020.databinding.ActivityDistributionEntranBinding;
import com.bellalia.developer2020.databinding.ActivityDownloadBinding;
import com.bellalia.developer2020.databinding.ActivityEarnMoneyBinding;
import com.bellalia.developer2020.databinding.ActivityFansCodeBinding;
import com.bellalia.developer2020.databinding.ActivityLoadingBinding;
import com.bellalia.developer2020.databinding.ActivityLoginBinding;
import com.bellalia.developer2020.databinding.ActivityMainBinding;
import com.bellalia.developer2020.databinding.ActivityMissionEarnApplyBinding;
import com.bellalia.developer2020.databinding.ActivityMissionEarnBinding;
import com.bellalia.developer2020.databinding.ActivityOpenVipBinding;
import com.bellalia.developer2020.databinding.ActivityPageDemoBinding;
import com.bellalia.developer2020.databinding.ActivityShowPicBinding;
import com.bellalia.developer2020.databinding.ActivityTextBinding;
import com.bellalia.developer2020.databinding.ActivityTixianBinding;
import com.bellalia.developer2020.databinding.ActivityTixianResultBinding;
import com.bellalia.developer2020.databinding.ActivityVideoPlayerBinding;
import com.bellalia.developer2020.databinding.ActivityVideoSaveBinding;
import com.bellalia.developer2020.databinding.ActivityVideoStrategyBinding;
import com.bellalia.developer2020.databinding.BottomNavigationBindingImpl;
import com.bellalia.developer2020.databinding.ContactBindingImpl;
import com.bellalia.developer2020.databinding.DistributionBindingImpl;
import com.bellalia.developer2020.databinding.EditDialogBindingImpl;
import com.bellalia.developer2020.databinding.EmptyViewBinding;
import com.bellalia.developer2020.databinding.FloatWindowBindingImpl;
import com.bellalia.developer2020.databinding.MainFragmentBinding;
import com.bellalia.developer2020.databinding.MessageItemBindingImpl;
import com.bellalia.developer2020.databinding.MineBinding;
import com.bellalia.developer2020.databinding.PayButtonBinding;
import com.bellalia.developer2020.databinding.SettingSeekBarBinding;
import com.bellalia.developer2020.databinding.SettingsBinding;
import com.bellalia.developer2020.databinding.TitleToVideoBindingImpl;
import com.bellalia.developer2020.databinding.ToolbarContainerBinding;
import com.bellalia.developer2020.databinding.TopBarBindingImpl;
import com.bellalia.developer2020.databinding.VipStatusBinding;
import com.bellalia.developer2020.databinding.WebViewBinding;
import com.bellalia.developer2020.databinding.WordSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * It keeps no per-instance state, so every instance answers from the same static tables.
 */
public class AppDataBinderMapper extends DataBinderMapper {

    /**
     * Local layout codes run from 1 to 36 without gaps. Zero is left unused because
     * SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as a layout that
     * does not belong to this module. A new layout needs a fresh positive code, an entry in the
     * lookup table, a case in the switch and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYABOUTTCDS = 1;

    private static final int LAYOUT_ACTIVITYADDTICI = 2;

    private static final int LAYOUT_ACTIVITYCONTACT = 3;

    private static final int LAYOUT_ACTIVITYDISTRIBUTIONDETAIL = 4;

    private static final int LAYOUT_ACTIVITYDISTRIBUTIONENTRAN = 5;

    private static final int LAYOUT_ACTIVITYDOWNLOAD = 6;

    private static final int LAYOUT_ACTIVITYEARNMONEY = 7;

    private static final int LAYOUT_ACTIVITYFANSCODE = 8;

    private static final int LAYOUT_ACTIVITYLOADING = 9;

    private static final int LAYOUT_ACTIVITYLOGIN = 10;

    private static final int LAYOUT_ACTIVITYMAIN = 11;

    private static final int LAYOUT_ACTIVITYMISSIONEARN = 12;

    private static final int LAYOUT_ACTIVITYMISSIONEARNAPPLY = 13;

    private static final int LAYOUT_ACTIVITYOPENVIP = 14;

    private static final int LAYOUT_ACTIVITYPAGEDEMO = 15;

    private static final int LAYOUT_ACTIVITYSHOWPIC = 16;

    private static final int LAYOUT_ACTIVITYTEXT = 17;

    private static final int LAYOUT_ACTIVITYTIXIAN = 18;

    private static final int LAYOUT_ACTIVITYTIXIANRESULT = 19;

    private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 20;

    private static final int LAYOUT_ACTIVITYVIDEOSAVE = 21;

    private static final int LAYOUT_ACTIVITYVIDEOSTRATEGY = 22;

    private static final int LAYOUT_ACTIVITYVIPRESULT = 23;

    private static final int LAYOUT_ACTIVITYVMTV = 24;

    private static final int LAYOUT_ACTIVITYWEBVIEW = 25;

    private static final int LAYOUT_ACTIVITYWECHATPAY = 26;

    private static final int LAYOUT_FRAGMENTHOME = 27;

    private static final int LAYOUT_FRAGMENTMINE = 28;

    private static final int LAYOUT_FRAGMENTVIDEORECORDERLIST = 29;

    private static final int LAYOUT_INCLUDEEMPTY = 30;

    private static final int LAYOUT_INCLUDEHOMEBOTTOM = 31;

    private static final int LAYOUT_ITEMFLOATTICI = 32;

    private static final int LAYOUT_ITEMTICI = 33;

    private static final int LAYOUT_LAYOUTTOPTOOLBAR = 34;

    private static final int LAYOUT_SERVICEBOTTOMVIEW = 35;

    private static final int LAYOUT_SERVICEFLOATWINDOW = 36;

    /**
     * Translates R.layout ids, whose values come from the resource build, into the compact 1-to-36
     * codes above so the switch can branch on small fixed values; the 36 passed here is only the
     * initial capacity.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

    static {
        // Filled once when the class is initialized. Each layout must map to a distinct code: a
        // second put for the same layout id would replace the first, and a shared code would send
        // two layouts into one case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_tcds, LAYOUT_ACTIVITYABOUTTCDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_tici, LAYOUT_ACTIVITYADDTICI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_distribution_detail, LAYOUT_ACTIVITYDISTRIBUTIONDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_distribution_entran, LAYOUT_ACTIVITYDISTRIBUTIONENTRAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_earn_money, LAYOUT_ACTIVITYEARNMONEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fans_code, LAYOUT_ACTIVITYFANSCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mission_earn, LAYOUT_ACTIVITYMISSIONEARN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mission_earn_apply, LAYOUT_ACTIVITYMISSIONEARNAPPLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_vip, LAYOUT_ACTIVITYOPENVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_page_demo, LAYOUT_ACTIVITYPAGEDEMO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_pic, LAYOUT_ACTIVITYSHOWPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_text, LAYOUT_ACTIVITYTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tixian, LAYOUT_ACTIVITYTIXIAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tixian_result, LAYOUT_ACTIVITYTIXIANRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_save, LAYOUT_ACTIVITYVIDEOSAVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_strategy, LAYOUT_ACTIVITYVIDEOSTRATEGY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_result, LAYOUT_ACTIVITYVIPRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vmtv, LAYOUT_ACTIVITYVMTV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_pay, LAYOUT_ACTIVITYWECHATPAY);
        // Fragment, include, item and service layouts share this table with activity layouts, and
        // nothing in the codes separates these kinds.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_recorder_list, LAYOUT_FRAGMENTVIDEORECORDERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_empty, LAYOUT_INCLUDEEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_bottom, LAYOUT_INCLUDEHOMEBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_float_tici, LAYOUT_ITEMFLOATTICI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tici, LAYOUT_ITEMTICI);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_toolbar, LAYOUT_LAYOUTTOPTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_bottom_view, LAYOUT_SERVICEBOTTOMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_float_window, LAYOUT_SERVICEFLOATWINDOW);
    }

    /**
     * Returns a one-element list holding the mapper of the androidx base-adapters module,
     * declaring it as this mapper's only dependency; a new list and a new mapper are built on
     * every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Binds a single inflated root view. For example, layoutId = R.layout.activity_login maps to
     * code 10. If the view's tag equals "layout/activity_login_0", an ActivityLoginBinding is
     * built. Another string such as "layout/activity_main_0" raises an IllegalArgumentException
     * naming activity_login and the received tag. A layout id missing from the table yields code 0
     * and a null result, and the tag is never read.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only layouts listed in this module get past this test; all others go to the null return
        // at the end, which tells the caller this mapper has no binding for the id.
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong here, so views of unlisted
            // layouts are never inspected.
            final Object tag = view.getTag();
            // The null check sits before the switch, so every layout case fails the same way when
            // the root view has no tag at all, instead of each case reporting an invalid tag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag: the layout's own name prefixed with "layout/" and
            // suffixed with "_0", compared with equals, so a tag of any other type or value is
            // rejected. The same strings are the keys in InnerLayoutIdLookup and must be kept in
            // step with them.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYABOUTTCDS: {
                    if("layout/activity_about_tcds_0".equals(tag)) {
                        // The binding class paired with a layout is not always named after it:
                        // activity_about_tcds yields SettingsBinding here. The switch, not the
                        // layout name, decides which class a caller gets back.
                        return new SettingsBinding(bindingComponent, view);
                    }
                    // The message names the expected layout and the tag actually found, for
                    // example "The tag for activity_about_tcds is invalid. Received:
                    // layout/item_tici_0".
                    throw new IllegalArgumentException("The tag for activity_about_tcds is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDTICI: {
                    if("layout/activity_add_tici_0".equals(tag)) {
                        return new EditDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_tici is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONTACT: {
                    if("layout/activity_contact_0".equals(tag)) {
                        return new ContactBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDISTRIBUTIONDETAIL: {
                    if("layout/activity_distribution_detail_0".equals(tag)) {
                        return new DistributionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_distribution_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDISTRIBUTIONENTRAN: {
                    if("layout/activity_distribution_entran_0".equals(tag)) {
                        return new ActivityDistributionEntranBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_distribution_entran is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDOWNLOAD: {
                    if("layout/activity_download_0".equals(tag)) {
                        return new ActivityDownloadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYEARNMONEY: {
                    if("layout/activity_earn_money_0".equals(tag)) {
                        return new ActivityEarnMoneyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_earn_money is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFANSCODE: {
                    if("layout/activity_fans_code_0".equals(tag)) {
                        return new ActivityFansCodeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fans_code is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOADING: {
                    if("layout/activity_loading_0".equals(tag)) {
                        return new ActivityLoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMISSIONEARN: {
                    if("layout/activity_mission_earn_0".equals(tag)) {
                        return new ActivityMissionEarnBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mission_earn is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMISSIONEARNAPPLY: {
                    if("layout/activity_mission_earn_apply_0".equals(tag)) {
                        return new ActivityMissionEarnApplyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mission_earn_apply is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOPENVIP: {
                    if("layout/activity_open_vip_0".equals(tag)) {
                        return new ActivityOpenVipBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_open_vip is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPAGEDEMO: {
                    if("layout/activity_page_demo_0".equals(tag)) {
                        return new ActivityPageDemoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_page_demo is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSHOWPIC: {
                    if("layout/activity_show_pic_0".equals(tag)) {
                        return new ActivityShowPicBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_show_pic is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTEXT: {
                    if("layout/activity_text_0".equals(tag)) {
                        return new ActivityTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_text is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTIXIAN: {
                    if("layout/activity_tixian_0".equals(tag)) {
                        return new ActivityTixianBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tixian is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTIXIANRESULT: {
                    if("layout/activity_tixian_result_0".equals(tag)) {
                        return new ActivityTixianResultBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tixian_result is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIDEOPLAYER: {
                    if("layout/activity_video_player_0".equals(tag)) {
                        return new ActivityVideoPlayerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIDEOSAVE: {
                    if("layout/activity_video_save_0".equals(tag)) {
                        return new ActivityVideoSaveBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_save is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIDEOSTRATEGY: {
                    if("layout/activity_video_strategy_0".equals(tag)) {
                        return new ActivityVideoStrategyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_strategy is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIPRESULT: {
                    if("layout/activity_vip_result_0".equals(tag)) {
                        return new VipStatusBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vip_result is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVMTV: {
                    if("layout/activity_vmtv_0".equals(tag)) {
                        return new SettingSeekBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vmtv is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEBVIEW: {
                    if("layout/activity_webview_0".equals(tag)) {
                        return new WebViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWECHATPAY: {
                    if("layout/activity_wechat_pay_0".equals(tag)) {
                        return new PayButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wechat_pay is invalid. Received: " + tag);
                }
                // fragment_home returns MainFragmentBinding, so code that casts the result must
                // cast to this class, not to one named after the layout.
                case  LAYOUT_FRAGMENTHOME: {
                    if("layout/fragment_home_0".equals(tag)) {
                        return new MainFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINE: {
                    if("layout/fragment_mine_0".equals(tag)) {
                        return new MineBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIDEORECORDERLIST: {
                    if("layout/fragment_video_recorder_list_0".equals(tag)) {
                        return new ToolbarContainerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_recorder_list is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDEEMPTY: {
                    if("layout/include_empty_0".equals(tag)) {
                        return new EmptyViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_empty is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDEHOMEBOTTOM: {
                    if("layout/include_home_bottom_0".equals(tag)) {
                        return new BottomNavigationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_home_bottom is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFLOATTICI: {
                    if("layout/item_float_tici_0".equals(tag)) {
                        return new TitleToVideoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_float_tici is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTICI: {
                    if("layout/item_tici_0".equals(tag)) {
                        return new MessageItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tici is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTTOPTOOLBAR: {
                    if("layout/layout_top_toolbar_0".equals(tag)) {
                        return new TopBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_top_toolbar is invalid. Received: " + tag);
                }
                case  LAYOUT_SERVICEBOTTOMVIEW: {
                    if("layout/service_bottom_view_0".equals(tag)) {
                        return new WordSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_bottom_view is invalid. Received: " + tag);
                }
                // Last of the 36 cases. The switch has no default, so a code in the table without
                // a case here would pass the tag-null check and then reach the null return.
                case  LAYOUT_SERVICEFLOATWINDOW: {
                    if("layout/service_float_window_0".equals(tag)) {
                        return new FloatWindowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for service_float_window is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids outside INTERNAL_LAYOUT_ID_LOOKUP, because every listed code
        // either returns or throws inside its case.
        return null;
    }

    /**
     * Binds a layout whose root is given as several views, reading the tag only from the first
     * view. For any layout listed here it still returns null after the tag check, because the
     * switch below holds no cases. A listed layout whose first view has no tag throws instead.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup as in the single-view overload, so the same 1-to-36 codes apply
        // and unknown layouts again give 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; this method never reads the other views.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root-view tag string to its R.layout id. It returns 0 for a null tag
     * or for any string not in InnerLayoutIdLookup: "layout/activity_login_0" gives
     * R.layout.activity_login, while "layout/activity_login" gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is answered with 0 directly, the same result an unknown tag gets.
        if (tag == null) {
            return 0;
        }
        // Touching sKeys here is the first use of InnerLayoutIdLookup, so its table is built on
        // the first call to this method rather than when the outer class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only after the null check, which keeps an unknown tag from
        // causing a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding-variable id into its name. Ids 0 and 1 give "_all" and "topBean", and any
     * other id gives null because SparseArray.get returns null for missing keys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Holder class for the variable-name table; like the layout holder, it is initialized lazily
     * on first use, and 3 is only the starting capacity for its two entries.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // These two puts are the only entries, so only ids 0 and 1 have names.
            sKeys.put(0, "_all");
            sKeys.put(1, "topBean");
        }
    }

    /**
     * Holder for the tag-to-layout table used by getLayoutId. Its keys must match, string for
     * string, the tags tested in the getDataBinder switch, and each value is the same R.layout id
     * keyed in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The initial capacity of 36 matches the number of layouts listed, one entry per tag.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

        static {
            // Keys follow the "layout/<name>_0" form. A layout added to the switch but not here
            // could still be bound from a view, yet getLayoutId would return 0 for its tag.
            sKeys.put("layout/activity_about_tcds_0", R.layout.activity_about_tcds);
            sKeys.put("layout/activity_add_tici_0", R.layout.activity_add_tici);
            sKeys.put("layout/activity_contact_0", R.layout.activity_contact);
            sKeys.put("layout/activity_distribution_detail_0", R.layout.activity_distribution_detail);
            sKeys.put("layout/activity_distribution_entran_0", R.layout.activity_distribution_entran);
            sKeys.put("layout/activity_download_0", R.layout.activity_download);
            sKeys.put("layout/activity_earn_money_0", R.layout.activity_earn_money);
            sKeys.put("layout/activity_fans_code_0", R.layout.activity_fans_code);
            sKeys.put("layout/activity_loading_0", R.layout.activity_loading);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_mission_earn_0", R.layout.activity_mission_earn);
            sKeys.put("layout/activity_mission_earn_apply_0", R.layout.activity_mission_earn_apply);
            sKeys.put("layout/activity_open_vip_0", R.layout.activity_open_vip);
            sKeys.put("layout/activity_page_demo_0", R.layout.activity_page_demo);
            sKeys.put("layout/activity_show_pic_0", R.layout.activity_show_pic);
            sKeys.put("layout/activity_text_0", R.layout.activity_text);
            sKeys.put("layout/activity_tixian_0", R.layout.activity_tixian);
            sKeys.put("layout/activity_tixian_result_0", R.layout.activity_tixian_result);
            sKeys.put("layout/activity_video_player_0", R.layout.activity_video_player);
            sKeys.put("layout/activity_video_save_0", R.layout.activity_video_save);
            sKeys.put("layout/activity_video_strategy_0", R.layout.activity_video_strategy);
            sKeys.put("layout/activity_vip_result_0", R.layout.activity_vip_result);
            sKeys.put("layout/activity_vmtv_0", R.layout.activity_vmtv);
            sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
            sKeys.put("layout/activity_wechat_pay_0", R.layout.activity_wechat_pay);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
            sKeys.put("layout/fragment_video_recorder_list_0", R.layout.fragment_video_recorder_list);
            sKeys.put("layout/include_empty_0", R.layout.include_empty);
            sKeys.put("layout/include_home_bottom_0", R.layout.include_home_bottom);
            sKeys.put("layout/item_float_tici_0", R.layout.item_float_tici);
            sKeys.put("layout/item_tici_0", R.layout.item_tici);
            sKeys.put("layout/layout_top_toolbar_0", R.layout.layout_top_toolbar);
            sKeys.put("layout/service_bottom_view_0", R.layout.service_bottom_view);
            // The final entry completes a set of 36 tags, the same count as the local layout
            // codes; if the two tables differed, getLayoutId and getDataBinder would disagree
            // about a layout.
            sKeys.put("layout/service_float_window_0", R.layout.service_float_window);
        }
    }
}
