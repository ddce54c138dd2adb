/*
 * Finds the profile header texts and six menu entries under the given root once, in the
 * constructor; MineBinding only forwards to it.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Views of fragment_mine as MineFragment reads them; the mapper builds MineBinding.
 */
public abstract class MineFragmentBinding extends NoVariableBinding {

    public final TextView tvName;
    public final TextView tvUid;
    public final TextView tvVipTime;
    /**
     * The menu entries are held as TextViews, so each id must name a TextView or a subclass, or
     * the assignment throws ClassCastException.
     */
    public final TextView itemEditProfile;
    public final TextView itemMessage;
    public final TextView itemAbout;
    public final TextView itemCustomer;
    public final TextView itemVip;
    public final TextView itemSettings;

    protected MineFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Lookups return null for ids missing from root, and callers then see those fields as
        // null.
        tvName = root.findViewById(R.id.tv_name);
        tvUid = root.findViewById(R.id.tv_uid);
        tvVipTime = root.findViewById(R.id.tv_vip_time);
        itemEditProfile = root.findViewById(R.id.item_edit_profile);
        itemMessage = root.findViewById(R.id.item_message);
        itemAbout = root.findViewById(R.id.item_about);
        itemCustomer = root.findViewById(R.id.item_customer);
        itemVip = root.findViewById(R.id.item_vip);
        itemSettings = root.findViewById(R.id.item_settings);
    }
}
