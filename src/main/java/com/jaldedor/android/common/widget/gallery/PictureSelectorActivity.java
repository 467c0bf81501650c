/*
 * Lets the user pick JPEG and PNG images from device storage, browse them by folder, and return
 * the chosen ones to the caller. initView reads a required PictureSelectorConfig from the intent,
 * sets up the grid and its adapter, binds the listeners and starts loader 0. That loader queries
 * MediaStore and passes the cursor to buildFolders. The first non-empty pass fills the adapter
 * with every image and groups the images into folders whose names feed the drop-down picker; the
 * loading flag stops later passes from grouping again. Picking a folder swaps the adapter data,
 * and submit returns the adapter's selected items under "pictures".
 */
package com.jaldedor.android.common.widget.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.squareup.picasso.Picasso;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.widget.DragDownPopWindow;
import com.jaldedor.android.common.widget.helper.GridSpacingItemDecoration;
import com.jaldedor.android.router.internal.PageMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@PageMeta(desc = "图片选择页")
public class PictureSelectorActivity extends BaseActivity {

    /**
     * When non-null, the activity's own methods forward their arguments to this hook and skip
     * their bodies; each nested listener checks its own hook.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Intent extra key under which the caller must pass the PictureSelectorConfig.
     */
    public static final String PICTURE_SELECTOR_PARAM = "pictureSelectorObject";

    public static final String TAG = "PictureSelectorActivity";

    private TextView submitView;

    private RecyclerView recyclerView;

    private TextView folderView;

    private PictureSelectorAdapter adapter;

    private DragDownPopWindow folderPopWindow;

    /**
     * Folders in the order their first image appears in the cursor; entry i here matches entry i +
     * 1 of folderNames.
     */
    private List<Folder> folders = new ArrayList<>();

    /**
     * Names shown in the folder picker; index 0 is the all-pictures entry added in initView, so
     * each folder name sits one index after its folder.
     */
    private List<String> folderNames = new ArrayList<>();

    /**
     * Picker position that stands for all pictures rather than for a single folder.
     */
    private final int folderIndex = 0;

    /**
     * Stays true until the first pass of buildFolders over a non-empty cursor finishes; while it
     * is true, each image is also grouped into a folder.
     */
    private boolean loading = true;

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks() {

        public static transient volatile IpChange $ipChange;

        // Projection for the image query; onCreateLoader and buildFolders refer to these by index:
        // 0 path, 1 display name, 2 date added, 3 MIME type, 4 size.
        private final String[] columns = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        @Override
        public void onLoadFinished(Loader loader, Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("60ea1dc5", new Object[]{this, loader, o});
            } else {
                buildFolders((Loader<Cursor>) loader, (Cursor) o);
            }
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Loader<Cursor>) ipChange
                        .ipc$dispatch("705835bd", new Object[]{this, new Integer(id), args});
            }
            // Only id 0 yields a loader: images larger than zero bytes whose MIME type is
            // image/jpeg or image/png, newest first by date added. Any other id returns null.
            if (id == 0) {
                // 图片
                return new CursorLoader(PictureSelectorActivity.this,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        columns,
                                        columns[4] + ">0 AND (" + columns[3] + "=? OR " +
                                                columns[3] + "=?) ",
                                        new String[]{"image/jpeg", "image/png"},
                                        columns[2] +
                                                " DESC");
            }
            return null;
        }

        // A null or empty path counts as missing, without touching the file system.
        private boolean fileExists(String path) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Boolean) ipChange.ipc$dispatch("f3a64c36", new Object[]{this, path});
            }
            if (!TextUtils.isEmpty(path)) {
                return new File(path).exists();
            }
            return false;
        }

        // Walks the whole cursor once, building the flat list for the adapter and, while loading
        // is true, the folder grouping. A null or empty cursor changes nothing: loading stays true
        // and the adapter keeps its data.
        public void buildFolders(Loader<Cursor> loader, Cursor cursor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("2cb278f8", new Object[]{this, loader, cursor});
                return;
            }
            if (cursor != null && cursor.getCount() > 0) {
                List<PictureSelectorModel> selectorModels = new ArrayList<>();
                // Moves to the first row before the do-while, which reads that row before its
                // first moveToNext.
                cursor.moveToFirst();
                PictureSelectorModel model;
                do {
                    String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(columns[0]));
                    String fileName = cursor.getString(cursor.getColumnIndexOrThrow(columns[1]));
                    long dataAdded = cursor.getLong(cursor.getColumnIndexOrThrow(columns[2]));
                    // A continue inside a do-while still evaluates moveToNext, so a skipped row
                    // advances the cursor instead of looping on it.
                    if (!fileExists(imgPath)) {
                        continue;
                    }
                    model = null;
                    // Rows without a display name are left out of both the flat list and the
                    // folders.
                    if (!TextUtils.isEmpty(fileName)) {
                        model = new PictureSelectorModel(imgPath, fileName, dataAdded);
                        selectorModels.add(model);
                    }
                    if (model != null && isLoading(PictureSelectorActivity.this)) {
                        File pictureFile = new File(imgPath);
                        File folderFile = pictureFile.getParentFile();
                        // A missing parent directory skips only the grouping; the image is already
                        // in selectorModels.
                        if (folderFile == null || !folderFile.exists()) {
                            continue;
                        }
                        String folderPath = folderFile.getAbsolutePath();
                        // Folders are keyed by absolute parent path. For example, two images in
                        // /a/b join one folder named b, while a third image in /a/c starts a new
                        // folder c, whose name is appended to folderNames.
                        Folder resultFolder = getFolderByPath(PictureSelectorActivity.this, folderPath);
                        if (resultFolder == null) {
                            Folder folder = new Folder();
                            folder.setName(folderFile.getName());
                            folder.setPath(folderPath);
                            List<PictureSelectorModel> pictures = new ArrayList<>();
                            pictures.add(model);
                            folder.setPictures(pictures);
                            getFolders(PictureSelectorActivity.this).add(folder);
                            getFolderNames(PictureSelectorActivity.this).add(folder.getName());
                        }else {
                            resultFolder.getPictures().add(model);
                        }
                    }
                } while (cursor.moveToNext());
                // Replaces the adapter data with every image that was kept, whichever folder is
                // currently picked.
                getAdapter(PictureSelectorActivity.this).setNewData(selectorModels);
                // After this, later deliveries only refill the adapter and leave folders and
                // folderNames as they were built.
                setLoading(PictureSelectorActivity.this, false);
            }
        }

        // Holds no cursor reference, so there is nothing to release; only the hook check runs.
        @Override
        public void onLoaderReset(Loader loader) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("e8c28cc3", new Object[]{this, loader});
            }
        }
    };

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.activity_picture_selector;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        XNStatusBarUtils.getInstance().initStatusBar(this);

        // A missing config is fatal: the activity throws rather than run with an unknown span
        // count and selection limit.
        PictureSelectorConfig config = getIntent().getParcelableExtra(PICTURE_SELECTOR_PARAM);

        if (config == null) {
            throw new RuntimeException("PictureSelectorConfig == null");
        }

        submitView = findViewById(R.id.picture_select_submit);
        recyclerView = findViewById(R.id.select_picture_rv);
        // The spacing uses the same span count as the grid layout below, so the gaps line up with
        // the columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(config.getSpanCount(),
                                                                     5,
                                                                     true)); // item间隔
        // The all-pictures label goes in at index 0 before loading starts, so folder names
        // appended later land from index 1 onward.
        folderView = findViewById(R.id.picture_select_tv);
        // 第一个文件夹的名称
        folderNames.add("全部图片");

        recyclerView.setLayoutManager(new GridLayoutManager(this, config.getSpanCount()));
        // The adapter gets the span count and the maximum number of selectable pictures from the
        // config.
        adapter = new PictureSelectorAdapter(config.getSpanCount(),
                                             config.getMaxSelectCount());
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is created, because bindListeners registers the selection
        // callback on it.
        bindListeners();

        // Starts loader 0 with the callbacks above; its cursor reaches buildFolders through
        // onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    private void bindListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        findViewById(R.id.picture_select_cancle).setOnClickListener(this::onCancel);

        adapter.setListener(new PictureSelectorAdapter.PictureItemCheck() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSelectionChanged(int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(count)});
                    return;
                }
                // The submit label shows the current selection count; for example, 3 selected
                // pictures give 完成(3).
                getSubmitView(PictureSelectorActivity.this).setText("完成(" + count + ")");
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(newState)});
                    return;
                }
                // Image requests tagged with TAG are paused while the grid is moving and resumed
                // once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 在滚动完成时和滚动视图没有被触摸时调用
                    Picasso.get().resumeTag(TAG);
                } else {
                    // 在滚动时调用
                    Picasso.get().pauseTag(TAG);
                }
            }
        });

        folderView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // The pop window is created on the first tap and reused on later taps.
                if (getFolderPopWindow(PictureSelectorActivity.this) == null) {
                    setFolderPopWindow(PictureSelectorActivity.this, new DragDownPopWindow());
                }
                getFolderPopWindow(PictureSelectorActivity.this).createFolderPopWindow(PictureSelectorActivity.this,
                                                      getFolderView(PictureSelectorActivity.this),
                                                      getFolderNames(PictureSelectorActivity.this),
                                                      this::onFolderSelected);
            }

            private void onFolderSelected(int position, String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("20f12ca5", new Object[]{this, new Integer(position), name});
                    return;
                }
                getFolderView(PictureSelectorActivity.this).setText(name);
                // Position 0 calls initLoader again with the same id and callbacks, which reuses
                // loader 0. If that delivers the cursor again, buildFolders sees loading as false
                // and only resets the adapter to all images.
                if (position == folderIndex) {
                    getSupportLoaderManager().initLoader(0, null, getLoaderCallbacks(PictureSelectorActivity.this));
                } else if (position <= getFolders(PictureSelectorActivity.this).size()) {
                    getAdapter(PictureSelectorActivity.this)
                            .setNewData(getFolders(PictureSelectorActivity.this).get(position - 1).getPictures());
                }
                // After each switch the grid jumps back to its first item.
                getRecyclerView(PictureSelectorActivity.this).scrollToPosition(0);
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Sends the adapter's selected items under the key "pictures" with RESULT_OK; the
                // count is not checked, so an empty selection is also returned as OK.
                ArrayList<PictureSelectorModel> selectedPictures =
                        getAdapter(PictureSelectorActivity.this).getSelectedItems();
                Intent result = new Intent();
                result.putParcelableArrayListExtra("pictures", selectedPictures);

                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * Finishes without calling setResult, so the caller gets the default canceled result unless
     * one was set earlier.
     */
    private void onCancel(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
            return;
        }
        finish();
    }

    /**
     * Linear search that compares paths with TextUtils.equals, where two nulls count as equal; it
     * returns null when no folder matches.
     */
    private Folder findFolderByPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Folder) ipChange.ipc$dispatch("c9d6782a", new Object[]{this, path});
        }
        if (folders != null) {
            for (Folder folder : folders) {
                if (TextUtils.equals(folder.getPath(), path)) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Static accessors such as this one let the anonymous listeners and loader callbacks reach
     * private state through an explicit activity instance; each one also defers to the hook when
     * it is set.
     */
    public static TextView getSubmitView(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TextView) ipChange.ipc$dispatch("dbf0588a", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.submitView;
    }

    public static DragDownPopWindow getFolderPopWindow(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DragDownPopWindow) ipChange.ipc$dispatch("30e12371", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.folderPopWindow;
    }

    public static DragDownPopWindow setFolderPopWindow(PictureSelectorActivity pictureSelectorActivity, DragDownPopWindow folderPopWindow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DragDownPopWindow) ipChange.ipc$dispatch("5fcf7000", new Object[]{pictureSelectorActivity, folderPopWindow});
        }
        pictureSelectorActivity.folderPopWindow = folderPopWindow;
        return folderPopWindow;
    }

    public static Folder getFolderByPath(PictureSelectorActivity pictureSelectorActivity, String folderPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Folder) ipChange.ipc$dispatch("aa85fa58", new Object[]{pictureSelectorActivity, folderPath});
        }
        return pictureSelectorActivity.findFolderByPath(folderPath);
    }

    public static List<String> getFolderNames(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List<String>) ipChange.ipc$dispatch("a655594e", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.folderNames;
    }

    /**
     * Returns the value it just stored.
     */
    public static boolean setLoading(PictureSelectorActivity pictureSelectorActivity, boolean loading) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("148be382", new Object[]{pictureSelectorActivity, new Boolean(loading)});
        }
        pictureSelectorActivity.loading = loading;
        return loading;
    }

    public static boolean isLoading(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("cfb4ac22", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.loading;
    }

    public static LoaderManager.LoaderCallbacks<Cursor> getLoaderCallbacks(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LoaderManager.LoaderCallbacks<Cursor>) ipChange.ipc$dispatch("4f144519", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.loaderCallbacks;
    }

    public static List<Folder> getFolders(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List<Folder>) ipChange.ipc$dispatch("3197de8c", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.folders;
    }

    public static PictureSelectorAdapter getAdapter(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PictureSelectorAdapter) ipChange.ipc$dispatch("fd508af0", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.adapter;
    }

    public static TextView getFolderView(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TextView) ipChange.ipc$dispatch("2c7cd90c", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.folderView;
    }

    public static RecyclerView getRecyclerView(PictureSelectorActivity pictureSelectorActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RecyclerView) ipChange.ipc$dispatch("b7f6b147", new Object[]{pictureSelectorActivity});
        }
        return pictureSelectorActivity.recyclerView;
    }

    /**
     * Supports no method keys: every call throws InstantReloadException that names the key and its
     * hash.
     */
    public static Object ipc$super(PictureSelectorActivity pictureSelectorActivity, String methodName, Object... args)
            throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/gallery/PictureSelectorActivity"));
    }
}
