/*
 * Drives a tab bar backed by fragments: the FragmentTab at index i shows the fragment class at the
 * same index in one container view. Callers must call init, then setFragmentContiner, then
 * setTabAndFragmentData, which throws if the manager or container id is missing. After that, a tab
 * click or a direct setCurrentItem call runs the switch. The first switch replaces the container's
 * content. Later switches go through FragmentUtils.switchFragment, which hides the fragment held
 * in preFragmen and adds or shows the target, so visited fragments stay attached and keep their
 * state.
 */
package com.torrarel.utils.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment 切换辅助类，配合{@link FragmentTab}使用
 *
 */
public class FragmentVisitor {
	/**
	 * Index of the tab now shown; -1 means nothing has been shown yet, which sends the next switch
	 * down the replace path instead of the hide/show path.
	 */
	private int fragmentCurrentItem = -1;
	private FragmentTab[] fragmentTabs;
	/**
	 * Stays -1 until setFragmentContiner is called; setTabAndFragmentData rejects any negative
	 * value.
	 */
	private int resContinerId = -1;
	private FragmentManager fragmentManager;
	/**
	 * The fragment now visible in the container; the next switch hides it and then stores the
	 * fragment that switch returns here.
	 */
	private Fragment preFragmen;
	private FragmentVisitorListener fragmentVisitorListener;
	private Class<? extends Fragment>[] classs;

	/**
	 * Callbacks around each tab change; every call site checks for a null listener, so the
	 * listener is optional.
	 */
	public interface FragmentVisitorListener {
		/**
		 * Returning false vetoes the move from oldItemPosition (-1 before the first switch) to
		 * newItemPosition.
		 */
		boolean boforeItemChangedItemEnable(int oldItemPosition, int newItemPosition);

		void onItemChanged(int oldItemPosition, int newItemPosition, String fragmentName);

		/**
		 * Receives the veto result on every setCurrentItem call with a non-negative position,
		 * including taps on the current tab or on an out-of-range position.
		 */
		void controlItemEnable(boolean enable);
	}

	public FragmentVisitor init(FragmentManager fragmentManager, FragmentVisitorListener fragmentVisitorListener) {
		if (fragmentManager == null) {
			throw new RuntimeException("FragmentManager can not been null");
		}
		this.fragmentManager = fragmentManager;
		this.fragmentVisitorListener = fragmentVisitorListener;
		return this;
	}

	public FragmentVisitor setFragmentContiner(int resContinerId) {
		this.resContinerId = resContinerId;
		return this;
	}

	/**
	 * Tabs and classes are matched by index, so both arrays must be the same length. Each click
	 * listener captures its own index, e.g. tapping tab 2 calls setCurrentItem(2).
	 */
	public FragmentVisitor setTabAndFragmentData(FragmentTab[] fragmentTabs, Class<? extends Fragment>[] classs) {
		if (fragmentTabs == null || classs == null) {
			throw new RuntimeException("FragmentVisitor data init error:either can not been null");
		}
		if (fragmentTabs.length != classs.length) {
			throw new RuntimeException("FragmentVisitor data init error:is not equal size");
		}
		if (fragmentManager == null || resContinerId < 0) {
			throw new RuntimeException("Method must be set FragmentManager and ContinerId first");
		}
		this.fragmentTabs = fragmentTabs;
		this.classs = classs;
		for (int i = 0; i < this.fragmentTabs.length; i++) {
			final int finalI = i;
			this.fragmentTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(finalI);
				}
			});
		}
		return this;
	}

	public void setCurrentItem(int newItemPosition) {
		if (newItemPosition < 0) {
			return;
		}
		boolean itemEnable = true;
		if (fragmentVisitorListener != null) {
			itemEnable = fragmentVisitorListener.boforeItemChangedItemEnable(fragmentCurrentItem, newItemPosition);
		}
		if (fragmentVisitorListener != null) {
			fragmentVisitorListener.controlItemEnable(itemEnable);
		}
		if (!itemEnable) {
			return;
		}
		// Reselecting the current tab stops here, after the listener has already been asked and
		// told the result.
		if (fragmentCurrentItem == newItemPosition) {
			return;
		}
		// A position past the last tab, e.g. 3 with three tabs, is dropped without calling
		// onItemChanged.
		if (fragmentTabs == null || fragmentTabs.length - 1 < newItemPosition) {
			return;
		}
		if (fragmentVisitorListener != null) {
			// The listener hears about the change before any fragment transaction is committed.
			fragmentVisitorListener.onItemChanged(fragmentCurrentItem, newItemPosition, fragmentTabs[newItemPosition].getTabCaption());
		}
		// Nothing is shown yet, so the container is filled with replace. Replace tags the fragment
		// with its class's simple name, the same tag switchFragment looks up, so returning to this
		// tab later shows this instance rather than building another.
		if (fragmentCurrentItem < 0) {
			try {
				preFragmen = classs[newItemPosition].newInstance();
				fragmentCurrentItem = newItemPosition;
				setTabs();
				// The added instance, not the one made above, is the one the next switch hides.
				preFragmen = FragmentUtils.replaceFragment(fragmentManager, resContinerId, classs[fragmentCurrentItem], null, false);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			// E.g. moving from tab 0 to tab 2: tab 2 gains focus, the tab 0 fragment is hidden,
			// and the tab 2 fragment is added or shown.
			fragmentCurrentItem = newItemPosition;
			setTabs();
			replaceFragment(classs[fragmentCurrentItem]);
		}
	}

	private void setTabs() {
		if (fragmentTabs == null || fragmentTabs.length - 1 < fragmentCurrentItem) {
			return;
		}
		for (int i = 0; i < fragmentTabs.length; i++) {
			// Only the current tab gets focus; every other tab is cleared.
			fragmentTabs[i].setTabFoucus(i == fragmentCurrentItem);
		}
	}

	private void replaceFragment(Class<? extends Fragment> newFragmen) {
		preFragmen = FragmentUtils.switchFragment(fragmentManager, resContinerId, preFragmen, newFragmen, null, false);
	}

	/**
	 * Static transaction helpers. Each commit uses commitAllowingStateLoss, so it can run even
	 * after the host has saved its state.
	 */
	private static final class FragmentUtils {
		/**
		 * @param containerViewId fragment的父布局
		 * @param clz             fragment
		 * @param bundle          fragment设置参数
		 */
		public static Fragment replaceFragment(FragmentManager manager, int containerViewId, Class<? extends Fragment> clz, Bundle bundle) {
			return FragmentUtils.replaceFragment(manager, containerViewId, clz, bundle, false);
		}

		public static Fragment replaceFragment(FragmentManager manager, int containerViewId, Fragment fragment) {
			return FragmentUtils.replaceFragment(manager, containerViewId, fragment, false);
		}

		/**
		 * Builds the fragment through its no-argument constructor; if that fails, the error is
		 * printed and null is returned without any transaction.
		 */
		public static Fragment replaceFragment(FragmentManager manager, int containerViewId, Class<? extends Fragment> clz, Bundle bundle,
		                                       boolean isAddToBackstack) {
			Fragment fragment = null;
			try {
				fragment = clz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			if (fragment == null) {
				return null;
			}
			// A null or empty bundle is skipped. Otherwise its values merge into existing
			// arguments, or the bundle object itself becomes the arguments.
			if (bundle != null && !bundle.isEmpty()) {
				final Bundle fragmentBundle = fragment.getArguments();
				if (fragmentBundle != null) {
					fragmentBundle.putAll(bundle);
				} else {
					fragment.setArguments(bundle);
				}
			}

			return FragmentUtils.replaceFragment(manager, containerViewId, fragment, isAddToBackstack);
		}

		/**
		 * Replace removes the fragments the container holds and adds this one, tagged with its
		 * simple class name.
		 */
		public static Fragment replaceFragment(FragmentManager manager, int containerViewId, Fragment fragment, boolean isAddToBackstack) {
			FragmentTransaction transaction = manager.beginTransaction();
			String tag = fragment.getClass().getSimpleName();
			if (fragment != null) {
				transaction.replace(containerViewId, fragment, tag);
			}

			if (isAddToBackstack) {
				transaction.addToBackStack(null);
			}

			transaction.commitAllowingStateLoss();
			return fragment;
		}

		public static Fragment switchFragment(FragmentManager manager, int containerViewId, Fragment from, Class<? extends Fragment> to, Bundle bundle) {
			return FragmentUtils.switchFragment(manager, containerViewId, from, to, bundle, false);
		}

		/**
		 * Keeps one instance per tag, the target class's simple name. The returned fragment is the
		 * one now visible, and the visitor stores it as the next from.
		 */
		public static Fragment switchFragment(FragmentManager manager, int containerViewId, Fragment from, Class<? extends Fragment> to,
		                                      Bundle args, boolean isAddToBackstack) {
			FragmentTransaction transaction = manager.beginTransaction();
			String tag = to.getSimpleName();
			Fragment toFragment = manager.findFragmentByTag(tag);
			// 尚未添加过该 Fragment 时新建并添加，否则只做显示/隐藏切换
			if (toFragment == null) {
				try {
					toFragment = to.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (toFragment != null) {
					// 针对带参数对bundle处理，无论提前还是延迟加载参数到fragment，都是bundle
					if (args != null && !args.isEmpty()) {
						Bundle fragmentArgs = toFragment.getArguments();
						if (fragmentArgs != null) {
							fragmentArgs.putAll(args);
						} else {
							toFragment.setArguments(args);
						}
					}
				}

				// The old fragment is hidden rather than removed, so its view and state survive
				// until it is shown again.
				if (from != null) {
					transaction.hide(from);
				}

				transaction.add(containerViewId, toFragment, tag);

				if (isAddToBackstack) {
					transaction.addToBackStack(null);
				}

				transaction.commitAllowingStateLoss();
			} else {
				if (toFragment != from) {
					if (from != null) {
						transaction.hide(from);
					}

					transaction.show(toFragment);

					if (isAddToBackstack) {
						transaction.addToBackStack(null);
					}

					transaction.commitAllowingStateLoss();
				} else {
					// The target is already visible, so no transaction runs; args only merge when
					// the fragment already has arguments.
					if (args != null && toFragment.getArguments() != null) {
						toFragment.getArguments().putAll(args);
					}
				}
			}

			return toFragment;
		}
	}
}
