package com.cyvaza.sdk.vc.appointment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.appointment.config.VCWaitingListConfig;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.appointment.presenter.VCAppointmentHistoryPresenter;
import com.cyvaza.sdk.vc.appointment.view.AppointmentView;
import com.cyvaza.sdk.vc.widget.CustomToast;

import java.util.List;

/**
 * A list of the user's video dates (one list of vdate/myappointments), a page at a time, shown by
 * the row type of the list; the rows' answers (accepted, refused, confirmed) change it in place.
 */
public abstract class VCAppointmentListFragment extends ABTRefreshLoadMoreFragment implements AppointmentView {

    protected final VCWaitingListConfig model = new VCWaitingListConfig();
    private VCAppointmentHistoryPresenter presenter;

    /** The list asked for (VCAppointmentHistoryPresenter.LIST_WAITING, LIST_CONFIRMED). */
    protected abstract int getListType();

    protected abstract Class<?> getHolderClass();

    /** The empty list's text. */
    protected abstract String getEmptyText();

    public VCAppointmentHistoryPresenter getPresenter() {
        if (presenter == null) presenter = new VCAppointmentHistoryPresenter(this);
        return presenter;
    }

    public VCWaitingListConfig getModel() {
        return model;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getItemType(int position) {
                        return 0;
                    }
                })
                .setDataSource(model)
                .registerViewHolder(0, getHolderClass())
                .build();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        loadData(false);
    }

    protected void loadData(boolean initRequest) {
        if (getActivity() == null) {
            return;
        }
        if (initRequest) {
            setNoMoreData(false);
            model.setPage(1);
        } else {
            model.nextPage();
        }
        getPresenter().loadAppointments(getActivity(), getListType(), model.getPage(), model.getPageSize());
    }

    @Override
    public void onListLoaded(List<VCMyAppointmentModel> appointmentList) {
        if (getActivity() == null) {
            return;
        }
        if (model.getPage() == 1) {
            model.clear();
            model.setPage(1);
            showContentView();
        }
        model.addData(appointmentList);
        getListAdapter().notifyDataSetChanged();
        if (model.getDataList().isEmpty()) {
            showEmptyView();
        } else if (appointmentList.size() < model.getPageSize()) {
            setNoMoreData(true);
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (model.getPage() == 1) {
            showErrorView();
        } else {
            model.setPage(model.getPage() - 1);
            showToast(msg);
        }
    }

    @Override
    public void onLoadFinished() {
        if (getListLayout() != null) {
            finishRefresh();
            finishLoadMore();
        }
    }

    @Override
    public void onDataUpdated() {
        getListAdapter().notifyDataSetChanged();
        if (model.getDataList().isEmpty()) {
            showEmptyView();
        }
    }

    /** The row at position leaves this list (answered, or moved to the other list). */
    protected void removeRow(int position) {
        if (position >= 0 && position < model.getDataList().size()) {
            model.removeData(position);
        }
        onDataUpdated();
    }

    @Override
    public void markItemConfirmed(int position) {
        model.getData(position).setStatus(2);
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        CustomToast.show(getActivity(), msg);
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        return statusView(getEmptyText());
    }

    @Override
    public View createNetworkErrorView(PageStatusLayout pageStatusLayout) {
        return statusView("啊哦～网络开小差了～");
    }

    private View statusView(String text) {
        View view = View.inflate(getActivity(), R.layout.lib_fc_my_appointment_no_data, null);
        ((ImageView) view.findViewById(R.id.lib_flash_record_nodata_img)).setImageResource(R.drawable.lib_fc_my_appointment_no_data);
        ((TextView) view.findViewById(R.id.lib_flash_record_nodata_txt)).setText(text);
        view.findViewById(R.id.lib_flash_record_nodata_btn).setOnClickListener(v -> {
            showContentView();
            loadData(true);
        });
        return view;
    }
}
