/*
 * Write-only holder: both strings have setters, but this class offers no way to read them back.
 */
package com.daldeto.icom3.v2.model;

/**
 * One customer: name and id.
 */
public class Customer {
    private String str_CustomerName;
    private String str_Id;

    public void setCustomerName(String str_CustomerName) {
        this.str_CustomerName = str_CustomerName;
    }

    public void setId(String str_Id) {
        this.str_Id = str_Id;
    }
}
