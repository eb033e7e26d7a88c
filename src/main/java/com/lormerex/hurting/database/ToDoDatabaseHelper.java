/*
 * Maps the app's local SQLite tables for categories, system messages, search keywords, schools,
 * chat group members and friends to and from bean objects, using the mDb handle inherited from
 * BaseDBHelper. Read methods run one query, copy each cursor row into a new bean by looking
 * columns up by name, close the cursor and return a list, a single bean or a count. Batch writes
 * open a transaction, run one statement per list element, mark it successful only after the last
 * one and end it in a finally block, so a thrown SQLException rolls the whole batch back. Friend
 * queries and updates are scoped to the signed-in user through UserInfoUtils.getId().
 */
package com.lormerex.hurting.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.bean.chat.GroupMemberBean;
import com.lormerex.hurting.bean.chat.JpushMessageBean;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.bean.index.KeyWordsBean;
import com.lormerex.hurting.bean.mine.SchoolBean;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class ToDoDatabaseHelper extends BaseDBHelper {

    public ToDoDatabaseHelper(Context context) {
        super();
    }

    /**
     * 查询所有的类型
     *
     * @return
     */
    public ArrayList<Categorys> queryType() {
        // The query has no ORDER BY, so rows come back in SQLite's default order; an empty table
        // yields an empty list, never null.
        ArrayList<Categorys> types = new ArrayList<Categorys>();
        String sql = "select * from sys_category";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Categorys type = new Categorys();
            // Columns are looked up by name on each row, so the column order of select * does not
            // matter, only that id, category_name, parent_id and image exist.
            type.setId(cursor.getInt(cursor.getColumnIndex("id")));
            type.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
            type.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
            type.setImage(cursor.getString(cursor.getColumnIndex("image")));
            types.add(type);
        }
        cursor.close();
        return types;
    }

    public Categorys queryTypeById(int id) {
        // The bean is created before the query, so an id with no row returns an empty Categorys
        // with default field values rather than null; if several rows matched, the loop would
        // overwrite the fields and the last row read would win.
        Categorys type = new Categorys();
        String sql = "select * from sys_category where id=" + id;
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            type.setId(cursor.getInt(cursor.getColumnIndex("id")));
            type.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
            type.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
            type.setImage(cursor.getString(cursor.getColumnIndex("image")));
        }
        cursor.close();
        return type;
    }

    /**
     * 查询所有的父类型
     *
     * @return
     */
    public ArrayList<Categorys> queryParentType() {
        ArrayList<Categorys> types = new ArrayList<Categorys>();
        // A parent_id of 0 marks a top-level category, so this returns the same rows as
        // queryTypeByParentId(0).
        String sql = "select * from sys_category where parent_id = 0";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Categorys type = new Categorys();
            type.setId(cursor.getInt(cursor.getColumnIndex("id")));
            type.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
            type.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
            type.setImage(cursor.getString(cursor.getColumnIndex("image")));
            types.add(type);
        }
        cursor.close();
        return types;
    }

    /**
     * 根据父类型id查询子类型
     *
     * @param parentId
     * @return
     */
    public ArrayList<Categorys> queryTypeByParentId(int parentId) {
        ArrayList<Categorys> types = new ArrayList<Categorys>();
        // Returns only direct children: a grandchild carries its own parent's id as parent_id, so
        // it is not included for the top-level id.
        String sql = "select * from sys_category where parent_id=" + parentId;
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Categorys type = new Categorys();
            type.setId(cursor.getInt(cursor.getColumnIndex("id")));
            type.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
            type.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
            type.setImage(cursor.getString(cursor.getColumnIndex("image")));
            types.add(type);
        }
        cursor.close();
        return types;
    }

    /**
     * 删除类别表
     */
    public void deleteCategotyData() {
        mDb.beginTransaction();
        // Removes every row from sys_category, so a following insertCategory call rebuilds the
        // table from the given list alone.
        mDb.execSQL("DELETE FROM sys_category");
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    /**
     * 插入类别表
     *
     * @param categoryses
     */
    public void insertCategory(List<Categorys> categoryses) {
        mDb.beginTransaction();
        try {
            // For an empty list the loop does nothing and an empty transaction is committed;
            // values are bound through ? placeholders, so names and image paths containing quotes
            // are stored as-is.
            for (int i = 0; i < categoryses.size(); i++) {
                Categorys office = categoryses.get(i);
                String sql = "INSERT INTO sys_category (id,category_name,image,parent_id) VALUES(?,?,?,?)";
                mDb.execSQL(sql, new Object[]{office.getId(), office.getCategoryName(), office.getImage(),
                        office.getParentId()});
            }
            // Reached only if every insert succeeded; if one throws SQLException, the catch prints
            // it, endTransaction in finally rolls back the rows already inserted in this call, and
            // the caller gets no signal either way.
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }

    public void insertMessage(List<JpushMessageBean> msgList) {
        mDb.beginTransaction();
        try {
            for (int i = 0; i < msgList.size(); i++) {
                JpushMessageBean msg = msgList.get(i);
                // The eight values bind positionally to the eight listed columns, so the Object
                // array must keep the column order; is_read here is the flag that
                // queryCountNoReadMessage counts and setMessageIsRead changes.
                String sql = "INSERT INTO sys_msgs (id,user_id,message_content,category,readStatus,createTime,dataId,is_read) VALUES(?,?,?,?,?,?,?,?)";
                mDb.execSQL(sql, new Object[]{msg.getId(), msg.getUserId(), msg.getMessageContent(),
                        msg.getCategory(), msg.getReadStatus(), msg.getCreateTime(), msg.getDataId(), msg.getIsread()});
            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 查询保存的系统消息
     *
     * @return
     */
    public ArrayList<JpushMessageBean> queryUserMessage() {
        ArrayList<JpushMessageBean> types = new ArrayList<JpushMessageBean>();
        // createTime desc puts the newest message first.
        String sql = "select * from sys_msgs order by createTime desc";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            JpushMessageBean msg = new JpushMessageBean();
            // id, user_id, createTime and dataId are read as long, is_read as int and the other
            // columns as strings.
            msg.setId(cursor.getLong(cursor.getColumnIndex("id")));
            msg.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
            msg.setMessageContent(cursor.getString(cursor.getColumnIndex("message_content")));
            msg.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            msg.setReadStatus(cursor.getString(cursor.getColumnIndex("readStatus")));
            msg.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
            msg.setDataId(cursor.getLong(cursor.getColumnIndex("dataId")));
            msg.setIsread(cursor.getInt(cursor.getColumnIndex("is_read")));
            types.add(msg);
        }
        cursor.close();
        return types;
    }

    /**
     * 删除系统消息
     *
     * @param id
     */
    public void deleteMessage(long id) {

        mDb.beginTransaction();
        try {
            // Deleting an id with no row changes nothing and still commits; the catch takes any
            // Exception, not only SQLException, so no failure reaches the caller.
            String sql = "delete from sys_msgs where id=" + id;
            mDb.execSQL(sql);
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 批量删除系统消息
     *
     * @param idList
     */
    public void deleteMessage(List<Long> idList) {
        mDb.beginTransaction();
        try {
            // One DELETE per id inside a single transaction: if any statement throws,
            // setTransactionSuccessful is skipped and every deletion from this call is undone. A
            // null element becomes the text null, and id=null is never true in SQL, so it matches
            // no row.
            for (int i = 0; i < idList.size(); i++) {
                String sql = "delete from sys_msgs where id=" + String.valueOf(idList.get(i));
                mDb.execSQL(sql);
            }
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }

    }

    public void deleteMessageTable() {

        mDb.beginTransaction();
        try {
            String sql = "delete from sys_search";
            mDb.execSQL(sql);
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 批量设置系统消息已读
     *
     * @param idList
     */
    public void setMessageIsRead(List<Long> idList) {
        mDb.beginTransaction();
        try {
            // Sets is_read to 1 for each listed id in one transaction; ids with no stored message
            // are ignored.
            for (int i = 0; i < idList.size(); i++) {
                String sql = "update sys_msgs set is_read = 1 where id=" + String.valueOf(idList.get(i));
                mDb.execSQL(sql);
            }
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }

    }

    public void setMessageIsReads(Long messageId) {
        mDb.beginTransaction();
        try {
            // Single-id form of setMessageIsRead; a null messageId concatenates as the text null,
            // so no row is updated.
            String sql = "update sys_msgs set is_read = 1 where id=" + messageId;
            mDb.execSQL(sql);
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }

    }

    /**
     * 根据id去查询类别名称
     *
     * @param categoryId
     * @return
     */
    public String queryCategoryNameById(int categoryId) {
        // Stays null when no category has this id; otherwise it takes the first column of the
        // first row.
        String categoryName = null;
        String sql = "select category_name from sys_category WHERE id=" + categoryId;
        open();
        Cursor cursor = mDb.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            close();
            categoryName = cursor.getString(0);
        } else {
            close();
        }
        cursor.close();
        return categoryName;
    }

    //***************************************************************************************************************
    // 搜索关键字
    //***************************************************************************************************************
    public void insertSearch(String keyWord) {

        mDb.beginTransaction();
        try {
            // When keyWord is null, setTransactionSuccessful is never called, so the empty
            // transaction just ends and nothing is stored. Duplicates are not checked here;
            // queryCountKeyWords reports how often a keyword is already stored.
            if (keyWord != null) {
                String sql = "INSERT INTO sys_search (search_keywords) VALUES(?)";
                mDb.execSQL(sql, new Object[]{keyWord});
                mDb.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * 查询所有数据
     *
     * @return
     */
    public List<KeyWordsBean> queryKeywordsListBykeywords() {
        List<KeyWordsBean> messageList = new ArrayList<KeyWordsBean>();
        // Same query and mapping as queryKeywordsListBykey, except that any exception is swallowed
        // and the rows read so far are returned, so a failure shows up as a shorter or empty list.
        try {
            String sql = "select * from sys_search ";
            Cursor cursor = mDb.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                KeyWordsBean word = new KeyWordsBean();
                word.setId(cursor.getInt(cursor.getColumnIndex("id")));
                word.setKeyword(cursor.getString(cursor.getColumnIndex("search_keywords")));
                messageList.add(word);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return messageList;
    }

    /**
     * 根据关键字查询总数
     *
     * @param keyword
     * @return
     */
    public Long queryCountKeyWords(String keyword) {
        // count(*) always yields exactly one row, so moveToFirst succeeds even when nothing
        // matches and the result is 0. String.valueOf turns a null keyword into the text null, so
        // it then counts rows whose keyword is that literal word.
        String sql = "select count(*) from sys_search where search_keywords=?";
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(keyword)});
        cursor.moveToFirst();
        Long count = cursor.getLong(0);//这里是取一个column的数据
        cursor.close();
        return count;
    }

    public int queryCountNoReadMessage() {
        // Unread means is_read equal to '0'; setMessageIsRead and setMessageIsReads write 1, so a
        // message drops out of this count once it is marked. An empty table gives 0.
        String sql = "select count(*) from sys_msgs where is_read='0'";
        Cursor cursor = mDb.rawQuery(sql, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);//这里是取一个column的数据
        cursor.close();
        return count;
    }

    /**
     * 查询所有搜索关键字
     *
     * @return
     */
    public List<KeyWordsBean> queryKeywordsListBykey() {
        List<KeyWordsBean> messageList = new ArrayList<KeyWordsBean>();
        // No ORDER BY, so keywords come back in SQLite's default order; unlike
        // queryKeywordsListBykeywords, exceptions from the query propagate to the caller.
        String sql = "select * from sys_search";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            KeyWordsBean word = new KeyWordsBean();
            word.setId(cursor.getInt(cursor.getColumnIndex("id")));
            word.setKeyword(cursor.getString(cursor.getColumnIndex("search_keywords")));
            messageList.add(word);
        }
        cursor.close();
        return messageList;
    }

    public List<SchoolBean> querySchool(int cityId) {
        List<SchoolBean> schoolList = new ArrayList<>();
        // Returns the schools of one city; a cityId with no schools gives an empty list.
        String sql = "select * from sys_school where city_id=" + cityId;
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SchoolBean schoolBean = new SchoolBean();
            schoolBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            schoolBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            schoolBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            schoolList.add(schoolBean);
        }
        cursor.close();
        return schoolList;
    }

    public List<SchoolBean> querySchoolByName(String schoolName) {

        List<SchoolBean> schoolList = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select * from sys_school  where name like ?");
        // 每个字符之间都可以夹杂任意字符
        StringBuilder pattern = new StringBuilder("%");
        // Builds a subsequence pattern: for "abc" the loop yields "%a%b%c%", which matches "a big
        // college" because a, b and c appear in that order with anything between. An empty name
        // leaves just "%", which matches every school, and % or _ in the input act as LIKE
        // wildcards. SQLite's LIKE ignores case only for ASCII letters.
        for (int i = 0; i < schoolName.length(); i++) {
            pattern.append(schoolName.charAt(i)).append("%");
        }
        Cursor cursor = mDb.rawQuery(sql.toString(), new String[]{pattern.toString()});
        while (cursor.moveToNext()) {
            SchoolBean schoolBean = new SchoolBean();
            schoolBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            schoolBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            schoolBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            schoolList.add(schoolBean);
        }
        cursor.close();
        return schoolList;
    }

    public void insertMembers(ArrayList<GroupMemberBean> memberses) {
        // The DELETE runs after beginTransaction, so the new list replaces every stored member of
        // every group; if an insert then fails, endTransaction without success restores the old
        // rows as well.
        mDb.beginTransaction();
        mDb.execSQL("DELETE FROM sys_im_group_member");
        try {
            for (int i = 0; i < memberses.size(); i++) {
                GroupMemberBean groupMemberBean = memberses.get(i);
                String sql = "INSERT INTO sys_im_group_member (user_id,group_id,head_picture,nick_name,sex,school_name,num_part) VALUES(?,?,?,?,?,?,?)";
                mDb.execSQL(sql, new Object[]{groupMemberBean.getUserId(), groupMemberBean.getGroupId(),
                        groupMemberBean.getHeadPicture(), groupMemberBean.getNickName(), groupMemberBean.getSex(),
                        groupMemberBean.getSchoolName(), groupMemberBean.getNumPart()});
            }
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }

    public GroupMemberBean queryMemBersById(long userId) {
        GroupMemberBean groupMemberBean = null;
        String sql = "select * from sys_im_group_member where user_id=" + userId;
        Cursor cursor = mDb.rawQuery(sql, null);
        // Only the first matching row is read, so a user stored under several group_id values
        // yields just one of them; no row yields null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();

            groupMemberBean = new GroupMemberBean();
            groupMemberBean.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
            groupMemberBean.setGroupId(cursor.getLong(cursor.getColumnIndex("group_id")));
            groupMemberBean.setHeadPicture(cursor.getString(cursor.getColumnIndex("head_picture")));
            groupMemberBean.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
            groupMemberBean.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            groupMemberBean.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
            groupMemberBean.setNumPart(cursor.getInt(cursor.getColumnIndex("num_part")));
        }
        cursor.close();
        return groupMemberBean;
    }

    public List<GroupMemberBean> queryMembersByGroupId(long groupId) {
        List<GroupMemberBean> groupMemberList = new ArrayList<>();
        // Returns an empty list when the group has no stored members.
        String sql = "select *from sys_im_group_member where group_id = " + groupId;
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            groupMemberBean.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
            groupMemberBean.setGroupId(cursor.getLong(cursor.getColumnIndex("group_id")));
            groupMemberBean.setHeadPicture(cursor.getString(cursor.getColumnIndex("head_picture")));
            groupMemberBean.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
            groupMemberBean.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            groupMemberBean.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
            groupMemberBean.setNumPart(cursor.getInt(cursor.getColumnIndex("num_part")));
            groupMemberList.add(groupMemberBean);
        }
        cursor.close();
        return groupMemberList;
    }

    public void insertFriend(List<FriendsBean> friendsBeanList) {
        mDb.beginTransaction();
        try {
            // Upsert keyed on dest_userid: the row is first updated in place, and only when the
            // update reports zero affected rows is a new row inserted with the same eleven values.
            // The update matches dest_userid alone, so a row with that friend id is overwritten
            // whatever its source_userid.
            for (int i = 0; i < friendsBeanList.size(); i++) {

                ContentValues content = new ContentValues();
                content.put("create_time", friendsBeanList.get(i).getCreatedTime());
                content.put("dest_userid", friendsBeanList.get(i).getDestUserId());
                content.put("head_picture", friendsBeanList.get(i).getHeadPicture());
                content.put("is_black_list", friendsBeanList.get(i).getIsBlack());
                content.put("no_disturb", friendsBeanList.get(i).getNoDisturb());
                content.put("note_name", friendsBeanList.get(i).getNoteName());
                content.put("source_userid", friendsBeanList.get(i).getSourceUserId());
                content.put("sex", friendsBeanList.get(i).getSex());
                content.put("school_name", friendsBeanList.get(i).getSchoolName());
                content.put("num_part", friendsBeanList.get(i).getNumPart());
                content.put("post_count", friendsBeanList.get(i).getPostCount());

                // update returns the number of rows changed; 0 means no row had this dest_userid
                // yet, which sends the element to the INSERT.
                int effect = mDb.update("sys_im_friend", content, "dest_userid=?",
                        new String[]{"" + friendsBeanList.get(i).getDestUserId()});
                if (effect <= 0) {
                    String sql = "INSERT INTO sys_im_friend (create_time,dest_userid,head_picture,is_black_list," +
                            "no_disturb,note_name,source_userid,sex,school_name,num_part,post_count) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                    mDb.execSQL(sql, new Object[]{friendsBeanList.get(i).getCreatedTime(),
                            friendsBeanList.get(i).getDestUserId(), friendsBeanList.get(i).getHeadPicture(),
                            friendsBeanList.get(i).getIsBlack(), friendsBeanList.get(i).getNoDisturb(),
                            friendsBeanList.get(i).getNoteName(), friendsBeanList.get(i).getSourceUserId(),
                            friendsBeanList.get(i).getSex(), friendsBeanList.get(i).getSchoolName(),
                            friendsBeanList.get(i).getNumPart(), friendsBeanList.get(i).getPostCount()});
                }
            }
            // One transaction covers every update and insert, so a SQLException from any of them
            // undoes the whole list; the exception is only printed.
            mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }

    public List<FriendsBean> queryAllFriendsLists() {
        List<FriendsBean> friendsBeanList = new ArrayList<>();
        // Restricted to friends of the current user; dest_userid desc puts the highest friend id
        // first, and an empty list means no stored friends.
        String sql = "select *from sys_im_friend where source_userid=" + UserInfoUtils.getId() + " order by dest_userid desc";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            FriendsBean friendsBean = new FriendsBean();
            friendsBean.setCreatedTime(cursor.getLong(cursor.getColumnIndex("create_time")));
            friendsBean.setDestUserId(cursor.getLong(cursor.getColumnIndex("dest_userid")));
            friendsBean.setHeadPicture(cursor.getString(cursor.getColumnIndex("head_picture")));
            friendsBean.setIsBlack(cursor.getString(cursor.getColumnIndex("is_black_list")));
            friendsBean.setNoDisturb(cursor.getString(cursor.getColumnIndex("no_disturb")));
            friendsBean.setNoteName(cursor.getString(cursor.getColumnIndex("note_name")));
            friendsBean.setSourceUserId(cursor.getLong(cursor.getColumnIndex("source_userid")));
            friendsBean.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            friendsBean.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
            friendsBean.setNumPart(cursor.getInt(cursor.getColumnIndex("num_part")));
            friendsBean.setPostCount(cursor.getInt(cursor.getColumnIndex("post_count")));
            friendsBeanList.add(friendsBean);
        }
        cursor.close();
        return friendsBeanList;
    }

    public FriendsBean queryFriends(long myId) {
        FriendsBean friendsBean = null;
        // myId is matched against dest_userid, the friend's id, while source_userid is the current
        // user; returns null when that pair is not stored, otherwise the first matching row.
        String sql = "select * from sys_im_friend where dest_userid=" + myId + " and source_userid=" + UserInfoUtils.getId();
        Cursor cursor = mDb.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            friendsBean = new FriendsBean();
            friendsBean.setCreatedTime(cursor.getLong(cursor.getColumnIndex("create_time")));
            friendsBean.setDestUserId(cursor.getLong(cursor.getColumnIndex("dest_userid")));
            friendsBean.setHeadPicture(cursor.getString(cursor.getColumnIndex("head_picture")));
            friendsBean.setIsBlack(cursor.getString(cursor.getColumnIndex("is_black_list")));
            friendsBean.setNoDisturb(cursor.getString(cursor.getColumnIndex("no_disturb")));
            friendsBean.setNoteName(cursor.getString(cursor.getColumnIndex("note_name")));
            friendsBean.setSourceUserId(cursor.getLong(cursor.getColumnIndex("source_userid")));
            friendsBean.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            friendsBean.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
            friendsBean.setNumPart(cursor.getInt(cursor.getColumnIndex("num_part")));
            friendsBean.setPostCount(cursor.getInt(cursor.getColumnIndex("post_count")));
        }
        cursor.close();
        return friendsBean;
    }

    public void setFriendNoteName(long id, String noteName) {

        // Changes the note name only on the row linking the current user to friend id; the ids are
        // bound as strings, and when no such row exists nothing changes.
        String sql = "update sys_im_friend set note_name=? where source_userid=? and dest_userid=?";
        mDb.execSQL(sql, new String[]{noteName, UserInfoUtils.getId(), String.valueOf(id)});
    }

    public void setFriendSlience(long id, boolean isSlience) {

        String sql = "update sys_im_friend set no_disturb = ? where source_userid=? and dest_userid=?";
        // no_disturb is stored as "Y" when silenced and "N" otherwise; queryAllFriendsLists and
        // queryFriends return it as that same string.
        mDb.execSQL(sql, new String[]{isSlience ? "Y" : "N", UserInfoUtils.getId(), String.valueOf(id)});
    }

    public void deleteFriends(long id) {
        // Unlike the other friend methods, this one does not filter by source_userid, so rows with
        // this friend id are removed whichever user owns them.
        String sql = "delete from sys_im_friend where dest_userid=?";
        mDb.execSQL(sql, new String[]{String.valueOf(id)});
    }

}
