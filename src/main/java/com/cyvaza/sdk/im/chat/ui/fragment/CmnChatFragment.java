/*
 * Base chat screen fragment that checks the conversation parameters, builds the presenters for
 * audio, downloads, gifts, paging, the message list and the input area, and binds them to the
 * subclass's views and view model. onActivityCreated is the entry point. It finishes the activity
 * when parameters are missing. Otherwise it creates the presenters, loads cached messages and
 * starts observing the view model before asking it to reload. View model LiveData then flows back
 * through anonymous observers into the message list presenter, the paging presenter, toasts, link
 * opening and finishing the page. Subclasses supply every view through the abstract getters, and
 * initParams must set the three conversation fields before the activity is created.
 */
package com.cyvaza.sdk.im.chat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.im.chat.CmnChatViewModel;
import com.cyvaza.sdk.im.chat.ui.MessageCache;
import com.cyvaza.sdk.im.chat.ui.presenter.ChatInputPresenter;
import com.cyvaza.sdk.im.chat.ui.presenter.CmnChatAudioPresenter;
import com.cyvaza.sdk.im.chat.ui.presenter.CmnChatDownloadPresenter;
import com.cyvaza.sdk.im.chat.ui.presenter.CmnChatGiftPresenter;
import com.cyvaza.sdk.im.chat.ui.presenter.CmnChatLoadmorePresenter;
import com.cyvaza.sdk.im.chat.ui.presenter.CmnChatMessageListPresenter;
import com.cyvaza.sdk.im.db.entity.ChatMessage;
import com.cyvaza.sdk.im.service.CmnChatService;
import com.cyvaza.sdk.im.utils.ChatLogger;

import java.util.List;

import org.json.JSONObject;

/**
 * 聊天Fragment，用于聊天页面中展示聊天列表、聊天消息拉取等逻辑处理
 * 需要子类提供的UI组件
 * {@link #getRefreshLayout()} 刷新用的SmartRefreshLayout
 * {@link #getRecyclerView()} 展示聊天消息
 * {@link #getMessageAdapter()} 聊天消息适配器
 * {@link #getChatAdapter()} 内存中的消息集合
 * {@link #getContainerView()} 输入区域的容器
 * {@link #getViewModel()} 该值为业务层的ViewModel，需要业务层自己设置
 * {@link #getInputEditText()} 输入框
 * {@link #getPanelView()} 面板视图
 * {@link #getExpressionContainer()} 表情布局
 * {@link #initPresenters()} 申明各个子管理器
 */
public abstract class CmnChatFragment extends ABUniversalFragment {
    // 聊天相关
    public String targetUserId;
    /**
     * Together with targetUserId and conversationType, this must be non-empty for isParamsValid to
     * pass.
     */
    public String conversationKey;
    /**
     * -1 marks the type as unset, and isParamsValid rejects it, so initParams must supply another
     * value.
     */
    public int conversationType = -1;
    // 子管理器
    private CmnChatAudioPresenter audioPresenter;
    private CmnChatDownloadPresenter downloadPresenter;
    private CmnChatGiftPresenter giftPresenter;
    private CmnChatLoadmorePresenter loadmorePresenter;
    private CmnChatMessageListPresenter messageListPresenter;
    /**
     * Stays null when getExpressionContainer returns null, so every use of it is null-checked.
     */
    private ChatInputPresenter inputPresenter;


    /**
     * 下拉刷新回调
     */
    public abstract void onRefreshRequested(RefreshLayout refreshLayout);

    /**
     * 下拉刷新回调, under the name the chat room page overrides (the layout as its listeners see it)
     */
    public void onRefreshRequested(RefreshCallback refreshLayout) {
    }

    /**
     * 获取聊天集合
     */
    public abstract MessageCache<ChatMessage> getChatAdapter();

    /**
     * 获取输入框容器
     */
    @NonNull
    public abstract ViewGroup getContainerView();

    /**
     * 获取输入框
     */
    public abstract EditText getInputEditText();

    /**
     * 获取面板视图
     */
    public abstract View getPanelView();

    /**
     * 获取刷新布局
     */
    public abstract SmartRefreshLayout getRefreshLayout();

    /**
     * 聊天列表
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * 聊天列表适配器
     */
    public abstract AdapterForFragment getMessageAdapter();

    /**
     * 获取ViewModel
     */
    public abstract CmnChatViewModel getViewModel();

    /**
     * 获取表情布局
     */
    public abstract ViewGroup getExpressionContainer();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the check in initParams to catch parameters that were set while the fragment had
        // no activity, or were never set. The early return keeps presenters and observers from
        // being created for an invalid conversation.
        if (!isParamsValid() && getActivity() != null) {
            showToast("参数缺失", Toast.LENGTH_SHORT);
            getActivity().finish();
            return;
        }

        // Presenters must exist before observeViewModel, because its observers forward data to the
        // message list and paging presenters.
        initPresenters();
        if (inputPresenter != null) {
            inputPresenter.onViewCreated();
        }
        // Observers are registered before reload so the first data the view model publishes
        // reaches the list.
        if (getActivity() != null && getViewModel() != null) {
            observeViewModel();
            getViewModel().reload();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On first creation this runs before onActivityCreated has created the presenters, so
        // inputPresenter is null here and onActivityCreated makes the call instead.
        if (inputPresenter != null) {
            inputPresenter.onViewCreated();
        }
    }


    /**
     * 初始化参数
     *
     * @param targetUserId     目标用户ID
     * @param conversationKey  会话标识
     * @param conversationType 会话类型
     */
    public void initParams(String targetUserId, String conversationKey, int conversationType) {
        this.targetUserId = targetUserId;
        this.conversationKey = conversationKey;
        this.conversationType = conversationType;
        // When the fragment is not yet attached, getActivity is null and nothing happens here;
        // onActivityCreated checks again later.
        if (!isParamsValid() && getActivity() != null) {
            showToast("参数缺失", Toast.LENGTH_SHORT);
            getActivity().finish();
        }
    }

    public boolean isParamsValid() {
        // Example: targetUserId "a", conversationKey "k" and conversationType 0 pass; an empty key
        // or the default type -1 fails.
        return !StringUtil2.isEmpty(targetUserId) && !StringUtil2.isEmpty(conversationKey) && conversationType != -1;
    }

    /**
     * 初始化各个子管理器
     */
    public void initPresenters() {
        // Each presenter is handed this fragment, and the view getters are called right here, so
        // the subclass views must already exist when this runs.
        audioPresenter = new CmnChatAudioPresenter(this);
        downloadPresenter = new CmnChatDownloadPresenter(this);
        giftPresenter = new CmnChatGiftPresenter(this);
        loadmorePresenter = new CmnChatLoadmorePresenter(this, getRefreshLayout());
        messageListPresenter = new CmnChatMessageListPresenter(this, getRecyclerView(), getMessageAdapter(), getChatAdapter());
        // Without an expression container no input presenter is built, and the input lifecycle
        // calls become no-ops.
        if (getExpressionContainer() != null) {
            inputPresenter = new ChatInputPresenter(requireContext(), getContainerView(), getRecyclerView(), getPanelView(), getExpressionContainer(), getInputEditText());
        }
        // 加载缓存的消息
        getChatAdapter().loadCache();
    }

    /**
     * 开始聊天服务
     */
    public void startConversationService() {
        // Sends the start action to CmnChatService with the view model's source and local
        // conversation id; nothing is sent when detached or without a view model.
        if (getActivity() != null && getViewModel() != null) {
            Intent intent = new Intent(getActivity(), CmnChatService.class);
            intent.setAction("com.cyvaza.cmn.chat.conversation_start");
            intent.putExtra("conversationSource", getViewModel().getSource());
            intent.putExtra("localConversationId", getViewModel().getConversationId());
            intent.putExtra("needReadAll", isNeedReadAll());
            getActivity().startService(intent);
        }
    }

    /**
     * 停止聊天服务
     */
    public void stopConversationService() {
        // Uses the same extras as startConversationService but the close action, so the service
        // receives the same conversation identity on close.
        if (getActivity() != null && getViewModel() != null) {
            Intent intent = new Intent(getActivity(), CmnChatService.class);
            intent.setAction("com.cyvaza.cmn.chat.conversation_close");
            intent.putExtra("conversationSource", getViewModel().getSource());
            intent.putExtra("localConversationId", getViewModel().getConversationId());
            intent.putExtra("needReadAll", isNeedReadAll());
            getActivity().startService(intent);
        }
    }

    public void onChatStart() {

    }

    /**
     * Passed as the needReadAll extra in both service intents; subclasses override it to change
     * that flag.
     */
    public boolean isNeedReadAll() {
        return true;
    }

    public CmnChatAudioPresenter getAudioPresenter() {
        return audioPresenter;
    }

    public CmnChatDownloadPresenter getDownloadPresenter() {
        return downloadPresenter;
    }

    public CmnChatGiftPresenter getGiftPresenter() {
        return giftPresenter;
    }

    public CmnChatLoadmorePresenter getLoadmorePresenter() {
        return loadmorePresenter;
    }

    public CmnChatMessageListPresenter getMessageListPresenter() {
        return messageListPresenter;
    }

    public ChatInputPresenter getInputPresenter() {
        return inputPresenter;
    }

    /**
     * ViewModel 给出的跳转数据，按链接打开
     */
    public void onResult(JSONObject data) {
        // Default handling for the view model's result LiveData, reached through the observer in
        // observeViewModel; subclasses may override it.
        openLink(data);
    }

    /**
     * 给出新数据的提示
     */
    public void showNewDataTip() {
        showToast("有新数据", Toast.LENGTH_SHORT);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inputPresenter != null) {
            inputPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputPresenter != null) {
            inputPresenter.onDestroy();
        }
        // Runs after super.onDestroy, while the fragment is still attached, so getActivity can
        // still send the close intent.
        stopConversationService();
    }

    private void observeViewModel() {
        CmnChatViewModel viewModel = getViewModel();

        // Guard for direct calls; onActivityCreated already checks that the view model is
        // non-null.
        if (viewModel == null) {
            return;
        }

        //观察消息列表
        viewModel.getMessagesLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // The Observer is raw, so the value is cast; this LiveData must emit a List of
                // ChatMessage.
                onMessagesChanged((List<ChatMessage>) o);
            }

            public void onMessagesChanged(List<ChatMessage> messages) {
                ChatLogger.log("聊天详情数据发生变化，更新UI");
                if (getMessageListPresenter() == null) {
                    return;
                }
                // A diff result from the view model is applied incrementally; without one,
                // updateMessages replaces the whole list.
                if (viewModel.getDiffResult() != null) {
                    getMessageListPresenter().applyDiffResult(viewModel.getDiffResult(), messages);
                } else {
                    getMessageListPresenter().updateMessages(messages);
                }
            }
        });

        // 设置 LifecycleObserver, ViewModel可以监听该Fragment的生命周期
        getLifecycle().addObserver(viewModel);

        //观察LiveData<Boolean>
        viewModel.getRefreshingLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onRefreshingChanged((Boolean) o);
            }

            public void onRefreshingChanged(Boolean isRefreshing) {

            }
        });

        //  根据错误码进行弹窗提示
        viewModel.getErrorCodeLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onErrorCode((Integer) o);
            }

            public void onErrorCode(Integer code) {
                // Only error code 3003 produces the network hint; other codes are ignored.
                if (code == 3003) {
                    showToast("请检查网络设置", Toast.LENGTH_SHORT);
                }
            }
        });

        //  弹窗toast
        viewModel.getToastLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onToast((String) o);
            }

            public void onToast(String data) {
                showToast(data, Toast.LENGTH_SHORT);
            }
        });

        //观察LiveData<JSONObject>
        viewModel.getResultLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onResult((JSONObject) o);
            }

            public void onResult(JSONObject data) {
                // The qualified call reaches the fragment's onResult rather than this observer's
                // method of the same name, so subclass overrides apply.
                CmnChatFragment.this.onResult(data);
            }
        });

        //观察LiveData<Boolean>，为true时结束页面
        viewModel.getFinishLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onFinish((Boolean) o);
            }

            public void onFinish(Boolean finish) {
                // Only a true value finishes the activity; false leaves the page open.
                if (finish && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // 观察下拉刷新的结束事件
        viewModel.getRefreshFinishLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onRefreshFinish((Integer) o);
            }

            public void onRefreshFinish(Integer nextActionState) {
                // Only state 1004 ends the refresh through the paging presenter; other states
                // leave it running.
                if (nextActionState == 1004) {
                    getLoadmorePresenter().finishRefresh();
                }
            }
        });

        // 观察上拉加载更多的结束事件
        viewModel.getLoadmoreFinishLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onLoadmoreFinish((Integer) o);
            }

            public void onLoadmoreFinish(Integer nextActionState) {
                // Only state 2005 ends the load-more through the paging presenter.
                if (nextActionState == 2005) {
                    getLoadmorePresenter().finishLoadmore();
                }
            }
        });

        // 设置刷新监听
        getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Java picks overloads by static type, so a RefreshLayout argument calls the
                // abstract RefreshLayout overload, not the RefreshCallback one.
                onRefreshRequested(refreshLayout);
            }
        });
    }
}
