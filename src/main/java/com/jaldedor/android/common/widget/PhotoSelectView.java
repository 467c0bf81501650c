/*
 * Shows picked photos in a RecyclerView whose list, until it is full, ends with one placeholder
 * item (position PICTURE_DEFAULT) that acts as the add button. Tapping the placeholder opens a
 * camera-or-album dialog. The camera route asks for camera and then storage permission before
 * launching the system camera, while the album route opens a picker capped at the free slots. Both
 * start activities on the host Activity, so chosen images reach this view only when they are
 * passed to insertOnePicIntoAdapter or insertMorePicIntoAdapter; these keep the placeholder last
 * and drop it once maxPicCount photos are present. Each method first forwards the call to
 * $ipChange when one is set, and then skips its own body.
 */
package com.jaldedor.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.CommonPhotoListModel;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.widget.adapter.PhotoSelectAdapter;
import com.jaldedor.android.common.widget.dialog.XNGetPhotoDialog;
import com.jaldedor.android.common.widget.gallery.PictureSelectorConfig;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;

import java.io.File;
import java.util.List;

public class PhotoSelectView extends FrameLayout {

    /**
     * Receives delete-icon taps; once it is set, the view no longer removes the item itself, so
     * the implementer must do it, for example through removeItem.
     */
    public interface IPhotoSelect {
        void onPhotoCancel(int position);
    }

    /**
     * Position value that marks the placeholder add item; PICTURE_EFFECTIVE marks a placeholder
     * that has been turned into a real photo.
     */
    public static final int PICTURE_DEFAULT = -1;
    public static final int PICTURE_EFFECTIVE = 0;

    public static transient volatile IpChange $ipChange;
    private IPhotoSelect mIPhotoSelect;
    /**
     * Total photo slots; the placeholder sits in a free slot and disappears when the last one is
     * filled. Set it before openAlbum, since the picker limit is derived from it.
     */
    public int maxPicCount = 3;
    private PhotoSelectAdapter mAdapter;
    /**
     * Target file of the latest camera launch, kept so the caller can read the shot back through
     * getTakePhotoFile after the camera returns.
     */
    private File mTakePhotoFile;

    public PhotoSelectView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.photo_select_recyclerview_layout, this);
        RecyclerView mRv = findViewById(R.id.photo_select_rv);
        // Keeps the list out of nested scrolling, so an enclosing scrolling parent handles the
        // scroll.
        mRv.setNestedScrollingEnabled(false);
        mAdapter = new PhotoSelectAdapter();
        mRv.setAdapter(mAdapter);
        // Seeds the placeholder so that an empty view still offers the add tile.
        mAdapter.addData(getCustomerModel(null, PICTURE_DEFAULT, false));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            IpChange lambdaChange = $ipChange;
            if(lambdaChange != null && lambdaChange instanceof IpChange) {
                lambdaChange.ipc$dispatch("4acfef09", new Object[]{this, context, adapter, view, new Integer(position)});
                return;
            }
            int viewId = view.getId();
            if(viewId == R.id.iv_photo) {
                // Assumes every adapter item is a CommonPhotoListModel; its position field tells
                // the placeholder apart from photos.
                CommonPhotoListModel model = (CommonPhotoListModel) mAdapter.getData().get(position);
                if(model.getPosition() == PICTURE_DEFAULT) {
                    showUploadImageDialog();
                }else {
                    PhotoViewPageParamInfo paramInfo = new PhotoViewPageParamInfo();
                    paramInfo.setCanDoMoreOperate(false);
                    paramInfo.setImageAddress(model.getUrl());
                    // Casts the view's context, so the view must be inflated with an Activity
                    // context; the preview opens with extra operations turned off.
                    OperateRouter.launchPhotoDetailActivity((Activity)context, paramInfo);
                }
            }else if(viewId == R.id.iv_photo_cancle) {
                // A registered listener takes over deletion entirely; the view removes the item
                // only when no listener is set.
                if(null != mIPhotoSelect) {
                    mIPhotoSelect.onPhotoCancel(position);
                }else {
                    removeItem(position);
                }
            }
        });
    }

    /**
     * Removes the item, then appends a fresh placeholder if the adapter reports none, which
     * happens when the list was full. Example with maxPicCount 3: photos A, B, C and no
     * placeholder; removeItem(1) leaves A, C and appends the placeholder, so one slot is free
     * again.
     */
    public void removeItem(int position) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("fb677405", new Object[]{this, new Integer(position)});
            return;
        }
        mAdapter.remove(position);
        if(!mAdapter.hasPlaceholder()) {
            mAdapter.addData(getCustomerModel(null, PICTURE_DEFAULT, false));
        }
    }

    public void setIPhotoSelect(IPhotoSelect iPhotoSelect) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("eccae34f", new Object[]{this, iPhotoSelect});
            return;
        }
        mIPhotoSelect = iPhotoSelect;
    }

    public File getTakePhotoFile() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (File)change.ipc$dispatch("630151b5", new Object[]{this});
        }
        return mTakePhotoFile;
    }

    public void setMaxPicCount(int max) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("be939255", new Object[]{this, new Integer(max)});
            return;
        }
        maxPicCount = max;
    }

    /**
     * Offers the two sources: camera goes through the permission chain, while album opens the
     * picker directly.
     */
    private void showUploadImageDialog() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("cd9c5a4c", new Object[]{this});
            return;
        }
        CommonDialogHelper.showUploadImageDialog(getContext(), new XNGetPhotoDialog.ISelectPhotoType() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCameraSelected() {
                IpChange change = $ipChange;
                if(change != null && change instanceof IpChange) {
                    change.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                requestCameraPermission();
            }

            @Override
            public void onAlbumSelected() {
                IpChange change = $ipChange;
                if(change != null && change instanceof IpChange) {
                    change.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                openAlbum();
            }
        }, null);
    }

    /**
     * The requests are chained. Storage is asked only after camera is granted, and openCamera runs
     * only inside the storage grant callback, so the camera never starts with just one of the two
     * permissions.
     */
    private void requestCameraPermission() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("2f73be8a", new Object[]{this});
            return;
        }
        PermissionRequestManager.requestNecessaryPermission((Activity) getContext(), PermissionRequestManager.getCommonTakePhotoCameraPermissionConfig(), new IPermissionCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPermissionGranted() {
                IpChange cameraChange = $ipChange;
                if(cameraChange != null && cameraChange instanceof IpChange) {
                    cameraChange.ipc$dispatch("478f13d4", new Object[]{this});
                    return;
                }
                PermissionRequestManager.requestNecessaryPermission((Activity) getContext(), PermissionRequestManager.getCommonStoragePermissionConfig(), new IPermissionCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPermissionGranted() {
                        IpChange storageChange = $ipChange;
                        if(storageChange != null && storageChange instanceof IpChange) {
                            storageChange.ipc$dispatch("478f13d4", new Object[]{this});
                            return;
                        }
                        openCamera();
                    }
                });
            }
        });
    }
    /**
     * Lets the user pick only the free slots: with maxPicCount 3 and one photo held, at most 2
     * images can be selected; the picker grid has 4 columns.
     */
    public void openAlbum() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("48fa04c", new Object[]{this});
            return;
        }
        List<CommonPhotoListModel> photoList = mAdapter.getPhotoList();
        new PictureSelectorConfig.PictureSelectorConfigBuilder()
                .setMaxSelectCount(maxPicCount - photoList.size())
                .setSpanCount(4)
                .build()
                .startPicSelectorActivityForResult((Activity) getContext());
    }
    /**
     * Keeps the returned file so the captured image can be fetched after the camera activity
     * reports back to the host.
     */
    public void openCamera() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("4aa95b16", new Object[]{this});
            return;
        }
        mTakePhotoFile = PhotoUtils.systemCameraTakePicture((Activity) getContext(), 7, false);
    }

    public void insertOnePicIntoAdapter(CommonPhotoListModel model) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("c549b41", new Object[]{this, model});
            return;
        }
        // Null input is ignored and leaves the list unchanged.
        if(null == model) {
            return;
        }
        // The placeholder index equals the number of photos before it; when it is at or above
        // maxPicCount, nothing is inserted.
        int currentPlaceholderIndex = mAdapter.getPlaceholderIndex();
        if(currentPlaceholderIndex < maxPicCount) {
            // last free slot: turn the placeholder itself into the picture
            if(currentPlaceholderIndex == maxPicCount - 1) {
                // Only the URL is copied into the placeholder; the passed model's other fields are
                // not carried over. Removing and re-adding the item moves it to the end as a real
                // photo, so no placeholder remains. Example with maxPicCount 3: placeholder at
                // index 1 means the model goes in at 1 and the placeholder shifts to 2; the next
                // call finds index 2, equal to 3 - 1, and converts it.
                CommonPhotoListModel customerModel = (CommonPhotoListModel) mAdapter.getData().get(currentPlaceholderIndex);
                customerModel.setUrl(model.getUrl());
                customerModel.setPosition(PICTURE_EFFECTIVE);
                mAdapter.remove(currentPlaceholderIndex);
                mAdapter.addData(customerModel);
            }else{
                // Inserted before the placeholder so the placeholder stays last.
                mAdapter.addData(currentPlaceholderIndex, model);
            }
        }
    }

    public void insertMorePicIntoAdapter(List<CommonPhotoListModel> list) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("f724222b", new Object[]{this, list});
            return;
        }
        if(null == list) {
            return;
        }
        // If the batch exactly fills the remaining slots, the placeholder is removed and the batch
        // appended; otherwise the batch goes in before it. Example with maxPicCount 3 and the
        // placeholder at index 1: two photos give 1 + 2 == 3, so the list becomes three photos
        // with no placeholder, while a single photo is inserted at 1 and the placeholder moves to
        // 2.
        int currentPlaceholderIndex = mAdapter.getPlaceholderIndex();
        if(currentPlaceholderIndex + list.size() == maxPicCount) {
            mAdapter.remove(currentPlaceholderIndex);
            mAdapter.addData(list);
        }else {
            mAdapter.addData(currentPlaceholderIndex, list);
        }
    }

    /**
     * Returns the same list that openAlbum counts to size the picker.
     */
    public List<CommonPhotoListModel> getEffectiveData() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (List)change.ipc$dispatch("1bc458c5", new Object[]{this});
        }
        return mAdapter.getPhotoList();
    }

    /**
     * Builds a list item; init and removeItem call it with a null path, PICTURE_DEFAULT and false
     * to make the placeholder.
     */
    public CommonPhotoListModel getCustomerModel(String localPath, int position, boolean isSelected) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (CommonPhotoListModel)change.ipc$dispatch("16d6dcc7", new Object[]{this, localPath, new Integer(position), new Boolean(isSelected)});
        }
        return new CommonPhotoListModel(localPath, position, isSelected);
    }

    /**
     * Recognises no method name: every call throws, with the name and its hash in the message.
     */
    public static Object ipc$super(PhotoSelectView view, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/PhotoSelectView"));
    }

}
