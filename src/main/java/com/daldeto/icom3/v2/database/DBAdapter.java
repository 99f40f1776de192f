/*
 * Keeps the app's local SQLite store in icom3.db, with six tables: pending order updates, orders,
 * server accounts, and route, cargo and truck lookup lists, all created together the first time
 * the file is opened. A caller constructs the adapter and calls open(), which stores the writable
 * handle in database, then uses the insert, query, update and delete methods, and finally calls
 * close(). Every data method and close() go through that handle, so open() must come first.
 * Methods that return a Cursor hand it to the caller to read and close, while the boolean, int and
 * String helpers close their own cursors. Every column is stored as text.
 */
package com.daldeto.icom3.v2.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "icom3.db";


    // temp orders

    public static final String TABLE_TEMP_ORDERS = "TempOrders";

    // temp orders columns

    public static final String TEMP_JO = "jo";
    public static final String TEMP_STAT = "status";
    public static final String TEMP_IDLE = "idle";
    public static final String TEMP_UNLOAD = "unload";
    public static final String TEMP_UNDEL = "undel";
    public static final String TEMP_REASON = "reason";

    // Orders

    public static final String TABLE_ORDERS = "Orders";

    // orders table columns

    public static final String KEY_ORG_JO_NO = "jo";
    public static final String KEY_ORG_DO_NO = "dono";
    public static final String KEY_ORG_PALLETDOCKET_NO = "paldock";
    public static final String KEY_ORG_ROUTE_NAME = "route";
    public static final String KEY_ORG_CARGO_NAME = "cargo";
    public static final String KEY_ORG_NOOF_PALLETS = "noofpal";
    public static final String KEY_ORG_STATUS = "orderstatus";
    public static final String KEY_ORG_REMARKS = "remarks";
    public static final String KEY_ORG_EDOSTATUS = "edostatus";

    // accounts list
    public static final String TABLE_ACCOUNTS = "IcomAccounts";
    public static final String KEY_ACCOUNT_NAME = "account";
    public static final String KEY_IP_ADDRESS = "ipaddress";
    public static final String KEY_PORT = "port";
    public static final String KEY_SERVICE_NAME = "servicename";

    // routes list
    public static final String TABLE_ROUTES = "RouteList";
    public static final String KEY_ROUTE_NAME = "routename";
    public static final String KEY_ROUTE_ID = "routeid";

    public static final String TABLE_CARGO = "CargoList";
    public static final String KEY_CARGO_NAME = "cargoname";
    public static final String KEY_CARGO_ID = "cargoid";

    public static final String TABLE_TRUCKS = "TruckList";
    public static final String KEY_TRUCK_NO = "truckno";
    public static final String KEY_TRUCK_ID = "truckid";

    //TABLES
    public final static String CREATE_TEMP_ORDERS_TABLE = "create table if not exists " + TABLE_TEMP_ORDERS + "(" + TEMP_JO + " text primary key," + TEMP_STAT + " text not null, " + TEMP_IDLE + " text not null," + TEMP_UNLOAD + " text not null," + TEMP_UNDEL + " text not null," + TEMP_REASON + " text not null)";
    /**
     * jo is the primary key here and in TempOrders, so a second insert with the same jo is
     * rejected instead of adding a row.
     */
    public final static String CREATE_ORDERS_TABLE = "create table if not exists " + TABLE_ORDERS + "(" + KEY_ORG_JO_NO + " text primary key, " + KEY_ORG_DO_NO + " text not null," + KEY_ORG_PALLETDOCKET_NO + " text not null," + KEY_ORG_ROUTE_NAME + " text not null," + KEY_ORG_CARGO_NAME + " text not null," + KEY_ORG_NOOF_PALLETS + " text not null," + KEY_ORG_STATUS + " text not null," + KEY_ORG_REMARKS + " text not null," + KEY_ORG_EDOSTATUS + " text not null)";
    /**
     * Accounts, routes, cargo and trucks have no primary key or unique column, so inserting the
     * same values twice stores two rows; the matching delete method empties a whole table.
     */
    public final static String CREATE_ACCOUNTS_TABLE = "create table if not exists " + TABLE_ACCOUNTS + "(" + KEY_ACCOUNT_NAME + " text not null," + KEY_SERVICE_NAME + " text not null," + KEY_IP_ADDRESS + " text not null," + KEY_PORT + " text not null)";
    public final static String CREATE_ROUTE_TABLE = "create table if not exists " + TABLE_ROUTES + "(" + KEY_ROUTE_NAME + " text not null," + KEY_ROUTE_ID + " text not null)";
    public final static String CREATE_CARGO_TABLE = "create table if not exists " + TABLE_CARGO + "(" + KEY_CARGO_NAME + " text not null," + KEY_CARGO_ID + " text not null)";
    public final static String CREATE_TRUCK_TABLE = "create table if not exists " + TABLE_TRUCKS + "(" + KEY_TRUCK_NO + " text not null," + KEY_TRUCK_ID + " text not null)";


    Context ctx;
    /**
     * Set by open() and null until then; every data method and close() dereference it.
     */
    SQLiteDatabase database;

    public DBAdapter(Context ctx) {
        // Version is fixed at 1, so onCreate runs only when icom3.db does not exist yet, and
        // onUpgrade is called only if this number rises above the stored version.
        super(ctx, DATABASE_NAME, null, 1);
        this.ctx = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // create table
        db.execSQL(CREATE_TEMP_ORDERS_TABLE);
        // Each statement uses "if not exists", so a table that is already present is left
        // untouched.
        db.execSQL(CREATE_ORDERS_TABLE);
        db.execSQL(CREATE_ACCOUNTS_TABLE);
        db.execSQL(CREATE_ROUTE_TABLE);
        db.execSQL(CREATE_CARGO_TABLE);
        db.execSQL(CREATE_TRUCK_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // no schema migrations
    }

    public DBAdapter open() {
        // getWritableDatabase creates or opens icom3.db, running onCreate on first use; returning
        // this allows new DBAdapter(ctx).open() in one expression.
        database = this.getWritableDatabase();
        return this;
    }

    @Override
    public void close() {
        // Requires a prior open(), since it closes the handle that open() stored.
        database.close();
    }


    /**
     * Inserts a temp order row; if the insert fails, updates the existing row for that jo,
     * keeping the stored idle/unload times when "0:0:0" is passed.
     **/
    public boolean insertTempOrder(String jo, String status, String idle, String unload, String undel, String reason) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(TEMP_JO, jo);
        contentValues.put(TEMP_STAT, status);
        contentValues.put(TEMP_IDLE, idle);
        contentValues.put(TEMP_UNLOAD, unload);
        contentValues.put(TEMP_UNDEL, undel);
        contentValues.put(TEMP_REASON, reason);

        // SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, which
        // happens when jo is already stored because jo is the primary key; a positive row id means
        // a new row was added.
        long id = database.insert(TABLE_TEMP_ORDERS, null, contentValues);
        if (id > 0) {
            return true;
        }
        // Update path, for example insertTempOrder("J1", "Done", "0:0:0", "0:12:5", "x", "y") on
        // an existing J1 rewrites status, unload, undel and reason but leaves the stored idle
        // value unchanged.
        ContentValues args = new ContentValues();
        args.put(TEMP_STAT, status);
        if (!idle.equals("0:0:0")) {
            args.put(TEMP_IDLE, idle);
        }
        if (!unload.equals("0:0:0")) {
            args.put(TEMP_UNLOAD, unload);
        }
        args.put(TEMP_UNDEL, undel);
        args.put(TEMP_REASON, reason);
        // True only when a stored row with this jo was changed.
        int update = database.update(TABLE_TEMP_ORDERS, args, TEMP_JO + "=?", new String[]{String.valueOf(jo)});
        return update > 0;
    }

    public boolean insertAccountList(String account, String service_name, String ip_address, String port) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ACCOUNT_NAME, account);
        initialValues.put(KEY_SERVICE_NAME, service_name);
        initialValues.put(KEY_IP_ADDRESS, ip_address);
        initialValues.put(KEY_PORT, port);
        long id = database.insert(TABLE_ACCOUNTS, null, initialValues);
        return id > 0;

    }

    public Cursor getAccountList() {
        // Returns only the account column; the caller owns the cursor and must close it.
        return database.rawQuery("SELECT " + KEY_ACCOUNT_NAME + " FROM " + TABLE_ACCOUNTS, null);
    }

    public Cursor getLinkedAccountData(String accName) {
        // accName is wrapped in % wildcards, so this is a substring match: "North" finds both
        // "North" and "NorthEast". SQLite's LIKE also ignores ASCII case.
        return database.rawQuery(
                "SELECT * FROM " + TABLE_ACCOUNTS + " where " + KEY_ACCOUNT_NAME + " LIKE ?", new String[]{"%" + accName + "%"});
    }

    public boolean insertRouteList(String route_name, String route_id) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ROUTE_NAME, route_name);
        initialValues.put(KEY_ROUTE_ID, route_id);
        long id = database.insert(TABLE_ROUTES, null, initialValues);
        return id > 0;

    }

    public Cursor getRouteList() {
        return database.rawQuery("SELECT " + KEY_ROUTE_NAME + " FROM " + TABLE_ROUTES, null);

    }

    public String getLinkedRouteData(String route_name) {
        // Reads column 0 of the first row matched by a substring LIKE. The caller must pass a name
        // that matches at least one row. When several rows match, for example "A1" against "A1"
        // and "A10", whichever row SQLite returns first supplies the id.
        Cursor cursor = database.rawQuery(
                "SELECT " + KEY_ROUTE_ID + " FROM " + TABLE_ROUTES + " where " + KEY_ROUTE_NAME + " LIKE ?", new String[]{"%" + route_name + "%"});
        cursor.moveToFirst();
        String id = cursor.getString(0);
        cursor.close();
        return id;
    }

    public boolean insertTruckData(String truckno, String truckid) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TRUCK_NO, truckno);
        initialValues.put(KEY_TRUCK_ID, truckid);
        long id = database.insert(TABLE_TRUCKS, null, initialValues);
        return id > 0;
    }

    public Cursor getTruckData() {
        return database.rawQuery("SELECT * FROM " + TABLE_TRUCKS, null);
    }

    public String getLinkedTruckData(String truckNo) {
        // Same first-match substring lookup as getLinkedRouteData, returning the truck id for
        // truckNo.
        Cursor cursor = database.rawQuery(
                "select " + KEY_TRUCK_ID + " from " + TABLE_TRUCKS + " where " + KEY_TRUCK_NO + " LIKE ?", new String[]{"%" + truckNo + "%"});

        cursor.moveToFirst();
        String id = cursor.getString(0);
        cursor.close();
        return id;
    }

    public boolean insertCargoList(String cargo_name, String cargo_id) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_CARGO_NAME, cargo_name);
        initialValues.put(KEY_CARGO_ID, cargo_id);
        long id = database.insert(TABLE_CARGO, null, initialValues);
        return id > 0;
    }

    public Cursor getCargoList() {
        return database.rawQuery("SELECT " + KEY_CARGO_NAME + " FROM " + TABLE_CARGO, null);
    }

    public String getLinkedCargoData(String cargoName) {
        // Same first-match substring lookup as getLinkedRouteData, returning the cargo id for
        // cargoName.
        Cursor cursor = database.rawQuery(
                "SELECT " + KEY_CARGO_ID + " FROM " + TABLE_CARGO + " where " + KEY_CARGO_NAME + " LIKE ?", new String[]{"%" + cargoName + "%"});
        cursor.moveToFirst();
        String id = cursor.getString(0);
        cursor.close();
        return id;
    }


    public boolean deleteTempOrder(String jo) {
        // Exact match on the primary key, so at most one row is removed; the result is false when
        // jo is not stored.
        return database.delete(TABLE_TEMP_ORDERS, TEMP_JO + "=?", new String[]{String.valueOf(jo)}) > 0;
    }

    public Cursor getTempOrders() {
        return database.rawQuery("select * from " + TABLE_TEMP_ORDERS, null);
    }

    public boolean insertOrder(String orgJo, String orgDo, String orgPallet, String orgRoute, String orgCargo, String orgNoOfPallets, String orgStatus, String orgRemarks, String
            edoStatus) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ORG_JO_NO, orgJo);
        initialValues.put(KEY_ORG_DO_NO, orgDo);
        initialValues.put(KEY_ORG_PALLETDOCKET_NO, orgPallet);
        initialValues.put(KEY_ORG_ROUTE_NAME, orgRoute);
        initialValues.put(KEY_ORG_CARGO_NAME, orgCargo);
        initialValues.put(KEY_ORG_NOOF_PALLETS, orgNoOfPallets);
        initialValues.put(KEY_ORG_STATUS, orgStatus);
        initialValues.put(KEY_ORG_REMARKS, orgRemarks);
        initialValues.put(KEY_ORG_EDOSTATUS, edoStatus);
        // Returns false when orgJo already exists, because jo is the primary key. The existing row
        // is kept, and updateOrder can change only its status.
        long id = database.insert(TABLE_ORDERS, null, initialValues);
        return id > 0;
    }

    /**
     * Matches jo exactly, as getOrderRowData and isOrderExist do.
     */
    public boolean updateOrder(String jo, String status) {
        ContentValues args = new ContentValues();
        args.put(KEY_ORG_STATUS, status);
        // Changes only orderstatus; every other column keeps its inserted value.
        int update = database.update(TABLE_ORDERS, args, KEY_ORG_JO_NO + "=?", new String[]{String.valueOf(jo)});
        return update > 0;
    }

    public Cursor getOrders() {
        return database.rawQuery("select * from " + TABLE_ORDERS, null);
    }

    /**
     * Matches jo exactly, so "12" does not also return the rows for "112" and "120".
     */
    public Cursor getOrderRowData(String jo) {
        return database.rawQuery("SELECT * FROM " + TABLE_ORDERS + " where " + KEY_ORG_JO_NO + " = ?", new String[]{jo});

    }

    /**
     * Uses the same exact match, so a jo that is only part of a stored jo does not count as existing.
     */
    public boolean isOrderExist(String jo) {
        Cursor cursor = database.rawQuery("select 1 from " + TABLE_ORDERS + " where " + KEY_ORG_JO_NO + " = ?", new String[]{jo});
        boolean exist = (cursor.moveToFirst());
        cursor.close();
        return exist;
    }

    public boolean isEDOPendingExist() {
        // LIKE with no wildcard compares the whole value but ignores ASCII case, so "not
        // submitted" also counts. Any single such row makes the result true.
        Cursor cursor = database.rawQuery("select 1 from " + TABLE_ORDERS + " where " + KEY_ORG_EDOSTATUS + " LIKE 'Not Submitted'", null);
        boolean exist = (cursor.moveToFirst());
        cursor.close();
        return exist;
    }

    public int getOrdersTableCount() {
        // Counts the rows returned by selecting the whole table: 3 stored orders give 3, and an
        // empty table gives 0.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_ORDERS, null);
        cursor.moveToFirst();
        int c = cursor.getCount();
        if (c < 0) {
            c = 0;
        }
        cursor.close();
        return c;
    }

    public int getAccountTableCount() {
        // Same row count as getOrdersTableCount, applied to the accounts table; the route, cargo
        // and truck counts below follow the same pattern.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_ACCOUNTS, null);
        cursor.moveToFirst();
        int c = cursor.getCount();
        if (c < 0) {
            c = 0;
        }
        cursor.close();
        return c;
    }

    public int getRouteTableCount() {
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_ROUTES, null);
        cursor.moveToFirst();
        int c = cursor.getCount();
        if (c < 0) {
            c = 0;
        }
        cursor.close();
        return c;
    }

    public int getCargoTableCount() {
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_CARGO, null);
        cursor.moveToFirst();
        int c = cursor.getCount();
        if (c < 0) {
            c = 0;
        }
        cursor.close();
        return c;
    }

    public int getTruckTableCount() {
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_TRUCKS, null);
        cursor.moveToFirst();
        int c = cursor.getCount();
        if (c < 0) {
            c = 0;
        }
        cursor.close();
        return c;
    }

    public boolean deleteOrders() {
        // Deletes every order row. The result is true only when at least one row existed, so
        // emptying an already empty table returns false.
        return database.delete(TABLE_ORDERS, null, null) > 0;
    }

    public boolean deleteAccountsTable() {
        // Same all-rows delete and result rule, applied to accounts; routes and cargo below follow
        // it too.
        return database.delete(TABLE_ACCOUNTS, null, null) > 0;
    }

    public boolean deleteRouteTable() {
        return database.delete(TABLE_ROUTES, null, null) > 0;
    }

    public boolean deleteCargoTable() {
        return database.delete(TABLE_CARGO, null, null) > 0;
    }

    public void clearTruckTable() {
        // Same all-rows delete, but the number of removed rows is discarded.
        database.delete(TABLE_TRUCKS, null, null);
    }
}
