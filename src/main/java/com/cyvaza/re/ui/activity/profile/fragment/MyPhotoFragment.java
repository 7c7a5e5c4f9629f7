/*
 * Shows the user's photos in a three-column grid. For each source it keeps parallel lists of image
 * paths and flags, and joins them with the server lists first into the lists given to the adapter.
 * onCreate reads the user, requests the photo list and registers with EventBus. The answer comes
 * back through PhotoListCallback, and handlePhotoResponse turns it into full-size paths, derived
 * thumbnail paths and flags. An EventBus post with the photo-update tag replaces those lists and
 * rebuilds the grid the same way. openPhotoEditor sends the lists to another page for a result,
 * and uploadPhoto records each file once in pendingFiles.
 */
package com.cyvaza.re.ui.activity.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.router.PageRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.request.AvatarUploadRequest;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.net.request.RequestTask;
import com.cyvaza.re.net.response.PhotoListResponse;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.ui.activity.profile.PhotoUpdateEvent;
import com.cyvaza.re.ui.adapter.PhotoGridAdapter;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.ui.views.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的相册
 */
public class MyPhotoFragment extends BaseFragment
{
    // <editor-fold desc="变量声明">
    private UserInfo userInfo; // user
    private RecyclerView recyclerView;
    PhotoGridAdapter photoAdapter;
    /**
     * Read by openPhotoEditor, minus pendingFiles.size(), to choose the index sent as
     * selected_index.
     */
    int totalCount;

    private ArrayList<String> photoList = new ArrayList<>(); // 原始照片list
    ArrayList<String> smallPhotoList = new ArrayList<>(); // 小图list
    ArrayList<String> gridSmallList = new ArrayList<>(); // 传给adapter的小图list
    ArrayList<String> serverSmallList = new ArrayList<>(); // 排在前面的小图list
    ArrayList<String> serverFlagList = new ArrayList<>(); // 排在前面的标志位list
    private ArrayList<String> flagList = new ArrayList<>(); // 原始标志位list
    ArrayList<String> gridFlagList = new ArrayList<>(); // 传给adapter的标志位list

    /**
     * Files passed to uploadPhoto, each added at most once. Its size offsets the editor's selected
     * index.
     */
    ArrayList<File> pendingFiles = new ArrayList<>();
    /**
     * True when uploadPhoto was last called with a file already in pendingFiles, and false when
     * the file was new.
     */
    boolean uploading = false;
    // </editor-fold>

    // <editor-fold desc="自定义函数">
    private void handlePhotoResponse( Object o )
    {
        // A null result leaves the grid and every list untouched. Otherwise the response lists are
        // replaced with new instances rather than cleared, so lists earlier taken from an event
        // stay as they were.
        if ( o != null )
        {
            PhotoListResponse response = ( PhotoListResponse ) o;

            photoList = new ArrayList<String>();
            smallPhotoList = new ArrayList<String>();
            flagList = new ArrayList<String>();

            gridSmallList = new ArrayList<String>();
            gridFlagList = new ArrayList<String>();

            // When status is not 1 these lists stay empty, so the grid shows only the server
            // lists.
            if ( response.status == 1 )
            {
                if ( response.data != null )
                {
                    JSONArray data = ( JSONArray ) response.data;

                    for ( int i = 0; i < data.length(); i++ )
                    {
                        // Both adds come after the only call here that can throw. A bad entry is
                        // therefore skipped in both lists, and photoList and smallPhotoList stay
                        // index-aligned.
                        try
                        {
                            // 保存原始照片地址
                            String s = data.get( i ).toString();
                            photoList.add( s );

                            // 保存小图路径
                            // d_iphone替换成t，d.jpg替换成t.jpg
                            String small = s.replace( "d_iphone", "t" ).replace( "d.jpg", "t.jpg" );
                            smallPhotoList.add( small );
                        }
                        catch ( JSONException e )
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // 保存原始标志位
                for ( String s : response.flags )
                {
                    flagList.add( s );
                }

                Logger.log( "J_NET_MANAGER========", flagList.toString() );
            }

            // Server entries go first in both grid lists. Paths and flags stay at the same index
            // as long as each pair of source lists has equal length.
            gridFlagList.addAll( serverFlagList );
            gridFlagList.addAll( flagList );

            gridSmallList.addAll( serverSmallList );
            gridSmallList.addAll( smallPhotoList );

            photoAdapter.setPhotos( gridSmallList );

            photoAdapter.setFlags( ( List ) gridFlagList );

            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除照片
     *
     * @param path 照片路径
     */
    private void deletePhoto( String path )
    {
        // The path and the number 107000 go to the task, and DeletePhotoCallback is given this
        // fragment to report back to.
        RequestTask requestTask = new RequestTask( getActivity(), new DeletePhotoCallback( MyPhotoFragment.this ) );
        requestTask.execute( path, 107000 );
    }

    /**
     * 获取照片列表
     */
    final void loadPhotoList()
    {
        ProfileRequest profileRequest = new ProfileRequest( getActivity() );
        // Needs userInfo to be set, which onCreate does before calling this. The answer is
        // delivered to PhotoListCallback.
        profileRequest.requestPhotos( new PhotoListCallback( MyPhotoFragment.this ), userInfo.uid );
    }

    /**
     * 打开照片页面
     */
    final void openPhotoEditor()
    {
        // 总数减去待上传的个数
        int photoIndex = totalCount - pendingFiles.size();
        // Example: totalCount 7 with 2 pending files gives selected_index 5.
        Logger.log( "J_NET_MANAGER========index", photoIndex + "" );

        Intent intent = new Intent();
        intent.putExtra( "uid", userInfo.uid );
        intent.putExtra( "nick_name", userInfo.nickName );
        intent.putExtra( "selected_index", photoIndex );
        intent.putExtra( "sex", userInfo.sex );
        // The three parallel lists go out without the server lists, keeping the same index pairing
        // they have among themselves.
        intent.putExtra( "photoList", photoList );
        intent.putExtra( "smallPhotoList", smallPhotoList );
        intent.putExtra( "flagList", flagList );

        // Request code 1000 comes back to onActivityResult handlers. 134000 is passed through to
        // PageRouter together with the intent.
        PageRouter.getInstance().startForResult( getActivity(), 1000, 134000, intent );
    }
    // </editor-fold>

    // <editor-fold desc="重写父类函数">
    @Override
    protected View createContentView()
    {
        View view = View.inflate( getActivity(), 2130968880, null );
        return view;
    }

    /**
     * 上传照片文件
     */
    public void uploadPhoto( File avatar )
    {
        // A file already pending is sent again with uploading set to true and is not added twice.
        // A new file sets uploading to false and is appended. The request goes out in both cases,
        // with the callback told which file it carries.
        if ( pendingFiles.contains( avatar ) )
        {
            uploading = true;
        }
        else
        {
            uploading = false;
            pendingFiles.add( avatar );
        }

        AvatarUploadRequest uploadRequest = new AvatarUploadRequest();
        uploadRequest.upload( new UploadPhotoCallback( MyPhotoFragment.this, avatar ), avatar.getAbsolutePath(), "photo" );
    }

    /** The photos tab's set-up once its content is made: its views' binding. */
    @Override
    protected void initViews()
    {
        bindViews();
    }

    @Override
    protected void bindViews()
    {
        recyclerView = ( RecyclerView ) findView( R.id.recyclerView );

        // Three columns per row, filled in grid-list order: server entries first, then the loaded
        // photos.
        GridLayoutManager manager = new GridLayoutManager( getContext(), 3 );
        recyclerView.setLayoutManager( manager );
        recyclerView.addItemDecoration( new SpaceItemDecoration( getActivity() ) );

        // Reads userInfo.sex, so userInfo must already be set when views are bound.
        photoAdapter = new PhotoGridAdapter( getContext(), userInfo.sex );
        photoAdapter.setOnItemClickListener( new PhotoItemClickListener( MyPhotoFragment.this ) );
        recyclerView.setAdapter( photoAdapter );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // Assigned before super.onCreate, so anything that call triggers, and loadPhotoList just
        // below, find the user already read.
        userInfo = UserManager.getUserInfo();

        super.onCreate( savedInstanceState );

        // 加载照片
        loadPhotoList();

        // 注册
        EventBus.getDefault().register( this );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistered here to match the register call in onCreate, so no more events reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister( this );
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
    // </editor-fold>

    @Subscriber( tag = "com.cyvaza.action.update.photo" )
    public void updateLifePhoto( PhotoUpdateEvent event )
    {
        // The event's lists are taken by reference while the server lists are kept. The grid lists
        // are then rebuilt as new lists in the same server-first order that handlePhotoResponse
        // uses.
        photoList = event.photoList;
        smallPhotoList = event.smallPhotoList;
        flagList = event.flagList;

        gridSmallList = new ArrayList<String>();
        gridFlagList = new ArrayList<String>();

        gridSmallList.addAll( serverSmallList );
        gridSmallList.addAll( smallPhotoList );

        gridFlagList.addAll( serverFlagList );
        gridFlagList.addAll( flagList );

        photoAdapter.setPhotos( gridSmallList );
        photoAdapter.setFlags( ( List ) gridFlagList );
        photoAdapter.notifyDataSetChanged();
    }

    /** The photos answered: the answer's PhotoListResponse goes to the tab (its private handlePhotoResponse, hence nested). */
    static class PhotoListCallback implements com.cyvaza.j_libs.net.listener.ResponseListener
    {
        private final MyPhotoFragment fragment;

        PhotoListCallback( MyPhotoFragment fragment )
        {
            this.fragment = fragment;
        }

        @Override
        public void onResponse( Object result )
        {
            // An answer that arrives before bindViews has created the adapter is dropped, because
            // handlePhotoResponse writes to the adapter.
            if ( result != null && fragment.photoAdapter != null )
            {
                fragment.handlePhotoResponse( ( ( com.cyvaza.j_libs.net.result.ResponseResult ) result ).data );
            }
        }
    }
}
