/*
 * Builds and seeds the app's SQLite database from two raw SQL resources, and moves older schemas
 * forward on upgrade. The framework calls onCreate with the open database, which is stored in a
 * field so initDataBase can run the createtable script and then the insertdate script, one
 * statement per line. Each script runs in its own transaction. onUpgrade applies each version step
 * the upgrade spans and then calls onCreate, so both scripts run again over the upgraded schema.
 */
package com.lormerex.hurting.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lormerex.hurting.R;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static String DB_PATH = "/data/data/com.lormerex.hurting/databases/";
    private static final String DB_NAME = "hurting.db";
    private final Context myContext;

    /**
     * Assigned only in onCreate; initDataBase reads this field and not a parameter, so it must be
     * set before that call.
     */
    private SQLiteDatabase myDataBase;


    /**
     * The version passed here is what the framework compares with the stored one to pick onCreate
     * or onUpgrade.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
        myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        myDataBase = db;
        try {
            initDataBase();
        } catch (IOException e) {
            // Only resource-reading IOExceptions are caught here; execSQL failures are unchecked
            // and leave onCreate.
            e.printStackTrace();
        }
    }

    private void initDataBase() throws IOException {
        // This reader uses the platform default charset, while the data script is read explicitly
        // as UTF-8.
        InputStream is = myContext.getResources().openRawResource(
                R.raw.createtable);//获得资源文件中指定文件的输入流
        InputStreamReader inputreader = new InputStreamReader(is);
        BufferedReader buffreader = new BufferedReader(inputreader);
        //定义输出流  
        String outFileName = myContext.getDatabasePath(DB_NAME).getPath();
        FileWriter fw = new FileWriter(outFileName, true);
        try {
        String line = null;

        //执行创建数据库
        myDataBase.beginTransaction();  //手动设置开始事务
        try {
            // Stops at end of stream or at the first empty line, so each statement must fit on one
            // line. For example, with lines A, blank, B, only A runs.
            while ((line = buffreader.readLine()) != null && !TextUtils.isEmpty(line)) {
                myDataBase.execSQL(line);
            }
            // If any statement throws, this is skipped and endTransaction rolls back every table
            // created so far.
            myDataBase.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            myDataBase.endTransaction();  //处理完成
        }

        //执行插入默认数据
        InputStream dataIs = myContext.getResources().openRawResource(R.raw.insertdate);//获得资源文件中指定文件的输入流
        try {
        inputreader = new InputStreamReader(dataIs, "UTF-8");
        buffreader = new BufferedReader(inputreader);
        myDataBase.beginTransaction();  //手动设置开始事务
        try {
            // An empty line ends the data script the same way as the schema script.
            while ((line = buffreader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    // Each insert is tried on its own, so a failing row, such as one whose key
                    // already exists when onUpgrade reruns the script, is skipped and the
                    // remaining rows still commit.
                    try {
                        myDataBase.execSQL(line);
                    } catch (Exception e) {
                        //单条语句失败时忽略，继续执行后续语句
                    }
                } else break;
            }
            myDataBase.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            myDataBase.endTransaction();  //处理完成
        }

        } finally {
            // Runs even if a statement or the transaction throws.
            dataIs.close();
        }

        fw.flush();
        } finally {
            // The writer and the schema stream are closed here whether or not either script
            // succeeded.
            fw.close();
            is.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step runs when the upgrade spans it, so a jump such as 1 to 3 applies every step in
        // order before onCreate.
        if (oldVersion <= 1 && newVersion >= 2) {
            db.beginTransaction();

            // The singular sys_msg table is replaced by sys_msgs with an is_read flag defaulting
            // to 0. Old messages are not copied.
            String sql = "DROP TABLE IF EXISTS sys_msg";
            db.execSQL(sql);

            String sql2 = "CREATE TABLE IF NOT EXISTS sys_msgs(id long PRIMARY KEY,user_id long,message_content TEXT,category TEXT,readStatus TEXT,createTime long,dataId long,is_read integer DEFAULT 0)";
            db.execSQL(sql2);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
        if (oldVersion <= 2 && newVersion >= 3) {
            db.beginTransaction();
            String sql2 = "CREATE TABLE IF NOT EXISTS sys_school(id int(11) NOT NULL,name TEXT,address TEXT,area TEXT,number TEXT,desc TEXT " +
                    ",http TEXT,manage TEXT,level TEXT " +
                    ",type TEXT ,city_id int(11) DEFAULT NULL,PRIMARY KEY (id))";

            db.execSQL(sql2);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
        if (oldVersion <= 3 && newVersion >= 4) {
            db.beginTransaction();
            String sql2 = "CREATE TABLE IF NOT EXISTS sys_im_group_members( user_id long PRIMARY KEY, group_id long, head_picture TEXT, nick_name TEXT)";
            db.execSQL(sql2);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        if (oldVersion <= 4 && newVersion >= 5) {
            db.beginTransaction();
            String sql2 = "CREATE TABLE IF NOT EXISTS sys_im_friends(create_time long,dest_userid long,head_picture TEXT,is_black_list TEXT,no_disturb TEXT,note_name TEXT,source_userid long,PRIMARY KEY(dest_userid,source_userid))";
            db.execSQL(sql2);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        if (oldVersion <= 5 && newVersion >= 6) {
            db.beginTransaction();
            // Version 6 replaces the plural member and friend tables with singular ones that add
            // sex, school and count columns. Rows in the old tables are discarded.
            String sql = "DROP TABLE IF EXISTS sys_im_group_members";
            db.execSQL(sql);

            String sql1 = "DROP TABLE IF EXISTS sys_im_friends";
            db.execSQL(sql1);

            String sql2 = "CREATE TABLE IF NOT EXISTS sys_im_group_member( user_id long PRIMARY KEY, group_id long, head_picture TEXT, nick_name TEXT,sex TEXT,school_name TEXT,num_part int(5))";
            db.execSQL(sql2);
            String sql3 = "CREATE TABLE IF NOT EXISTS sys_im_friend(create_time long,dest_userid long" +
                    ",head_picture TEXT,is_black_list TEXT,no_disturb TEXT,note_name TEXT,source_userid long" +
                    ",sex TEXT,school_name TEXT,num_part int(5),post_count int(5)" +
                    ",PRIMARY KEY(dest_userid,source_userid))";
            db.execSQL(sql3);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        if (oldVersion <= 6 && newVersion >= 7) {
            db.beginTransaction();

            // Unlike the other drops this has no IF EXISTS, so sys_category must exist when
            // upgrading from version 6 or lower, or the statement throws.
            db.execSQL("DROP TABLE sys_category");

            db.execSQL("CREATE TABLE IF NOT EXISTS sys_category(id int(11) NOT NULL,category_name varchar(45) DEFAULT NULL,image varchar(100) DEFAULT NULL,parent_id int(11) DEFAULT NULL,PRIMARY KEY (id))");
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        // Runs the full create and seed scripts after the steps, and sets myDataBase to this db.
        onCreate(db);
    }
}
