/*
 * Lazily creates one fragment per class through its no-arg constructor and keeps it in a static
 * map for reuse.
 */
package app.event;

import com.cn.quarevex.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public final class FragmentCache {

	private static Map<Class, BaseFragment> fragments = new HashMap<Class, BaseFragment>();

	/**
	 * 获取Fragment对象
	 */
	public static synchronized BaseFragment getFragment(
			Class<? extends BaseFragment> fragmentClazz) {
		BaseFragment fragment = fragments.get(fragmentClazz);

		if (null == fragment) {
			try {
				// If instantiation fails, the stack trace is printed and null is returned; nothing
				// is cached, so the next call tries again.
				fragment = fragmentClazz.newInstance();
				fragments.put(fragmentClazz, fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return fragment;
	}
}
