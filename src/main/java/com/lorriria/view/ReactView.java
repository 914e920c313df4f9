/*
 * Hosts a React Native root view inside a FrameLayout and forwards the owning activity's lifecycle
 * to the shared React instance manager. addReactView builds the inner root view, writes the
 * optional module and method values into the shared props Bundle, and starts the component named
 * there. The lifecycle methods pass through only while an inner view exists, and removeReactView
 * unmounts, destroys and detaches it. The inner view reaches the instance manager through the
 * application's ReactNativeHost. The private touch helpers hit-test screen coordinates against
 * child views.
 */
package com.lorriria.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.R;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lorriria.event.activity.ActivityEvent;
import com.lorriria.nt.ability.plugin.game.EquipmentInfoBean;

import java.util.ArrayList;

public class ReactView extends FrameLayout {
    private static final String DEFAULT_COMPONENT_NAME = "moac_rn";
    
    private ReactViewInner reactViewInner;
    private Activity activity;
    /**
     * Initial props for the React component, shared with the caller and written by updateEquipment
     * and addReactView; a null Bundle makes both skip their writes and selects the default
     * component name.
     */
    private Bundle bundle;
    
    public ReactView(Activity context, Bundle bundle) {
        super(context);
        this.activity = context;
        this.bundle = bundle;
    }
    
    public void updateEquipment() {
        if (bundle != null) {
            bundle.putString("equipment", EquipmentInfoBean.getEquipmentInfo(getContext()));
        }
    }
    
    /**
     * Each call makes a fresh inner view and stores it in reactViewInner, so removeReactView and
     * the lifecycle methods act only on the latest one. A non-empty module is stored under the err
     * key and a non-empty method under res before the component starts, and show runs right away
     * to resume the host.
     */
    public void addReactView(String module, String method) {
        reactViewInner = new ReactViewInner(activity);
        reactViewInner.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        if (!TextUtils.isEmpty(module)) {
            if (bundle != null) {
                bundle.putString("err", module);
            }
        }
        if (!TextUtils.isEmpty(method)) {
            if (bundle != null) {
                bundle.putString("res", method);
            }
        }
        reactViewInner.startReactApplication(reactViewInner.getReactInstanceManagerInner(), getComponentName(bundle), bundle);
        addView(reactViewInner);
        reactViewInner.show();
    }
    
    /**
     * The React app is unmounted before the host is destroyed and the view detached; nulling the
     * field turns later lifecycle calls into no-ops.
     */
    public void removeReactView() {
        if (reactViewInner != null) {
            reactViewInner.unmountReactApplication();
            reactViewInner.destroy();
            removeView(reactViewInner);
            reactViewInner = null;
        }
    }
    
    public void onBackPressed() {
        if (reactViewInner != null) {
            reactViewInner.onBackPressed();
        }
    }
    
    public void onNewIntent(Intent intent) {
        if (reactViewInner != null) {
            reactViewInner.onNewIntent(intent);
        }
    }
    
    public void onResume() {
        if (reactViewInner != null) {
            reactViewInner.show();
        }
    }
    
    public void onPause() {
        if (reactViewInner != null) {
            reactViewInner.hide();
        }
    }
    
    public void onActivityResult(ActivityEvent.Data_onActivityResult data) {
        if (reactViewInner != null) {
            reactViewInner.onActivityResult(data);
        }
    }
    
    /**
     * Uses the componentName entry of the Bundle, falling back to moac_rn when the Bundle is null
     * or has no such key.
     */
    private String getComponentName(Bundle bundle) {
        return bundle != null ? bundle.getString("componentName", DEFAULT_COMPONENT_NAME) : DEFAULT_COMPONENT_NAME;
    }
    
    /**
     * Root view whose lifecycle methods each return early when there is no context or the host has
     * no React instance yet, so calls made before the instance exists are dropped.
     */
    public static class ReactViewInner extends ReactRootView {
        
        public ReactViewInner(Context context) {
            super(context);
        }
        
        
        public void show() {
            if (null == getContext() || !getReactNativeHost().hasInstance()) {
                return;
            }
            ReactInstanceManager reactInstanceManager = getReactInstanceManagerInner();
            // The context must be an Activity that also implements DefaultHardwareBackBtnHandler,
            // or these casts throw.
            reactInstanceManager.onHostResume((Activity) getContext(),
                    (DefaultHardwareBackBtnHandler) getContext());
            reactInstanceManager.onWindowFocusChange(true);
        }
        
        public void hide() {
            if (null == getContext() || !getReactNativeHost().hasInstance()) {
                return;
            }
            ReactInstanceManager reactInstanceManager = getReactInstanceManagerInner();
            reactInstanceManager.onHostPause((Activity) getContext());
            reactInstanceManager.onWindowFocusChange(false);
        }
        
        public void onBackPressed() {
            if (null == getContext() || !getReactNativeHost().hasInstance()) {
                return;
            }
            ReactInstanceManager reactInstanceManager = getReactInstanceManagerInner();
            reactInstanceManager.onBackPressed();
        }
        
        public void destroy() {
            if (null == getContext() || !getReactNativeHost().hasInstance()) {
                return;
            }
            getReactInstanceManagerInner().onHostDestroy((Activity) getContext());
        }
        
        public void onNewIntent(Intent intent) {
            if (null == getContext() || !getReactNativeHost().hasInstance()) {
                return;
            }
            getReactInstanceManagerInner().onNewIntent(intent);
        }
        
        public void onActivityResult(ActivityEvent.Data_onActivityResult data) {
            // Also drops results whose activity is null.
            if (null == getContext() || !getReactNativeHost().hasInstance() || null == data.activity) {
                return;
            }
            getReactInstanceManagerInner().onActivityResult(data.activity, data.requestCode, data.resultCode, data.intent);
        }
        
        /**
         * Requires the activity's Application to implement ReactApplication, or the cast throws.
         */
        public ReactNativeHost getReactNativeHost() {
            return ((ReactApplication) ((Activity) getContext()).getApplication()).getReactNativeHost();
        }
        
        public ReactInstanceManager getReactInstanceManagerInner() {
            return getReactNativeHost().getReactInstanceManager();
        }
        
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    
    /**
     * Walks the touchable views in order: a hit on a child's visible global rectangle ends the
     * search at once, while a hit by screen location and measured size is only remembered, so the
     * last such child wins unless a later child hits by visible rectangle.
     */
    private View getTouchTarget(ViewGroup viewGroup, int x, int y) {
        View target = null;
        
        ArrayList<View> touchables = viewGroup.getTouchables();
        
        for (View child : touchables) {
            
            if (isTouchPointGlobalInView(child, x, y)) {
                target = child;
                break;
            }
            
            if (isTouchPointLocationInView(child, x, y)) {
                target = child;
            }
        }
        return target;
    }
    
    private boolean isTouchPointGlobalInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }
    
    private boolean isTouchPointLocationInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        //因为view的getLeft等方法获取位置时，是相对父布局左上角的
        int[] location = new int[2];
        
        //得到view在屏幕中坐标
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        
        // Edges are inclusive: a view at left 100 with measured width 50 spans 100 to 150, so x =
        // 150 still counts as inside.
        return x >= left && x <= right && y >= top && y <= bottom;
    }
    
    private View getChildView(ViewGroup viewGroup, int x, int y) {
        View target = null;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            // Only children whose native-ID tag is a string starting with touch_ can be returned
            // directly; any other tag, or none, becomes an empty string and never matches.
            Object tagObject = child.getTag(R.id.view_tag_native_id);
            String tag = tagObject instanceof String ? (String) tagObject : "";
            
            if (isTouchPointGlobalInView(child, x, y) && tag.startsWith("touch_")) {
                target = child;
                break;
            }
            
            if (isTouchPointLocationInView(child, x, y) && tag.startsWith("touch_")) {
                target = child;
                break;
            }
            
            // The first nested ViewGroup with children ends the loop with whatever the recursion
            // finds, even null, so later siblings are not examined.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                target = getChildView((ViewGroup) child, x, y);
                break;
            }
        }
        return target;
    }
}
