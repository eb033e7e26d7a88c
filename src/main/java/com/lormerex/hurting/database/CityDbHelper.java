/*
 * Reads rows of the sys_city table into CityBean objects through the base class's mDb, so open()
 * must have run first. Every query selects all columns and copies the same eleven of them into
 * each bean. List queries return every matching row, possibly none, while single-row queries
 * return the first match or null. Rows are filtered by parent_id, id, exact name or a LIKE
 * pattern.
 */
package com.lormerex.hurting.database;

import android.content.Context;
import android.database.Cursor;

import com.lormerex.hurting.bean.index.CityBean;

import java.util.ArrayList;

public class CityDbHelper extends BaseDBHelper {

    /**
     * The open helper is built by the base class field initialiser from the app-wide context, not
     * from ctx.
     */
    public CityDbHelper(Context ctx) {

    }

    /**
     * Rows with parent_id 0 form the top level; the list is empty when there are none.
     */
    public ArrayList<CityBean> queryProvience() {
        ArrayList<CityBean> citys = new ArrayList<CityBean>();
        String sql = "select * from sys_city where parent_id=0";
        Cursor c = mDb.rawQuery(sql, null);
        // getColumnIndex looks each column up by name, so the column order in the table does not
        // affect the mapping.
        while (c.moveToNext()) {
            CityBean city = new CityBean();
            city.setId(c.getInt(c.getColumnIndex("id")));
            city.setName(c.getString(c.getColumnIndex("name")));
            city.setParentId(c.getInt(c.getColumnIndex("parent_id")));
            city.setInitial(c.getString(c.getColumnIndex("initial")));
            city.setInitials(c.getString(c.getColumnIndex("initials")));
            city.setPinyin(c.getString(c.getColumnIndex("pinyin")));
            city.setExtra(c.getString(c.getColumnIndex("extra")));
            city.setSuffix(c.getString(c.getColumnIndex("suffix")));
            city.setCode(c.getString(c.getColumnIndex("code")));
            city.setAreaCode(c.getString(c.getColumnIndex("area_code")));
            city.setOrders(c.getInt(c.getColumnIndex("orders")));
            citys.add(city);
        }
        c.close();
        return citys;
    }

    /**
     * Matches the name exactly and reads only the first matching row, returning null when none
     * match.
     */
    public CityBean queryCityBeanByName(String cityName) {
        String sql = "select * from sys_city where name=?";
        // String.valueOf turns a null name into the text "null", so the query binds that literal
        // and not SQL NULL.
        Cursor c = mDb.rawQuery(sql, new String[] { String.valueOf(cityName) });
        CityBean city = null;
        // On a fresh cursor, moveToNext moves to the first row and returns false when there is
        // none.
        if (c.moveToNext()) {
            city = new CityBean();
            city.setId(c.getInt(c.getColumnIndex("id")));
            city.setName(c.getString(c.getColumnIndex("name")));
            city.setParentId(c.getInt(c.getColumnIndex("parent_id")));
            city.setInitial(c.getString(c.getColumnIndex("initial")));
            city.setInitials(c.getString(c.getColumnIndex("initials")));
            city.setPinyin(c.getString(c.getColumnIndex("pinyin")));
            city.setExtra(c.getString(c.getColumnIndex("extra")));
            city.setSuffix(c.getString(c.getColumnIndex("suffix")));
            city.setCode(c.getString(c.getColumnIndex("code")));
            city.setAreaCode(c.getString(c.getColumnIndex("area_code")));
            city.setOrders(c.getInt(c.getColumnIndex("orders")));
        }
        c.close();
        return city;
    }

    /**
     * Returns the children of one node: parentId 12 selects rows whose parent_id is 12. The int is
     * written straight into the SQL text.
     */
    public ArrayList<CityBean> queryCityByParentId(int parentId) {
        ArrayList<CityBean> citys = new ArrayList<CityBean>();
        String sql = "select * from sys_city where parent_id=" + parentId;
        Cursor c = mDb.rawQuery(sql, null);
        while (c.moveToNext()) {
            CityBean city = new CityBean();
            city.setId(c.getInt(c.getColumnIndex("id")));
            city.setName(c.getString(c.getColumnIndex("name")));
            city.setParentId(c.getInt(c.getColumnIndex("parent_id")));
            city.setInitial(c.getString(c.getColumnIndex("initial")));
            city.setInitials(c.getString(c.getColumnIndex("initials")));
            city.setPinyin(c.getString(c.getColumnIndex("pinyin")));
            city.setExtra(c.getString(c.getColumnIndex("extra")));
            city.setSuffix(c.getString(c.getColumnIndex("suffix")));
            city.setCode(c.getString(c.getColumnIndex("code")));
            city.setAreaCode(c.getString(c.getColumnIndex("area_code")));
            city.setOrders(c.getInt(c.getColumnIndex("orders")));
            citys.add(city);
        }
        c.close();
        return citys;
    }

    /**
     * LIKE uses the argument as given, with no wildcards added, so "Ab%" matches by prefix while a
     * plain name matches only equal text, ignoring ASCII case in SQLite; only the first match is
     * returned.
     */
    public CityBean queryProvienceByName(String name) {
        String sql = "select * from sys_city where name like ?";
        Cursor c = mDb.rawQuery(sql, new String[] { String.valueOf(name) });
        CityBean city = null;
        // getCount is checked before moving, so an empty result returns null and never reads an
        // invalid row.
        if (c != null && c.getCount() > 0) {
            c.moveToNext();
            city = new CityBean();
            city.setId(c.getInt(c.getColumnIndex("id")));
            city.setName(c.getString(c.getColumnIndex("name")));
            city.setParentId(c.getInt(c.getColumnIndex("parent_id")));
            city.setInitial(c.getString(c.getColumnIndex("initial")));
            city.setInitials(c.getString(c.getColumnIndex("initials")));
            city.setPinyin(c.getString(c.getColumnIndex("pinyin")));
            city.setExtra(c.getString(c.getColumnIndex("extra")));
            city.setSuffix(c.getString(c.getColumnIndex("suffix")));
            city.setCode(c.getString(c.getColumnIndex("code")));
            city.setAreaCode(c.getString(c.getColumnIndex("area_code")));
            city.setOrders(c.getInt(c.getColumnIndex("orders")));
        }
        if (c != null) {
            c.close();
        }
        return city;
    }

    /**
     * cityId 7 produces "select * from sys_city where id =7"; null comes back when no row has that
     * id.
     */
    public CityBean queryCityById(long cityId) {
        String sql = "select * from sys_city where id =" + cityId;
        Cursor c = mDb.rawQuery(sql, null);
        CityBean city = null;
        if (c != null && c.getCount() > 0) {
            c.moveToNext();
            city = new CityBean();
            city.setId(c.getInt(c.getColumnIndex("id")));
            city.setName(c.getString(c.getColumnIndex("name")));
            city.setParentId(c.getInt(c.getColumnIndex("parent_id")));
            city.setInitial(c.getString(c.getColumnIndex("initial")));
            city.setInitials(c.getString(c.getColumnIndex("initials")));
            city.setPinyin(c.getString(c.getColumnIndex("pinyin")));
            city.setExtra(c.getString(c.getColumnIndex("extra")));
            city.setSuffix(c.getString(c.getColumnIndex("suffix")));
            city.setCode(c.getString(c.getColumnIndex("code")));
            city.setAreaCode(c.getString(c.getColumnIndex("area_code")));
            city.setOrders(c.getInt(c.getColumnIndex("orders")));
        }
        if (c != null) {
            c.close();
        }
        return city;
    }

    /**
     * Uses the same LIKE matching as queryProvienceByName but returns every matching row.
     */
    public ArrayList<CityBean> queryCityByName(String cityName) {
        ArrayList<CityBean> citys = new ArrayList<CityBean>();
        String sql = "select * from sys_city where name like ?";
        // A null name becomes the pattern "null" here too.
        Cursor c = mDb.rawQuery(sql, new String[] { String.valueOf(cityName) });
        while (c.moveToNext()) {
            CityBean city = new CityBean();
            city.setId(c.getInt(c.getColumnIndex("id")));
            city.setName(c.getString(c.getColumnIndex("name")));
            city.setParentId(c.getInt(c.getColumnIndex("parent_id")));
            city.setInitial(c.getString(c.getColumnIndex("initial")));
            city.setInitials(c.getString(c.getColumnIndex("initials")));
            city.setPinyin(c.getString(c.getColumnIndex("pinyin")));
            city.setExtra(c.getString(c.getColumnIndex("extra")));
            city.setSuffix(c.getString(c.getColumnIndex("suffix")));
            city.setCode(c.getString(c.getColumnIndex("code")));
            city.setAreaCode(c.getString(c.getColumnIndex("area_code")));
            city.setOrders(c.getInt(c.getColumnIndex("orders")));
            citys.add(city);
        }
        c.close();
        return citys;
    }

    /**
     * Loads the whole table into memory in one pass.
     */
    public ArrayList<CityBean> queryAllCity() {
        ArrayList<CityBean> citys = new ArrayList<CityBean>();
        String sql = "select * from sys_city";
        // With no ORDER BY, rows arrive in whatever order SQLite returns them, even though an
        // orders column is read.
        Cursor c = mDb.rawQuery(sql, null);
        while (c.moveToNext()) {
            CityBean city = new CityBean();
            city.setId(c.getInt(c.getColumnIndex("id")));
            city.setName(c.getString(c.getColumnIndex("name")));
            city.setParentId(c.getInt(c.getColumnIndex("parent_id")));
            city.setInitial(c.getString(c.getColumnIndex("initial")));
            city.setInitials(c.getString(c.getColumnIndex("initials")));
            city.setPinyin(c.getString(c.getColumnIndex("pinyin")));
            city.setExtra(c.getString(c.getColumnIndex("extra")));
            city.setSuffix(c.getString(c.getColumnIndex("suffix")));
            city.setCode(c.getString(c.getColumnIndex("code")));
            city.setAreaCode(c.getString(c.getColumnIndex("area_code")));
            city.setOrders(c.getInt(c.getColumnIndex("orders")));
            citys.add(city);
        }
        c.close();
        return citys;
    }

}
