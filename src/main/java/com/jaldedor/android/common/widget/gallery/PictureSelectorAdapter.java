/*
 * Binds local pictures into grid cells and lets the user tick them, keeping the ticked models in
 * one list capped at maxCount. The base adapter's convert hook casts each item to
 * PictureSelectorModel and passes it to bindItem. bindItem paints the tick and mask from the
 * current selection, loads the file as a square thumbnail sized from the window width and
 * spanCount, and installs a click handler. That handler toggles membership in the shared
 * selectedItems list through the static accessors and reports the new count to the
 * PictureItemCheck listener, so setListener has to be called before the first click.
 */
package com.jaldedor.android.common.widget.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.common.util.DensityUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * @ Description: 图片选择适配器
 */

public class PictureSelectorAdapter extends XNBaseAdapter {

    /**
     * Methods that test this field pass their receiver and arguments to ipc$dispatch when it is
     * set, and return that result without running their own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Upper bound on the size of selectedItems, enforced only when a click adds a picture.
     */
    private int maxCount;
    public PictureItemCheck listener;
    /**
     * Current selection; contains and remove use PictureSelectorModel.equals, so two models with
     * the same path count as one entry.
     */
    private ArrayList<PictureSelectorModel> selectedItems = new ArrayList<>();
    private int spanCount;
    /**
     * Thumbnail edge in pixels; 0 means not yet computed, and the first bind of an existing file
     * fills it in and keeps it for this adapter's lifetime.
     */
    private int itemSize;

    /**
     * Returns the adapter's own list rather than a copy, so changes made by the caller alter the
     * selection the click handler sees.
     */
    public ArrayList<PictureSelectorModel> getSelectedItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("ab0d0c42", new Object[]{this});
        }
        return this.selectedItems;
    }

    /**
     * spanCount divides the window width to size thumbnails; maxCount caps how many pictures can
     * be ticked.
     */
    public PictureSelectorAdapter(int spanCount, int maxCount) {
        super(R.layout.item_picture_gallery);
        this.spanCount = spanCount;
        this.maxCount = maxCount;
    }

    public void bindItem(@NonNull final XNBaseViewHolder xnBaseViewHolder, final PictureSelectorModel pictureSelectorModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d39c2371", new Object[]{this, xnBaseViewHolder, pictureSelectorModel});
            return;
        }
        final ImageView imageView = (ImageView) xnBaseViewHolder.getView(R.id.picture_gallery_iv);
        final View maskView = xnBaseViewHolder.getView(R.id.picture_gallery_mask);
        final ImageView checkView = (ImageView) xnBaseViewHolder.getView(R.id.picture_gallery_check);
        // Both branches set the icon and the mask because holders are reused for other items, and
        // a stale tick from an earlier picture would otherwise remain.
        if (this.selectedItems.contains(pictureSelectorModel)) {
            checkView.setImageResource(R.drawable.icon_check_select_blue);
            maskView.setVisibility(View.VISIBLE);
        } else {
            checkView.setImageResource(R.drawable.icon_check_un_select_gray);
            maskView.setVisibility(View.GONE);
        }
        File file = new File(pictureSelectorModel.path);
        if (file.exists()) {
            // Example: a 1080-pixel-wide window with spanCount 3 gives itemSize 360, so every
            // thumbnail is decoded at 360x360.
            if (this.itemSize == 0) {
                this.itemSize = DensityUtil.getWindowWidth((Activity) this.mContext) / this.spanCount;
            }
            // Decodes with RGB_565, two bytes per pixel instead of four, and centre-crops to the
            // square; the tag groups these requests so Picasso can pause or cancel them together.
            Picasso.get().load(file).placeholder(R.drawable.mis_default_error).resize(itemSize, itemSize).centerCrop().config(Bitmap.Config.RGB_565).tag("PictureSelectorActivity").into(imageView);
        } else {
            // A missing file gets the same error drawable used as the placeholder, and no load is
            // started.
            imageView.setImageResource(R.drawable.mis_default_error);
        }
        // The listener captures this holder's model and views and is replaced on every bind, so a
        // reused cell always toggles the model it currently shows.
        xnBaseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, clickedView});
                    return;
                }
                if (PictureSelectorAdapter.selectedItemsOf(PictureSelectorAdapter.this).contains(pictureSelectorModel)) {
                    checkView.setImageResource(R.drawable.icon_check_un_select_gray);
                    maskView.setVisibility(View.GONE);
                    PictureSelectorAdapter.selectedItemsOf(PictureSelectorAdapter.this).remove(pictureSelectorModel);
                } else if (PictureSelectorAdapter.selectedItemsOf(PictureSelectorAdapter.this).size() < PictureSelectorAdapter.maxCountOf(PictureSelectorAdapter.this)) {
                    checkView.setImageResource(R.drawable.icon_check_select_blue);
                    maskView.setVisibility(View.VISIBLE);
                    PictureSelectorAdapter.selectedItemsOf(PictureSelectorAdapter.this).add(pictureSelectorModel);
                } else {
                    XNToast.show("最多选择" + PictureSelectorAdapter.maxCountOf(PictureSelectorAdapter.this) + "张");
                }
                // Runs after every click, including a rejected one, so the listener always
                // receives the current size.
                PictureSelectorAdapter.this.listener.onSelectionChanged(PictureSelectorAdapter.selectedItemsOf(PictureSelectorAdapter.this).size());
            }
        });
    }

    public void setListener(PictureItemCheck pictureItemCheck) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b35aad9", new Object[]{this, pictureItemCheck});
            return;
        }
        this.listener = pictureItemCheck;
    }

    public interface PictureItemCheck {
        void onSelectionChanged(int count);
    }

    /**
     * The casts expect an XNBaseViewHolder and a PictureSelectorModel; any other type throws
     * ClassCastException here.
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, baseViewHolder, item});
            return;
        }
        bindItem((XNBaseViewHolder) baseViewHolder, (PictureSelectorModel) item);
    }

    /**
     * No method name is handled here, so every call ends by throwing InstantReloadException that
     * reports the name and its hash.
     */
    public static Object ipc$super(PictureSelectorAdapter pictureSelectorAdapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/gallery/PictureSelectorAdapter"));
    }

    // Static access to the selection, used by the item click listener
    public static ArrayList selectedItemsOf(PictureSelectorAdapter pictureSelectorAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("62d6ba96", new Object[]{pictureSelectorAdapter});
        }
        return pictureSelectorAdapter.selectedItems;
    }

    // Static access to the selection limit, used by the item click listener
    public static int maxCountOf(PictureSelectorAdapter pictureSelectorAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("83b5ed4e", new Object[]{pictureSelectorAdapter})).intValue();
        }
        return pictureSelectorAdapter.maxCount;
    }
}
