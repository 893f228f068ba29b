/*
 * Splits the raw string on semicolons and fills each field from the part whose name it starts
 * with; a null or empty input leaves all three fields null, and a malformed part gives an empty
 * string.
 */
package com.cn.bellatia.pay;

import android.text.TextUtils;

/**
 * The result string Alipay's PayTask returns, e.g. "resultStatus={9000};memo={...};result={...}",
 * split into its fields. "9000" means paid, "8000" still being confirmed, anything else not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result"; in the
            // reverse order the status part would land in result as an empty string and the status
            // would stay null.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    // "key={value}" -> "value"
    private String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return "";
        }
        // For "resultStatus={9000}" the prefix is 14 characters, so substring(14, 18) yields
        // "9000".
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
