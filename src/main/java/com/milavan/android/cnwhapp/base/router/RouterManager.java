/*
 * Builds Product and Permission objects for the permission model and routes navigation, lifecycle
 * and event requests to every concrete RouterManager that has been constructed. Each subclass
 * instance adds itself to a static registry in the base constructor, and the static dispatch
 * methods walk a snapshot of that registry in registration order. Broadcast methods such as
 * startApplicationInitCompeleted, enterMainActivity and updatePermissions call every manager,
 * while the show and send methods stop at the first manager that returns true. When no manager
 * handles a permission, showPermissionFragment falls back to the permission's filter and then to
 * opening its Fragment class directly.
 */
package com.milavan.android.cnwhapp.base.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.android.cnwhapp.base.behavior.BehaviorManager;
import com.milavan.android.cnwhapp.base.business.BusinessFragment;
import com.milavan.android.cnwhapp.base.utils.reflection.CNReflectionUtil;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.hybrid.h5.WindvaneFragment;
import com.milavan.middleware.common.hybrid.weex.WeexPageManager;
import com.milavan.middleware.common.permission.DebugPermission;
import com.milavan.middleware.common.permission.DebugProduct;
import com.milavan.middleware.common.permission.EnumProduct;
import com.milavan.middleware.common.permission.IPermissionClass;
import com.milavan.middleware.common.permission.IPermissionFilter;
import com.milavan.middleware.common.permission.Permission;
import com.milavan.middleware.common.permission.PermissionManager;
import com.milavan.middleware.common.permission.Product;
import com.milavan.middleware.common.utils.DebugVariable;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.sdk.router.Router;

import java.util.LinkedList;
import java.util.List;

/**
 * 路由管理类 路由顾名思义就是指示从哪个文件路径到文件路径以何种路由规则路由 本类就是指示常用的方法进行路由文件路径
 *
 */
public abstract class RouterManager {

	/**
	 * Prefix for the log lines written by createProduct and createPermission.
	 */
	private static final String TAG = "RouterManager";
	/**
	 * Set by init and by onApplicationInitCompeleted and returned by getApplication, so it stays
	 * null until one of those has run on this instance.
	 */
	private Application mApp;
	
	/**
	 * Shared by all subclasses and filled only by the constructor; no code in this class removes
	 * entries, so every instance ever created stays registered and is asked first-come,
	 * first-served. Access is synchronized on the list itself.
	 */
	private static List<RouterManager> mSubRouterManagers = new LinkedList<RouterManager>();

	/**
	 * 创建产品
	 * 
	 * @param enumProduct
	 * @param title
	 * @param groupResId
	 * @return
	 */
	public static Product createProduct(EnumProduct enumProduct, String title,
			int groupResId) {
		// Both flags default to false.
		return createProduct(enumProduct, title, groupResId, false, false);
	}

	/**
	 * 创建产品
	 * 
	 * @param enumProduct
	 * @param title
	 * @param groupResId
	 * @param isNeedProductFragment
	 * @param isHideFinished
	 * @return
	 */
	public static Product createProduct(EnumProduct enumProduct, String title,
			int groupResId, boolean isNeedProductFragment,
			boolean isHideFinished) {
		Product product = null;
		// The flag is read when each product is created, so it must be set before routers build
		// their products; flipping it later does not change products already made.
		if (DebugVariable.sIsRootNow) {
			product = new DebugProduct();
		} else {
			product = new Product();
		}
		// The id comes from the enum's value, so a null enumProduct throws a NullPointerException
		// here before anything is registered.
		product.setId(enumProduct.getValue());
		product.setTitle(title);
		product.setResId(groupResId);
		// The two boolean arguments are forwarded as given: isNeedProductFragment goes to setHide
		// and isHideFinished goes to setShow.
		product.setHide(isNeedProductFragment);
		product.setShow(isHideFinished);

		// Each call builds a new object, so calling twice with the same enum hands two distinct
		// products to PermissionManager.
		PermissionManager.addProduct(product);

		LogUtil.i(TAG + "_createProduct:" + title);

		return product;
	}

	/**
	 * 创建权限
	 * 
	 * @param code
	 * @param cls
	 * @return
	 */
	public static Permission createPermission(String code,
			Class<? extends Fragment> cls, int nomalResId, int pressResId) {
		// Same as the full overload, with isLocal set to false.
		return createPermission(code, cls, nomalResId, pressResId, false);
	}

    public static Permission createPermission(int type, String code,
                                              Class<? extends Fragment> cls, int nomalResId, int pressResId) {
        // Typed variant of the overload above; isLocal defaults to false.
        return createPermission(type, code, cls, nomalResId, pressResId, false);
    }
	
	/**
	 * 创建权限
	 * 
	 * @param code
	 * @param cls
	 * @return
	 */
	public static Permission createPermission(String code,
			Class<? extends Fragment> cls, int nomalResId, int pressResId,
			boolean isLocal) {
		// No product and no child permissions, so the result is not attached to any product.
		// Through the title overload it also ends up with type 0.
		return createPermission(null, code, cls, nomalResId, pressResId, isLocal,
				new Permission[0]);
	}

    public static Permission createPermission(int type, String code,
                                              Class<? extends Fragment> cls, int nomalResId, int pressResId,
                                              boolean isLocal) {
        // Keeps the caller's type but attaches to no product and has no children.
        return createPermission(null, type, code, cls, nomalResId, pressResId, isLocal,
                new Permission[0]);
    }

	/**
	 * 创建权限
	 * 
	 * @param code
	 * @param cls
	 * @return
	 */
	public static Permission createPermission(String code,
			Class<? extends Fragment> cls, int nomalResId, int pressResId,
			boolean isLocal, String title) {
		// Passes a null product, so the permission is created with the given title but is not
		// added to any product.
		return createPermission(null, title, code, cls, nomalResId, pressResId,
				isLocal, new Permission[0]);
	}

    public static Permission createPermission(int type, String code,
                                              Class<? extends Fragment> cls, int nomalResId, int pressResId,
                                              boolean isLocal, String title) {
        // Resolves to the typed title overload, with an empty varargs array for child permissions.
        return createPermission(null, type, title, code, cls, nomalResId, pressResId,
                isLocal);
    }

	/**
	 * 创建权限
	 * 
	 * @param product
	 * @param code
	 * @param cls
	 * @return
	 */
	public static Permission createPermission(Product product, String code,
			Class<? extends Fragment> cls, int nomalResId, int pressResId,
			Permission... permissions) {
		// isLocal defaults to false for this product-bound variant.
		return createPermission(product, code, cls, nomalResId, pressResId,
				false, permissions);
	}

    public static Permission createPermission(Product product, int type, String code,
                                              Class<? extends Fragment> cls, int nomalResId, int pressResId,
                                              Permission... permissions) {
        // Typed product-bound variant; isLocal defaults to false.
        return createPermission(product, type, code, cls, nomalResId, pressResId,
                false, permissions);
    }

	/**
	 * 创建权限
	 * 
	 * @param product
	 * @param code
	 * @param cls
	 * @return
	 */
	public static Permission createPermission(Product product, String code,
			Class<? extends Fragment> cls, int nomalResId, int pressResId,
			boolean isLocal, Permission... permissions) {
		// The String cast selects the overload whose second parameter is a title, giving a null
		// title.
		return createPermission(product, (String) null, code, cls, nomalResId,
				pressResId, isLocal, permissions);
	}

    public static Permission createPermission(Product product, int type, String code,
                                              Class<? extends Fragment> cls, int nomalResId, int pressResId,
                                              boolean isLocal, Permission... permissions) {
        // Title is left null and the caller's type is kept.
        return createPermission(product, type, null, code, cls, nomalResId,
                pressResId, isLocal, permissions);
    }

	/**
	 * 创建权限
	 * 
	 * @param product
	 * @param title
	 * @param code
	 * @param cls
	 * @return
	 */
	public static Permission createPermission(Product product, String title,
			String code, Class<? extends Fragment> cls, int nomalResId,
			int pressResId, boolean isLocal, Permission... permissions) {
		// Untyped overloads funnel here and get type 0, with no class proxy and no filter.
		return createPermission(product, 0, null, null, title, code, cls,
				nomalResId, pressResId, isLocal, permissions);
	}

    public static Permission createPermission(Product product, int type, String title,
                                              String code, Class<? extends Fragment> cls, int nomalResId,
                                              int pressResId, boolean isLocal, Permission... permissions) {
        // Forwards with null class proxy and filter, keeping the caller's type.
        return createPermission(product, type, null, null, title, code, cls,
                nomalResId, pressResId, isLocal, permissions);
    }

	/**
	 * 创建权限
	 * 
	 * @param product
	 * @param classProxy
	 * @param code
	 * @param cls
	 * @param nomalResId
	 * @param pressResId
	 * @param permissions
	 * @return
	 */
	public static Permission createPermission(Product product,
			IPermissionClass classProxy, String code,
			Class<? extends Fragment> cls, int nomalResId, int pressResId,
			Permission... permissions) {
		// Type 0, no filter, no title and isLocal false; only the class proxy is added.
		return createPermission(product, 0, classProxy, null, null, code, cls,
				nomalResId, pressResId, false, permissions);
	}

    public static Permission createPermission(Product product, int type,
                                              IPermissionClass classProxy, String code,
                                              Class<? extends Fragment> cls, int nomalResId, int pressResId,
                                              Permission... permissions) {
        // Same defaults as above, but the caller's type is kept.
        return createPermission(product, type, classProxy, null, null, code, cls,
                nomalResId, pressResId, false, permissions);
    }

	/**
	 * 创建权限
	 * 
	 * @param product
	 * @param classProxy
	 * @param filter
	 * @param code
	 * @param cls
	 * @param nomalResId
	 * @param pressResId
	 * @param permissions
	 * @return
	 */
	public static Permission createPermission(Product product,
			IPermissionClass classProxy, IPermissionFilter filter, String code,
			Class<? extends Fragment> cls, int nomalResId, int pressResId,
			Permission... permissions) {
		// Type 0, no title and isLocal false, with both class proxy and filter set.
		return createPermission(product, 0, classProxy, filter, null, code, cls,
				nomalResId, pressResId, false, permissions);
	}

    public static Permission createPermission(Product product, int type, IPermissionClass classProxy,
                                              IPermissionFilter filter, String code,
                                              Class<? extends Fragment> cls, int nomalResId, int pressResId,
                                              Permission... permissions) {
        // Typed form of the proxy-and-filter variant; title null and isLocal false.
        return createPermission(product, type, classProxy, filter, null, code, cls,
                nomalResId, pressResId, false, permissions);
    }

	/**
	 * 创建权限
	 * 
	 * @param product
	 * @param classProxy
	 * @param filter
	 * @param title
	 * @param code
	 * @param cls
	 * @param nomalResId
	 * @param pressResId
	 * @param isLocal
	 * @param permissions
	 * @return
	 */
	public static Permission createPermission(Product product, int type,
			IPermissionClass classProxy, IPermissionFilter filter,
			String title, String code, Class<? extends Fragment> cls,
			int nomalResId, int pressResId, boolean isLocal,
			Permission... permissions) {
		Permission permission = null;
		// Same debug switch as createProduct: the DebugPermission subtype is chosen only when the
		// flag is set at creation time.
		if (DebugVariable.sIsRootNow) {
            permission = new DebugPermission();
		} else {
            permission = new Permission();
		}
        // Every argument is stored as given, including nulls; later routing reads cls and filter
        // back from this object.
        permission.setType(type);
		permission.setClassProxy(classProxy);
		permission.setCode(code);
		permission.setCls(cls);
		permission.setFilter(filter);
		permission.setResId(nomalResId);
		permission.setFocusResId(pressResId);
		permission.setLocal(isLocal);
		permission.setTitle(title);

		// Nulls are dropped from the varargs, so for example {a, null, b} becomes [a, b]. An empty
		// or all-null array gives an empty list, and the permission's child list is then left
		// unset.
		List<Permission> subPermissions = convertArrayToList(permissions);
		if (subPermissions != null && subPermissions.size() > 0) {
			permission.setPermissions(subPermissions);
		}

		// The permission is attached only when a product is given; overloads that pass null leave
		// it standalone.
		if (product != null) {
			product.addPermission(permission);
		}

		// Runs after addPermission, so the new permission is already in the product when the
		// product refreshes its local permissions.
		if (product != null) {
			product.updateLocalPermissionsProductId();
		}

		LogUtil.i(TAG + "_createPermission:" + code);
		return permission;
	}

	/**
	 * Returns a new LinkedList rather than null on null or empty input, so callers can check the
	 * size without a null guard.
	 */
	private static List<Permission> convertArrayToList(Permission[] permissions) {
		if (permissions == null || permissions.length == 0) {
			return new LinkedList<Permission>();
		}
		List<Permission> result = new LinkedList<Permission>();
		for (Permission permission : permissions) {
			if (permission != null) {
				result.add(permission);
			}
		}
		return result;
	}

	/**
	 * Registration happens in the base constructor, before the subclass's field initializers and
	 * constructor body have run, so a dispatch on another thread can reach a manager that is not
	 * fully built.
	 */
	protected RouterManager() {
		addRouteManager(this);
	}

	/**
	 * Copies the list under the lock so callbacks run without holding it. This also lets a manager
	 * created during dispatch register without disturbing the loop in progress.
	 */
	private static RouterManager[] getRouteManagers() {
		synchronized (mSubRouterManagers) {
			return mSubRouterManagers.toArray(new RouterManager[0]);
		}
	}

	private static void addRouteManager(RouterManager manager) {
		synchronized (mSubRouterManagers) {
			mSubRouterManagers.add(manager);
		}
	}

	/**
	 * Application启动完成用来做些初始化操作
	 */
	public static void startApplicationInitCompeleted(Application app) {
		// Every registered manager is notified, in registration order, with no early exit.
		RouterManager[] routeManagers = getRouteManagers();
		if (routeManagers != null && routeManagers.length > 0) {
			for (RouterManager routeManager : routeManagers) {
				routeManager.onApplicationInitCompeleted(app);
			}
		}

	}

	/**
	 * 进入主界面
	 * 
	 * @param mainActivity
	 */
	public static void enterMainActivity(Activity mainActivity) {
		// Broadcast to all managers; no return value is collected.
		RouterManager[] routeManagers = getRouteManagers();
		if (routeManagers != null && routeManagers.length > 0) {
			for (RouterManager routeManager : routeManagers) {
				routeManager.onEnterMainActivity(mainActivity);
			}
		}
	}

	/**
	 * 加载商家业务Fragment
	 * 
	 * @param currFragment
	 * @param url
	 * @return
	 */
	public static boolean showWeexFragment(BusinessFragment currFragment,
			String url) {
		// Opens the Weex page from the fragment's host Activity and returns whatever
		// WeexPageManager reports.
		boolean result = WeexPageManager.instance().openWeexActivityByUrl(
				currFragment.getActivity(), url);
		return result;
	}

	/**
	 * 加载商家业务Fragment
	 * 
	 * @param currFragment
	 * @param url
	 * @return
	 */
	public static boolean showWebFragment(BusinessFragment currFragment,
			String url) {
		// Always reports true once the fragment has been shown, whatever happens inside
		// showFragment.
		boolean result = true;

		WindvaneFragment fragment = WindvaneFragment.launch(url, null);
		currFragment.showFragment(fragment, true, true);

		return result;
	}

    public static boolean showPermissionFragment(BusinessFragment currFragment,
                                                 Permission permission, boolean isSwitchProduct, Bundle bundle) {
        // Steps run in a fixed order: product switch, click record, registered managers, the
        // permission's filter, then direct instantiation of cls. The first step that handles the
        // request returns true and skips the rest.
        if (permission == null) {
            return false;
        }

        if (isSwitchProduct) {
            // The current product changes before any routing is tried, so it stays changed even
            // when this method ends up returning false.
            UserManager.setCurrentProductId(permission.getProduct().getValue());
        }

        // The click is recorded before routing, so it is logged even if nothing is shown.
        BehaviorManager.addClickBehavior(currFragment.getContext(), permission);

        RouterManager[] routeManagers = getRouteManagers();
        if (routeManagers != null && routeManagers.length > 0) {
            for (RouterManager routeManager : routeManagers) {
                if (routeManager.onPermissionFragment(currFragment, permission,
                        bundle)) {
                    return true;
                }
            }
        }

        // The filter is consulted only after every registered manager has declined.
        if (permission.getFilter() != null
                && permission.getFilter().onActionFilter(currFragment, permission,
                bundle)) {
            return true;
        }

        // Without a Fragment class there is no default page to open.
        if (permission.getCls() == null) {
            return false;
        }
        // Builds the Fragment by reflection; if that fails, false is returned and nothing is
        // shown.
        CNReflectionUtil.Result result = CNReflectionUtil
                .createClassInstance(permission.getCls());
        if (!result.isSuccess()) {
            return false;
        }

        // Result is true only for a BusinessFragment; any other Fragment type is created but not
        // shown, and false is returned.
        boolean isSuccess = result.getObjResult() instanceof BusinessFragment;

        // When the caller passes a bundle, that same object gets the permission under
        // key_permission, so the caller's bundle is modified.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (result.getObjResult() instanceof BusinessFragment) {
            bundle.putParcelable("key_permission", permission);
            currFragment.showFragment(
                    (BusinessFragment) result.getObjResult(), true, true, bundle);
        }

        return isSuccess;
    }

    /**
     * 启动权限
     * @param context
     * @param permission
     * @param isSwitchProduct
     * @param bundle
     * @return
     */
    public static boolean showPermissionFragment(Context context,
                                                 Permission permission, boolean isSwitchProduct, Bundle bundle) {
        // Context variant: the checks and handlers come in the same order as the fragment version,
        // but the fallback is a Router navigation rather than an in-place fragment swap.
        if (permission == null) {
            return false;
        }

        if (isSwitchProduct) {
            UserManager.setCurrentProductId(permission.getProduct().getValue());
        }

        // Recorded before routing, as in the fragment variant.
        BehaviorManager.addClickBehavior(context, permission);

        RouterManager[] routeManagers = getRouteManagers();
        if (routeManagers != null && routeManagers.length > 0) {
            for (RouterManager routeManager : routeManagers) {
                // The Context is passed as the Object argument, so implementations must tell it
                // apart from a BusinessFragment.
                if (routeManager.onPermissionFragment(context, permission,
                        bundle)) {
                    return true;
                }
            }
        }

        if (permission.getFilter() != null
                && permission.getFilter().onActionFilter(context, permission,
                bundle)) {
            return true;
        }

        // A null class returns false before the bundle is touched.
        if (permission.getCls() == null) {
            return false;
        }

        if (bundle == null) {
            bundle = new Bundle();
        }
        // Unlike the fragment variant, the class is not instantiated or type-checked here; it is
        // sent as a serializable extra, and the bundle, now carrying the permission, goes along as
        // the fragment arguments.
        bundle.putParcelable("key_permission", permission);
        Router.getInstance().build("/zpb_home/default/activity")
                .paramSerializable("key_fragment_class", permission.getCls())
                .paramParcelable("key_fragment_args", bundle)
                .route();
        // Returns true once the route has been issued; the outcome of the navigation is not
        // checked.
        return true;
    }
	
	/**
	 * 加载商家权限Fragment
	 * 
	 * @param currFragment
	 * @param actionControl
	 */
	public static boolean showPermissionFragment(BusinessFragment currFragment,
			Permission actionControl, Bundle bundle) {
		// Does not switch the current product.
		return showPermissionFragment(currFragment, actionControl, false,
				bundle);
	}

	/**
	 * Offers the event to each manager in registration order; the first one that returns true
	 * consumes it, and false means none handled it.
	 */
	public static boolean sendEventMainThread(Activity activity, Object event) {
		RouterManager[] routeManagers = getRouteManagers();
		if (routeManagers != null && routeManagers.length > 0) {
			for (RouterManager routeManager : routeManagers) {
				if (routeManager.onEventMainThread(activity, event)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 加载商家产品开通Fragment
	 * 
	 * @param currFragment
	 * @return
	 */
	public static boolean showProductFragment(BusinessFragment currFragment,
			Product product, Bundle bundle) {

		if (product == null) {
			return false;
		}

		// Sets the current product from product.getId(), even if no manager ends up handling the
		// request.
		UserManager.setCurrentProductId(product.getId());

		// There is no fallback here: if every manager declines, the result is false.
		RouterManager[] routeManagers = getRouteManagers();
		if (routeManagers != null && routeManagers.length > 0) {
			for (RouterManager routeManager : routeManagers) {
				if (routeManager.onProductFragment(currFragment, product,
						bundle)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 加载商家产品开通Fragment
	 *
	 * @param context
	 * @return
	 */
	public static boolean showProductFragment(Context context,
											  Product product, Bundle bundle) {

		if (product == null) {
			return false;
		}

		// Same as the fragment variant: the current product changes before managers are asked.
		UserManager.setCurrentProductId(product.getId());

		RouterManager[] routeManagers = getRouteManagers();
		if (routeManagers != null && routeManagers.length > 0) {
			for (RouterManager routeManager : routeManagers) {
				if (routeManager.onProductFragment(context, product,
						bundle)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 加载商家产品开通Fragment
	 * 
	 * @param currFragment
	 * @param product
	 * @return
	 */
	public static boolean showProductFinishedFragment(
			BusinessFragment currFragment, Product product, Bundle bundle) {

		// Unlike showProductFragment, this does not change the current product id.
		if (product == null) {
			return false;
		}

		// First manager returning true wins; otherwise the result is false.
		RouterManager[] routeManagers = getRouteManagers();
		if (routeManagers != null && routeManagers.length > 0) {
			for (RouterManager routeManager : routeManagers) {
				if (routeManager.onProductFinishedFragment(currFragment,
						product, bundle)) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Empty default; subclasses may override it. Nothing in this class calls it.
     */
    public void hidePorduct() {
    }

    /**
     * Empty default, matching hidePorduct.
     */
    public void showProduct() {
    }

	/**
	 * 更新权限
	 */
	public static void updatePermissions() {
		// Every manager is told to refresh, with no early exit.
		RouterManager[] routeManagers = getRouteManagers();
		if (routeManagers != null && routeManagers.length > 0) {
			for (RouterManager routeManager : routeManagers) {
				routeManager.onUpdatePermission();
			}
		}
	}

    /**
     * 初始化路由器
     *
     * @param context
     */
    public void init(Application context) {
        // Only stores the Application; subclasses that override it must call super or
        // getApplication will stay null.
        mApp = context;
    }

    /**
     * Application启动完成用来做些初始化操作
     */
    public void onApplicationInitCompeleted(Application app) {
        // Invoked for each instance by startApplicationInitCompeleted; it overwrites any value
        // stored by init, so overrides should call super.
        mApp = app;
    }

    /**
     * 进入主界面
     *
     * @param mainActivity
     */
    protected abstract void onEnterMainActivity(Activity mainActivity);

    /**
     * 用于区分各个平台实现 获取页面
     *
     * @param object
     * @param permission
     * @return
     */
    protected abstract boolean onPermissionFragment(Object object,
                                                    Permission permission, Bundle bundle);

    /**
     * 获取产品开通页面
     *
     * @param fragment
     * @param product
     * @return
     */
    protected abstract boolean onProductFragment(BusinessFragment fragment, Product product, Bundle bundle);

	/**
	 * 获取产品开通页面
	 *
	 * @param context
	 * @return
	 */
	protected abstract boolean onProductFragment(Context context, Product product, Bundle bundle);

    /**
     * 获取产品开通完成页面
     *
     * @param fragment
     * @param product
     * @return
     */
    protected abstract boolean onProductFinishedFragment(BusinessFragment fragment,
                                                         Product product, Bundle bundle);

    /**
     * 用于区分各个平台实现 获取页面
     *
     * @param activity
     * @param event
     * @return
     */
    protected abstract boolean onEventMainThread(Activity activity, Object event);

    /**
     * 更新权限
     */
    protected abstract void onUpdatePermission();


    /**
     * 获取application
     * @return
     */
    public Application getApplication() {
        // Returns null if neither init nor onApplicationInitCompeleted has stored a value.
        return mApp;
    }
}
