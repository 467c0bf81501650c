// Stand-in for the mtop SDK's MtopConvert: reads a request object's API_NAME, VERSION,
// NEED_ECODE and NEED_SESSION fields, and its other non-null instance fields as data parameters.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class MtopConvert {

    public static MtopRequest inputDoToMtopRequest(IMTOPDataObject input) {
        if (input == null) {
            return null;
        }
        MtopRequest request = new MtopRequest();
        Map<String, String> params = new HashMap<>();
        for (Class<?> cls = input.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                String name = field.getName();
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(input);
                } catch (Exception e) {
                    continue;
                }
                if ("API_NAME".equals(name)) {
                    if (request.getApiName() == null && value != null) {
                        request.setApiName(value.toString());
                    }
                } else if ("VERSION".equals(name)) {
                    if (request.getVersion() == null && value != null) {
                        request.setVersion(value.toString());
                    }
                } else if ("NEED_ECODE".equals(name)) {
                    request.setNeedEcode(Boolean.TRUE.equals(value) || request.isNeedEcode());
                } else if ("NEED_SESSION".equals(name)) {
                    request.setNeedSession(Boolean.TRUE.equals(value) || request.isNeedSession());
                } else if (value != null && !params.containsKey(name)) {
                    params.put(name, value instanceof String || value instanceof Number || value instanceof Boolean
                            || value instanceof Character ? value.toString() : JSON.toJSONString(value));
                }
            }
        }
        request.dataParams = params;
        request.setData(ReflectUtil.convertMapToDataStr(params));
        return request;
    }
}
