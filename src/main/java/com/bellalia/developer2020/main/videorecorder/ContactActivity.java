/*
 * Shows the cached contact at once, then asks the server for a fresh one. On success it replaces
 * the cache in ContactManager and redraws; on error it leaves whatever was already shown.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.databinding.ContactBindingImpl;
import com.bellalia.developer2020.entity.ContactBean;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.viewmodel.AccountViewModel;
import com.bellalia.developer2020.manager.ContactManager;

/**
 * Customer service: ContactManager's contact, refreshed from config/contact.
 */
public class ContactActivity extends BaseToolBarActivity<ContactBindingImpl> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("联系客服");
        // Null before any fetch, in which case showContact leaves the views untouched.
        showContact(ContactManager.INSTANCE.getContactInfo());
        AccountViewModel viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        viewModel.getContacts(this, new ResultCallback<ContactBean>() {
            @Override
            public void onSuccess(ContactBean result) {
                ContactManager.INSTANCE.setContactInfo(result);
                showContact(result);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void showContact(ContactBean contact) {
        if (contact == null) {
            return;
        }
        if (contact.getQqList() != null) {
            // Each QQ entry goes on its own line, so two numbers give two lines. A null list keeps
            // the previous text, while the mail is set even when it is null.
            binding.tvQq.setText(TextUtils.join("\n", contact.getQqList()));
        }
        binding.tvMail.setText(contact.getMail());
    }
}
