/*
 * A read-only contact record with a phone, an email and a URL. Gson fills it from the
 * service_contacts list of the login answer, and any field absent there stays null.
 */
package org.garrivel.android.tvlab.domain.model;

/**
 * A contact of the service provider.
 */
public class ServiceContact {

    private String phone;
    private String email;
    private String url;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }
}
