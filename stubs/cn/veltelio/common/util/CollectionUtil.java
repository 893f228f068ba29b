// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.util.CollectionUtil.
package cn.veltelio.common.util;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
