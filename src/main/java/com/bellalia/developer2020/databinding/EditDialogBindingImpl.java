/*
 * Finds the title and content fields and the save button under the given root once, in the
 * constructor, and keeps them for callers to read.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_add_tici (EditTiciActivity): title, content and save.
 */
public class EditDialogBindingImpl extends NoVariableBinding {

    public final EditText etTitle;
    public final EditText etContent;
    public final Button btnSave;

    public EditDialogBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
        // The cast to EditText happens on assignment, so a view of another class under this id
        // throws.
        etTitle = root.findViewById(R.id.et_title);
        etContent = root.findViewById(R.id.et_content);
        btnSave = root.findViewById(R.id.btn_save);
    }
}
