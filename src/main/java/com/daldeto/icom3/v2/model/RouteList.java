package com.daldeto.icom3.v2.model;

/**
 * One route of the route list: its name and id.
 */
public class RouteList {
    private String str_Name;
    private String str_Id;

    public String getName() {
        return str_Name;
    }

    public void setName(String str_Name) {
        this.str_Name = str_Name;
    }

    public String getId() {
        return str_Id;
    }

    public void setId(String str_Id) {
        this.str_Id = str_Id;
    }
}
