/*
 * Turns a response body into a value of type T by reading its characters as JSON through the given
 * Gson adapter.
 */
package com.jaldedor.android.smart.base.data.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.jaldedor.android.smart.base.data.response.BaseResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class XGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Retrofit retrofit;

    public XGsonResponseBodyConverter(Retrofit retrofit, Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.retrofit = retrofit;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // charStream decodes with the charset from the response's content type and uses UTF-8 when
        // none is given.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        T result = null;
        try {
            result = adapter.read(jsonReader);
            if (result instanceof BaseResponse) {
                ((BaseResponse) result).getErrorCode();
                ((BaseResponse) result).getErrorMsg();
                if (retrofit != null){
                    String url = retrofit.baseUrl().toString();
                }
            }
        }finally {
            // The body is closed even when parsing throws, so its resources are released while a
            // read failure still reaches the caller.
            value.close();
        }
        // Can be null when the adapter reads a JSON null.
        return result;
    }

}
