/*
 * Shows a menu of demo features and launches the matching screen or command when an entry is
 * handled. onCreate fills functionItems with title and description pairs, inflates the layout and
 * gives that list to a TestAdapter on a vertical RecyclerView. handleItemClick compares the item's
 * title against fixed strings and, on a match, starts a PageJump by page id, a CommandJump by
 * command name, a RouteBuilder by module name or an ActivityLauncher by numeric id. The titles in
 * both methods must stay identical, since a title with no matching branch does nothing.
 */
package com.cyvaza.modules;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.jump.builders.ActivityLauncher;
import syvelio.mage.jump.builders.CommandJump;
import syvelio.mage.jump.builders.PageJump;
import syvelio.mage.jump.builders.RouteBuilder;
import syvelio.mage.jump.params.JsonParam;

import com.cyvaza.R;
import com.cyvaza.modules.adapter.TestAdapter;
import com.cyvaza.modules.model.FunctionItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MageFunctionActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    TestAdapter adapter;

    /**
     * 存放所有功能的数据列表
     */
    ArrayList<FunctionItem> functionItems = new ArrayList<>();

    /**
     * 根据条目标题跳转到对应的功能页面
     */
    public void handleItemClick(FunctionItem item) {

        // 1、打印mage_modules.xml中的数据
        if (item.title.equals("打印Module数据")) {

            // The three print entries share page id "900004" and differ only in the "type" value:
            // "module", "page" or "cmd".
            new PageJump("900004").putParam("type", "module").start(this);

        } else if (item.title.equals("打印Page数据")) {

            new PageJump("900004").putParam("type", "page").start(this);

        } else if (item.title.equals("打印Cmd数据")) {

            new PageJump("900004").putParam("type", "cmd").start(this);

        } else if (item.title.equals("启动ModuleA失败")) {

            // Unlike the other page jumps, no parameters are attached before starting this one.
            new PageJump("900000").start(this);

        }
        // 2、启动Module-B的界面1
        else if (item.title.equals("启动ModuleB界面1")) {

            // Both ModuleB entries pass uid as an int (123) and sex as a string, and differ only
            // in page id and sex value.
            new PageJump("901001").putParam("uid", 123).putParam("sex", "aaa").start(this);

        }
        // 3、启动Module-B的界面2
        else if (item.title.equals("启动ModuleB界面2")) {

            new PageJump("901002").putParam("uid", 123).putParam("sex", "man").start(this);

        }
        // 4、使用命令系统启动ModuleA
        else if (item.title.equals("命令系统")) {

            // Commands are created by string name, here "2", rather than by page id.
            CommandJump.create("2").putParam("uid2", "123").start(this);

        }
        // 5、运行时权限获取
        else if (item.title.equals("运行时权限获取")) {

            CommandJump.create("permission_page").putParam("uid2", "123").start(this);

        }
        // 6、广播系统的测试
        else if (item.title.equals("广播测试界面")) {

            new PageJump("900002").start(this);

        }
        // 7、Home键监听
        else if (item.title.equals("Home键监听")) {

            new PageJump("900003").start(this);

        }
        // 8、Dialog的使用
        else if (item.title.equals("Dialog")) {

            new PageJump("900005").start(this);

        }
        // 9、设备信息Demo
        else if (item.title.equals("DeviceInfo")) {

            new PageJump("900006").start(this);

        }
        // 10、下拉刷新
        else if (item.title.equals("下拉刷新")) {

            new PageJump("900010").start(this);

        }
        // 11、直接启动模块提供的首页
        else if (item.title.equals("启动ModuleA的主页")) {

            // Addresses the target by module name instead of a page id, with the same "uid2"
            // parameter the command entries send.
            RouteBuilder.forModule("TestModuleA").putParam("uid2", "123").start(this);

        }
        // 12、界面状态切换
        else if (item.title.equals("界面状态切换")) {

            // ActivityLauncher takes an int id and keeps each parameter's type, here age 18 as an
            // int and name "Alice" as a string.
            ActivityLauncher
                    .create(888011)
                    .putParam("age", 18)
                    .putParam("name", "Alice")
                    .start(this);

        }
        // 13、录音、播放
        else if (item.title.equals("录音、播放")) {

            ActivityLauncher
                    .create(888013)
                    .start(this);

        }
        // 14、Json字段映射
        else if (item.title.equals("Json映射")) {

            JSONObject object = new JSONObject();
            // JSONObject.put declares JSONException. On failure the trace is printed and the
            // partly filled object is still passed on below.
            try {
                object.put("uid", 123);
                object.put("name", "Alice");
                // The double fields mix types on purpose: a numeric string "10.123", a real double
                // 20.234 and an int 555.
                object.put("double1", "10.123");
                object.put("double2", 20.234);
                object.put("double3", 555);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A raw ArrayList of three strings, sent under the "s_arr" key next to the JSON
            // object's "json" key.
            ArrayList arrayList = new ArrayList();
            arrayList.add("name1");
            arrayList.add("name2");
            arrayList.add("name3");

            ActivityLauncher
                    .create(888014)
                    .putJson(new JsonParam("json", object))
                    .putList("s_arr", arrayList)
                    .start(this);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or function_list cannot be found.
        setContentView(R.layout.content_main);

        // 打印列表添加
        functionItems.add(new FunctionItem("打印Module数据", "展示mage_modules.xml中的Module信息"));
        functionItems.add(new FunctionItem("打印Page数据", "展示mage_modules.xml中的Page信息"));
        functionItems.add(new FunctionItem("打印Cmd数据", "展示mage_modules.xml中的Cmd信息"));

        // 一、模块的启动
        functionItems.add(new FunctionItem("启动ModuleA失败", "点击后会因为缺少必要参数而崩溃，详见Logcat!"));
        functionItems.add(new FunctionItem("启动ModuleB界面1", "启动Activity中的Fragment1"));
        functionItems.add(new FunctionItem("启动ModuleB界面2", "启动Activity中的Fragment2"));
        functionItems.add(new FunctionItem("Json映射", "跳转系统Json字段映射"));

        // 二、功能点
        functionItems.add(new FunctionItem("命令系统", "使用命令系统启动ModuleA"));
        functionItems.add(new FunctionItem("运行时权限获取", "盯着点LogCat"));

        // 三、跨模块通信和组件通信
        functionItems.add(new FunctionItem("启动ModuleA的主页", "根据ModuleId启动"));
        functionItems.add(new FunctionItem("广播测试界面", "广播快捷注册及信息回调"));
        functionItems.add(new FunctionItem("Home键监听", "监听Home键按下"));

        // 四、拓展功能
        functionItems.add(new FunctionItem("Dialog", "提供快捷构建Dialog的方法"));
        functionItems.add(new FunctionItem("DeviceInfo", "显示手机信息"));
        // An empty string gives these last three entries a blank description line rather than
        // null.
        functionItems.add(new FunctionItem("下拉刷新", ""));
        functionItems.add(new FunctionItem("界面状态切换", ""));
        functionItems.add(new FunctionItem("录音、播放", ""));

        // 添加RecyclerView
        recyclerView = findViewById(R.id.function_list);
        layoutManager = new LinearLayoutManager(this);
        // The adapter is built only after every entry has been added, so the first layout shows
        // all fifteen items.
        adapter = new TestAdapter(this, functionItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

    }
}
