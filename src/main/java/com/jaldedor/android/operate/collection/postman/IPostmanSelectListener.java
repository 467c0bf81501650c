/*
 * Callback that receives the list of CooperatePostmanModel entries a user has selected.
 */
package com.jaldedor.android.operate.collection.postman;

import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;

import java.util.List;

public interface IPostmanSelectListener {


    void onPostmansSelected(List<CooperatePostmanModel> postmanModels);
}
