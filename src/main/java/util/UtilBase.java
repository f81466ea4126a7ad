/*
 * Adds nothing to BaseUtils; it is the parent class of CollectionUtils.
 */
package util;

import common.BaseUtils;

public class UtilBase extends BaseUtils {
}
