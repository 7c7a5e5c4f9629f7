/*
 * Draws three status rows and a photo-album row in one tab from a snapshot of the user held in
 * UserManager. bindViews, run from initViews, looks up every view and attaches one shared click
 * listener; the two refresh methods then only write to those view fields, so they rely on
 * bindViews having run first. Each resume reads the user again and redraws both parts. Each status
 * row is an image, a text view and an icon, switched by its own state value. The photo row is
 * switched by photoCount. A result with request code 1000 and RESULT_OK redraws only the status
 * rows.
 */
package com.cyvaza.re.ui.activity.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.listener.BaseClickListener;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.ui.fragment.BaseFragment;

/**
 * 我的认证
 */
public class MyAuthFragment extends BaseFragment
{
    // <editor-fold desc="变量声明">
    // 用户信息
    UserInfo userInfo;

    // 认证状态View
    private ImageView ivStatusThird;
    private ImageView ivStatusFirst;
    private ImageView ivStatusSecond;

    // 照片View
    private ImageView ivPhotoState;
    private TextView tvPhotoCount;
    private TextView tvPhotoAction;

    private TextView tvThirdStatus;
    private TextView tvFirstStatus;
    private TextView tvSecondStatus;

    private TextView tvPhotoHint;

    private ImageView iconThird;
    private ImageView iconFirst;
    private ImageView iconSecond;
    private ImageView iconPhoto;

    /**
     * Created with this reference when the fragment is constructed, and shared by all six
     * clickable text views that bindViews attaches it to.
     */
    private BaseClickListener clickListener = new AuthClickListener( MyAuthFragment.this ); // 事件处理器
    // </editor-fold>

    // <editor-fold desc="自定义函数">

    /**
     * 刷新认证状态
     */
    private void refreshStatusViews()
    {
        // A null authState draws all three rows the same way as an unrecognised state value.
        // userInfo itself has to have been set by onResume, because it is dereferenced here.
        if ( userInfo.authState != null )
        {
            // All three rows follow one pattern. State 1 shows the text, sets it to a fixed string
            // and disables it, so it performs no click, and hides the icon. State 2 uses a
            // different image, hides the text and shows the icon. Any other value uses the state-1
            // image and shows the text enabled, without setting the text.
            if ( userInfo.authState.firstState == 1 )
            {
                ivStatusFirst.setImageResource( 2130838118 );
                tvFirstStatus.setVisibility( View.VISIBLE );
                tvFirstStatus.setText( 2131230868 );
                tvFirstStatus.setEnabled( false );
                iconFirst.setVisibility( View.GONE );
            }
            else if ( userInfo.authState.firstState == 2 )
            {
                ivStatusFirst.setImageResource( 2130838117 );
                tvFirstStatus.setVisibility( View.GONE );
                iconFirst.setVisibility( View.VISIBLE );
            }
            else
            {
                ivStatusFirst.setImageResource( 2130838118 );
                tvFirstStatus.setVisibility( View.VISIBLE );
                iconFirst.setVisibility( View.GONE );
                tvFirstStatus.setEnabled( true );
            }

            // Same three-way pattern as the first row, with this row's own pair of images.
            if ( userInfo.authState.secondState == 1 )
            {
                ivStatusSecond.setImageResource( 2130838060 );
                tvSecondStatus.setVisibility( View.VISIBLE );
                tvSecondStatus.setText( 2131230868 );
                tvSecondStatus.setEnabled( false );
                iconSecond.setVisibility( View.GONE );
            }
            else if ( userInfo.authState.secondState == 2 )
            {
                ivStatusSecond.setImageResource( 2130838059 );
                tvSecondStatus.setVisibility( View.GONE );
                iconSecond.setVisibility( View.VISIBLE );
            }
            else
            {
                ivStatusSecond.setImageResource( 2130838060 );
                tvSecondStatus.setVisibility( View.VISIBLE );
                iconSecond.setVisibility( View.GONE );
                tvSecondStatus.setEnabled( true );
            }

            // Same three-way pattern again, for the third row with its own images.
            if ( userInfo.authState.thirdState == 1 )
            {
                ivStatusThird.setImageResource( 2130838047 );
                tvThirdStatus.setVisibility( View.VISIBLE );
                tvThirdStatus.setText( 2131230868 );
                tvThirdStatus.setEnabled( false );
                iconThird.setVisibility( View.GONE );
            }
            else if ( userInfo.authState.thirdState == 2 )
            {
                ivStatusThird.setImageResource( 2130838046 );
                tvThirdStatus.setVisibility( View.GONE );
                iconThird.setVisibility( View.VISIBLE );
            }
            else
            {
                ivStatusThird.setImageResource( 2130838047 );
                tvThirdStatus.setVisibility( View.VISIBLE );
                iconThird.setVisibility( View.GONE );
                tvThirdStatus.setEnabled( true );
            }
        }
        else
        {
            // 无认证信息时全部显示为默认状态
            ivStatusFirst.setImageResource( 2130838118 );
            tvFirstStatus.setVisibility( View.VISIBLE );
            iconFirst.setVisibility( View.GONE );
            tvFirstStatus.setEnabled( true );

            ivStatusSecond.setImageResource( 2130838060 );
            tvSecondStatus.setVisibility( View.VISIBLE );
            iconSecond.setVisibility( View.GONE );
            tvSecondStatus.setEnabled( true );

            ivStatusThird.setImageResource( 2130838047 );
            tvThirdStatus.setVisibility( View.VISIBLE );
            iconThird.setVisibility( View.GONE );
            tvThirdStatus.setEnabled( true );
        }

    }

    /**
     * 刷新相册
     */
    private void refreshPhotoViews()
    {
        // Worked cases: photoCount 4 shows the text "4" with the icon and the action text. A value
        // of -1 keeps the same image and icon but hides the count. Zero, or any other negative
        // value, switches the image, hides the count, icon and action, and shows the hint instead.
        if ( userInfo.photoCount > 0 )
        { // 有照片
            ivPhotoState.setImageResource( 2130838132 );
            // Appending an empty string turns the int into its decimal text, so setText receives a
            // CharSequence instead of treating the number as a resource id.
            tvPhotoCount.setText( userInfo.photoCount + "" );
            tvPhotoCount.setVisibility( View.VISIBLE );
            tvPhotoHint.setVisibility( View.GONE );
            iconPhoto.setVisibility( View.VISIBLE );
            tvPhotoAction.setVisibility( View.VISIBLE );
        }
        else if ( userInfo.photoCount == -1 )
        {
            ivPhotoState.setImageResource( 2130838132 );
            tvPhotoCount.setVisibility( View.GONE );
            tvPhotoHint.setVisibility( View.GONE );
            iconPhoto.setVisibility( View.VISIBLE );
            tvPhotoAction.setVisibility( View.VISIBLE );
        }
        else
        { // 无照片
            ivPhotoState.setImageResource( 2130838133 );
            tvPhotoCount.setVisibility( View.GONE );
            tvPhotoHint.setVisibility( View.VISIBLE );
            iconPhoto.setVisibility( View.GONE );
            tvPhotoAction.setVisibility( View.GONE );
        }
    }

    // </editor-fold>

    // <editor-fold desc="重写父类函数">
    @Override
    protected View createContentView()
    {
        // Inflated with no parent, so the root's layout params come from whatever adds the
        // returned view.
        View contentView = View.inflate( getActivity(), 2130968877, null );
        return contentView;
    }

    @Override
    protected void initViews()
    {
        bindViews();
    }

    @Override
    protected void bindViews()
    {
        // 三个状态View
        ivStatusThird = ( ImageView ) findView( R.id.iv_third_status );
        ivStatusFirst = ( ImageView ) findView( R.id.iv_first_status );
        ivStatusSecond = ( ImageView ) findView( R.id.iv_second_status );

        // 照片
        ivPhotoState = ( ImageView ) findView( R.id.iv_photo_status );
        tvPhotoCount = ( TextView ) findView( R.id.tv_photo_status );
        tvPhotoAction = ( TextView ) findView( R.id.tv_photo_action );

        // 状态文字
        tvThirdStatus = ( TextView ) findView( R.id.tv_third_status );
        tvFirstStatus = ( TextView ) findView( R.id.tv_first_status );
        tvSecondStatus = ( TextView ) findView( R.id.tv_second_status );

        // 照片默认提示
        tvPhotoHint = ( TextView ) findView( R.id.tv_photo_hint );

        // 状态icon
        iconThird = ( ImageView ) findView( R.id.icon_third );
        iconFirst = ( ImageView ) findView( R.id.icon_first );
        iconSecond = ( ImageView ) findView( R.id.icon_second );
        iconPhoto = ( ImageView ) findView( R.id.iv_photo );

        // 状态事件监听
        tvThirdStatus.setOnClickListener( clickListener );
        tvFirstStatus.setOnClickListener( clickListener );
        tvSecondStatus.setOnClickListener( clickListener );
        tvPhotoHint.setOnClickListener( clickListener );
        tvPhotoCount.setOnClickListener( clickListener );
        tvPhotoAction.setOnClickListener( clickListener );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Only request code 1000 with RESULT_OK triggers a redraw, and only of the status rows.
        // The redraw reuses the userInfo read at the last onResume without reading it again. 1000
        // is also the request code MyPhotoFragment passes when it opens its editor.
        if ( requestCode == 1000 && resultCode == Activity.RESULT_OK )
        {
            refreshStatusViews();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Read again on every resume so changes made elsewhere show up. Both refresh calls below
        // dereference it, so this assignment must stay ahead of them.
        userInfo = UserManager.getUserInfo();

        refreshStatusViews();
        refreshPhotoViews();
    }

    // </editor-fold>

}
