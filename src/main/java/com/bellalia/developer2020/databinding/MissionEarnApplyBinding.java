/*
 * Finds five text inputs and the apply text view under the given root once, in the constructor;
 * ActivityMissionEarnApplyBinding only forwards to it.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Views of activity_mission_earn_apply as MissionEarnApplyActivity reads them; the mapper builds
 * ActivityMissionEarnApplyBinding.
 */
public abstract class MissionEarnApplyBinding extends NoVariableBinding {

    /**
     * The inputs run from first to fifth, matching the ids first_input to fifth_input.
     */
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final EditText fourthInput;
    public final EditText fifthInput;
    public final TextView tvApply;

    protected MissionEarnApplyBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup is null when its id is absent under root.
        firstInput = root.findViewById(R.id.first_input);
        secondInput = root.findViewById(R.id.second_input);
        thirdInput = root.findViewById(R.id.third_input);
        fourthInput = root.findViewById(R.id.fourth_input);
        fifthInput = root.findViewById(R.id.fifth_input);
        tvApply = root.findViewById(R.id.tv_apply);
    }
}
