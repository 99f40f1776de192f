/*
 * Checks the AccountList rows getAccountList returns from the backend that AppHarness starts:
 * their count, account types, service name, and the backend's IP and port.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;

import com.daldeto.icom3.v2.model.AccountList;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;

import org.junit.Test;

import java.util.ArrayList;

public class AccountListTest extends AppHarness {

    @Test
    public void accountTypeListBecomesTheRowsLoginLists() {
        // The call returns the list itself, so no waitFor is needed before asserting.
        ArrayList<AccountList> accounts = new AMSDownloadDOLs(app).getAccountList("xyz");

        assertEquals(2, accounts.size());
        // the one account type written with an apostrophe is stored without it
        assertEquals("Yeos", accounts.get(0).getAccountType());
        assertEquals("ICOM3_Yeos", accounts.get(0).getServiceName());
        assertEquals("Dairy", accounts.get(1).getAccountType());
        assertEquals("127.0.0.1", accounts.get(1).getIPAddress());
        assertEquals("" + backend.port(), accounts.get(1).getPortNo());
    }
}
