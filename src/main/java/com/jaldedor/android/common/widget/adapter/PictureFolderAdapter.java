/*
 * Lists picture folder names, held as plain strings, one per row, and reports taps on the name
 * text through the adapter's child click listener along with the clicked position.
 */
package com.jaldedor.android.common.widget.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class PictureFolderAdapter extends XNBaseAdapter {

   public PictureFolderAdapter() {
      super(R.layout.folder_spinner_item);
   }

   @Override
   public void convert(@NonNull BaseViewHolder helper, Object item) {
      // Casts each item to String, so the data list must hold only folder name strings.
      bindFolder((XNBaseViewHolder) helper, (String) item);
   }

   public void bindFolder(@NonNull XNBaseViewHolder holder, String item) {
      TextView folder_item_tv = holder.getView(R.id.folder_item_tv);
      folder_item_tv.setText(item);
      holder.addOnClickListener(R.id.folder_item_tv);
   }
}
