package com.bellalia.developer2020.manager;

import com.bellalia.developer2020.entity.ContactBean;

/**
 * The service contact last fetched from config/contact, held in memory; null until then.
 */
public enum ContactManager {
    INSTANCE;

    private ContactBean contactInfo;

    public ContactBean getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactBean contactInfo) {
        this.contactInfo = contactInfo;
    }
}
