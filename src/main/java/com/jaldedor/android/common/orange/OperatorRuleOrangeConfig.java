package com.jaldedor.android.common.orange;

import android.text.TextUtils;

import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.model.OrangeOperatorRuleModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 手机号运营商号段规则（移动/联通/电信三条正则），由远程配置下发，本地缓存兜底。
 * 开关关闭时不校验，任何号码都算匹配。
 */
public class OperatorRuleOrangeConfig {

    private static final String TAG = "OperatorRuleOrangeConfig";

    public static final String APP_XN_OPERATOR_RULES_CONFIG = "xn_operator_mobile_rules";

    private static final OrangeOperatorRuleModel RULE = new OrangeOperatorRuleModel();

    private static volatile boolean listening;

    /**
     * 先用缓存，再取线上配置，并监听后续更新。
     */
    public static OrangeOperatorRuleModel getXnOperatorMobileRuleConfig() {
        Map<String, String> cached = OrangeCacheUtils.loadFromCache(APP_XN_OPERATOR_RULES_CONFIG);
        if (cached != null) {
            applyConfig(cached);
        }
        Map<String, String> config = OrangeConfig.getInstance().getConfigs(APP_XN_OPERATOR_RULES_CONFIG);
        if (config != null) {
            applyConfig(config);
        }
        if (!listening) {
            listening = true;
            OrangeConfig.getInstance().registerListener(new String[]{APP_XN_OPERATOR_RULES_CONFIG}, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> map) {
                    Map<String, String> all = OrangeConfig.getInstance().getConfigs(APP_XN_OPERATOR_RULES_CONFIG);
                    if (all != null) {
                        applyConfig(all);
                        OrangeCacheUtils.saveToCache(APP_XN_OPERATOR_RULES_CONFIG, all);
                    }
                }
            }, true);
        }
        return RULE;
    }

    private static synchronized void applyConfig(Map<String, String> config) {
        RULE.setOperatorRuleSwitch(ParseUtils.parseBoolean(config.get("operatorRuleSwitch"), false));
        RULE.setChinaMobileRule(config.get("chinaMobileRule"));
        RULE.setChinaUnicomRule(config.get("chinaUnicomRule"));
        RULE.setChinaTelecomRule(config.get("chinaTelecomRule"));
    }

    public static boolean isOperatorSwitch() {
        return RULE.isOperatorRuleSwitch();
    }

    /**
     * 号码是否属于任一运营商号段；开关关闭或未配置规则时返回 true。
     */
    public static boolean isMatchOperatorRule(String phone) {
        if (!isOperatorSwitch()) {
            return true;
        }
        String[] rules = {RULE.getChinaMobileRule(), RULE.getChinaUnicomRule(), RULE.getChinaTelecomRule()};
        boolean anyRule = false;
        for (String rule : rules) {
            if (TextUtils.isEmpty(rule)) {
                continue;
            }
            anyRule = true;
            try {
                if (phone != null && Pattern.compile(rule).matcher(phone).matches()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                XNLog.e(TAG, "bad operator rule: " + rule);
            }
        }
        return !anyRule;
    }
}
