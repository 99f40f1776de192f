/*
 * Mutable holder for one account entry: account type, service name, IP address and port, each kept
 * as a string and read or replaced through its paired getter and setter.
 */
package com.daldeto.icom3.v2.model;

public class AccountList {
    private String str_AccountType;
    private String str_ServiceName;
    private String str_IPAddress;
    /**
     * The port stays as text. Nothing here parses or range-checks it, so callers must convert it
     * themselves.
     */
    private String str_PortNo;

    public String getAccountType() {
        return str_AccountType;
    }

    public void setAccountType(String str_AccountType) {
        this.str_AccountType = str_AccountType;
    }

    public String getServiceName() {
        return str_ServiceName;
    }

    public void setServiceName(String str_ServiceName) {
        this.str_ServiceName = str_ServiceName;
    }

    public String getIPAddress() {
        return str_IPAddress;
    }

    public void setIPAddress(String str_IPAddress) {
        this.str_IPAddress = str_IPAddress;
    }

    public String getPortNo() {
        return str_PortNo;
    }

    public void setPortNo(String str_PortNo) {
        this.str_PortNo = str_PortNo;
    }
}
