/*
 * Builds the recent-conversation list screen: a RecyclerView whose data source, view types and
 * background colour come from a ConversationConfig that subclasses adjust in configure().
 * onCreateView configures and initialises that config, inflates the layout, builds the adapter
 * from the config's data source and the presenter's item provider, and registers a holder class
 * for each view type before build(). onViewCreated then asks the presenter to load conversations.
 * onResume and the conversation-update broadcast only redraw the existing adapter.
 */
package syvelio.im.chatkit.template.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.fragment.MageFragment;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.manager.category.ChatCategory;
import syvelio.im.chatkit.template.conversation.config.ConversationConfig;

/**
 * 功能：最近会话列表页
 */
public abstract class CIM_ConversationFragment extends MageFragment {

    ///////////////////////////////////////////////////////////////////////////
    // 列表控件
    ///////////////////////////////////////////////////////////////////////////
    private RecyclerView recyclerView;
    /**
     * layoutManager, like recyclerView and adapter, stays null until onCreateView runs, so the
     * getters below return null before that.
     */
    private LinearLayoutManager layoutManager;
    private AdapterForFragment adapter;

    //////////////////////////////////////////////////////////////////////////
    // 配置实体
    /////////////////////////////////////////////////////////////////////////
    private ConversationConfig config;

    //////////////////////////////////////////////////////////////////////////
    // 主逻辑
    /////////////////////////////////////////////////////////////////////////

    /**
     * 通过getPresenter()加载最近会话列表
     */
    private void loadConversations() {
        this.getPresenter().load();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 布局文件中訪問組件的方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取到当前页面的Adapter
     */
    public AdapterForFragment getAdapter() {
        return adapter;
    }

    /**
     * 获取当前页面的布局管理器
     */
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * 获取当前页面的配置文件
     */
    public ConversationConfig getConfig() {
        // Created lazily so that configure() in onCreateView and any other caller share one
        // instance; later calls return that same object.
        if (config == null) {
            config = new ConversationConfig();
        }
        return config;
    }

    /**
     * 刷新列表
     */
    public void refreshAdapter() {
        // The null check turns a refresh before onCreateView has built the adapter into a no-op;
        // this redraws rows without reloading data.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 获取当前页面中使用的RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onMessageReceived(String action, Intent intent) {
        // Only the action registered in onCreateView triggers a redraw; any other action is
        // ignored.
        if (action.equals("com.colorim.update.conversation")) {
            refreshAdapter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        /////////////////////////////////////////////
        // 定义一个config文件，用于存放关于当前列表页的一些配置信息
        /////////////////////////////////////////////
        configure(getConfig());

        /////////////////////////////////////////////
        // 对config进行一些初始化
        /////////////////////////////////////////////
        this.getConfig().init();

        /////////////////////////////////////////////
        // 创建View
        /////////////////////////////////////////////
        View layout = inflater.inflate(R.layout.cim_conversation_list, container, false);
        // The layout must contain recycler_view; attachToRoot is false because the fragment
        // framework attaches the returned view itself.
        recyclerView = layout.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());

        /////////////////////////////////////////////
        // 创建adapter
        /////////////////////////////////////////////
        adapter = AdapterBuilder.create(this, config.getDataSource())
                .bind(this.getPresenter().getItemProvider());

        /////////////////////////////////////////////
        // 为当前的adapter注册要接入的viewtype
        /////////////////////////////////////////////
        for (int i = 0; i < config.getViewTypes().size(); i++) {
            // Each entry must be a Pair of an Integer view type and a holder class, or these raw
            // casts throw; e.g. a Pair of 1 and CIM_ConversationHolder.class registers that holder
            // for type 1.
            Pair pair = (Pair) config.getViewTypes().get(i);
            adapter.register((int) pair.first, (Class) pair.second);
        }

        /////////////////////////////////////////////
        // 创建RecyclerView
        /////////////////////////////////////////////
        adapter.build();
        // build() is called only after the loop has registered every view type; the adapter and
        // layout manager are then attached.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(config.getBackgroundColor());

        /////////////////////////////////////////////
        // 注册广播
        /////////////////////////////////////////////
        this.registerBroadcast(new String[]{"com.colorim.update.conversation"});

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen redraws rows without asking the presenter to reload.
        refreshAdapter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapter and config exist before the presenter starts
        // loading.
        loadConversations();
    }

    /**
     * 获取当前页面的presenter
     *
     * @return 返回一个继承了ChatCategory的子类
     */
    public abstract ChatCategory getPresenter();

    /**
     * 子类重写时，可以对config进行自定义配置
     *
     * @param config 关于当前页面的配置实体
     */
    public abstract void configure(ConversationConfig config);

}
