/*
 * Downloads a JSON file from the given URL and reads its body as UTF-8 text. It parses that text
 * into YHWordsModel objects with fastjson and hands the list to the view. Download failures and
 * read errors are only logged, and the view is not updated in those cases.
 */
package com.jaldedor.android.sms.controller;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.sms.controller.view.YHWordsView;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.YHWordsModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.ResponseBody;

public class YHWordsController extends BaseController<YHWordsView> {

    public void loadWords(String url) {
        SmsData.downloadFile(url)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<ResponseBody>() {
                    @Override
                    public void handleError(Throwable e) {
                        // Download failures are only logged. The view receives nothing.
                        Log.e("TAG", "onFailure: " + e.toString());
                    }

                    @Override
                    public void handleNext(ResponseBody body) {
                        InputStream inputStream = body.byteStream();
                        StringBuilder jsonScript = new StringBuilder("");
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                            String str = null;
                            // readLine drops line breaks, so lines are joined directly. For
                            // example, "[{\"a\":1}," and "{\"a\":2}]" become
                            // "[{\"a\":1},{\"a\":2}]", which is still valid JSON because breaks
                            // are only whitespace between tokens.
                            while ((str = bufferedReader.readLine()) != null) {
                                jsonScript.append(str);
                            }
                            List<YHWordsModel> yhWordsModels = JSONObject.parseArray(jsonScript.toString(), YHWordsModel.class);
                            // The parsed list goes straight to the view without any null or empty
                            // check.
                            getView().showYhWords(yhWordsModels);
                        } catch (UnsupportedEncodingException e) {
                            // On an encoding or read failure the stack trace is printed and the
                            // view is not updated.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
