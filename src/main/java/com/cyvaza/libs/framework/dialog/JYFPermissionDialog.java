/*
 * Dialog listing the PermissionBean entries of a PermissionDialogConfig in a vertical
 * RecyclerView. Clicks on the confirm button go to the config's listener along with the dialog
 * itself. The back key is swallowed and outside taps do not cancel, so closing is left to that
 * listener or to the host. When the context is a MageActivity, its destruction clears the config's
 * listener and dismisses the dialog; dismiss also drops the field reference to the config.
 */
package com.cyvaza.libs.framework.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.callback.ActivityCallback;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.PermissionBean;
import com.cyvaza.libs.framework.dialog.permission.PermissionDialogConfig;

import java.util.List;

/**
 * 描述：权限申请提示框
 */
public class JYFPermissionDialog extends AppCompatDialog {


    /**
     * Assigned in initViews, so it stays null until the dialog has been created.
     */
    public RecyclerView recyclerView;
    private TextView confirmView;

    /**
     * Set to null by dismiss; code that runs after that uses captured references instead.
     */
    private PermissionDialogConfig permissionModel;

    public JYFPermissionDialog(@NonNull final Context context, final PermissionDialogConfig permissionModel) {
        super(context);

        this.permissionModel = permissionModel;

        // The callback captures the constructor parameter rather than the field, so it still
        // reaches the config after dismiss has nulled the field.
        if (context instanceof MageActivity) {
            ((MageActivity) context).addActivityCallback(new ActivityCallback() {

                @Override
                public void onStateChanged(int state) {


                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    permissionModel.setListener((PermissionDialogConfig.OnPermissionClickListener) null);
                    dismiss();

                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window feature requests must come before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏系统的标题栏
        this.setContentView(R.layout.lib_framework_jy_permission_dialog);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // 设置宽度
        lp.width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        this.getWindow().setAttributes(lp);
        //设置背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);

        initViews();

        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes both its down and up events, so back
                // never closes the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    private void initViews() {
        confirmView = findViewById(R.id.lib_framework_permission_dialog_btn);
        recyclerView = findViewById(R.id.lib_framework_permission_dialog_recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Local copy captured by the click listener, so a click still reaches the config after
        // dismiss has set the field to null.
        final PermissionDialogConfig model = permissionModel;
        // The list must be non-null, because the adapter reads its size.
        List<PermissionBean> list = model.getPermissions();
        NormalAdapter viewPagerAdapter = new NormalAdapter(list);
        recyclerView.setAdapter(viewPagerAdapter);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this dialog and has to close it itself; nothing else here
                // dismisses on confirm.
                model.getListener().onClick(JYFPermissionDialog.this, v);
            }
        });

    }

    /**
     * Adapter over the PermissionBean list, with one item layout per entry showing its title and
     * info. It holds the list it is given rather than a copy.
     */
    public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.MyViewHolder> {
        private List<PermissionBean> items;

        public NormalAdapter(List<PermissionBean> data) {
            this.items = data;
        }

        public void bindItem(NormalAdapter.MyViewHolder holder, int position) {
            holder.titleView.setText(items.get(position).getTitle());
            holder.infoView.setText(items.get(position).getInfo());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public NormalAdapter.MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            return new NormalAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_framework_jy_permission_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NormalAdapter.MyViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @NonNull
        @Override
        public NormalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        /**
         * Looks up the title and info views once per inflated item, so binding only sets text.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView infoView;

            public MyViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.lib_framework_jy_permission_title);
                infoView = itemView.findViewById(R.id.lib_framework_jy_permission_info);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        permissionModel = null;
    }

}
