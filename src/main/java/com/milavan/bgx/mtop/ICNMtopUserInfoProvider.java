package com.milavan.bgx.mtop;

import java.util.Map;

/**
 * User parameters merged into every request's data.
 */
public interface ICNMtopUserInfoProvider {
    Map<String, String> getParams();
}
