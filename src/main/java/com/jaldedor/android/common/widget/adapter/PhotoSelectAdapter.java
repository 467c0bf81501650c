/*
 * Shows picked photos in a grid with an add tile, where a model whose position is -1 marks that
 * placeholder tile. Binding registers child clicks on the image for every item and on the cancel
 * button only for real photos. The query methods skip placeholders, so callers get only the chosen
 * photos or their paths.
 */
package com.jaldedor.android.common.widget.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.model.CommonPhotoListModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.ui.widget.round.RCImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends XNBaseAdapter {
   public PhotoSelectAdapter() {
      super(R.layout.item_select_photo);
   }

   @Override
   public void convert(@NonNull final BaseViewHolder helper, Object item) {
      bindPhoto((XNBaseViewHolder) helper, (CommonPhotoListModel) item);
   }

   public void bindPhoto(@NonNull XNBaseViewHolder holder, final CommonPhotoListModel item) {
      RCImageView ivPhoto = holder.getView(R.id.iv_photo);
      ImageView iv_photo_cancle = holder.getView(R.id.iv_photo_cancle);
      // Placeholder tile: hide the cancel button and show the pick icon.
      if (item.getPosition() == -1) {
         iv_photo_cancle.setVisibility(View.GONE);
         ImageLoaderCompat.loadImage(ivPhoto, R.drawable.image_pick_icon);
      } else {
         iv_photo_cancle.setVisibility(View.VISIBLE);
         ivPhoto.setRadius(Utils.dp2px(mContext, 8));
         // The url is read as a local file path and loaded at a 78 dp square size.
         ImageLoaderCompat.loadImage(ivPhoto, new File(item.getUrl()), new XSize(XNSizeUtil.getFitPxFromDp(78), XNSizeUtil.getFitPxFromDp(78)));
         // Cancel clicks are registered only for real photos, so placeholder tiles never report
         // them.
         holder.addOnClickListener(R.id.iv_photo_cancle);
      }
      holder.addOnClickListener(R.id.iv_photo);
   }

   /**
    * Builds a new list on each call, so changes to the result do not alter the adapter's data.
    */
   public List<CommonPhotoListModel> getPhotoList() {
      List<CommonPhotoListModel> data = new ArrayList<>();
      List<CommonPhotoListModel> checkedData = getData();
      for (int i = 0; i < checkedData.size(); i++) {
         //判断是否是占位图
         if (checkedData.get(i).getPosition() != -1) {
            data.add(checkedData.get(i));
         }
      }
      return data;
   }

   public List<String> getPhotoPaths() {
      List<String> data = new ArrayList<>();
      List<CommonPhotoListModel> checkedData = getData();
      for (int i = 0; i < checkedData.size(); i++) {
         //判断是否是占位图
         if (checkedData.get(i).getPosition() != -1) {
            data.add(checkedData.get(i).getUrl());
         }
      }
      return data;
   }

   /**
    * adapter占位图位置
    */
   public int getPlaceholderIndex() {
      List<CommonPhotoListModel> data = getData();
      for (int i = 0; i < data.size(); i++) {
         CommonPhotoListModel commonPhotoListModel = data.get(i);
         if (commonPhotoListModel.getPosition() == -1) {
            return i;
         }
      }
      return data.size();
   }

   /**
    * 是否有替补占位图
    */
   public boolean hasPlaceholder() {
      List<CommonPhotoListModel> data = getData();
      for (int i = 0; i < data.size(); i++) {
         CommonPhotoListModel commonPhotoListModel = data.get(i);
         if (commonPhotoListModel.getPosition() == -1) {
            return true;
         }
      }
      return false;
   }
}
