// Stand-in for jfeinstein10's SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), written from the app's calls (not from the library's source).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for jfeinstein10's SlidingMenu (not served), written from the app's calls:
 * SlidingMenu(Context), setMode, setTouchModeAbove, setFadeDegree, setBehindScrollScale,
 * setBehindOffset, setShadowWidth, setShadowDrawable, attachToActivity(Activity, SLIDING_CONTENT),
 * setMenu(int), isMenuShowing(), toggle().
 *
 * A FrameLayout holding the menu behind the content. attachToActivity moves the activity's
 * content view (SLIDING_CONTENT) or the window's decor child (SLIDING_WINDOW) into it and puts it
 * in that place, so the menu inflated by setMenu is part of the activity's view tree. Showing the
 * menu slides the content aside, leaving the behind offset of it in view, with the shadow drawn
 * at its edge; a tap on that part closes the menu. No animation.
 */
public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    private View menu;
    private View content;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private float fadeDegree;
    /**
     * The behind scroll scale is only stored and returned here. The library moves the menu by this
     * fraction of the content's travel, while this stub never moves the menu.
     */
    private float behindScrollScale = 0.33f;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private boolean menuShowing;
    private boolean tapOnContent;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        this.mode = mode;
        layoutMenu();
        applyState();
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN && touchMode != TOUCHMODE_NONE) {
            throw new IllegalStateException("TouchMode must be set to either TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
        }
        // The touch mode is only stored and returned, so no swipe ever opens the menu in this
        // stub. In the library, a drag on the margin or on the whole screen can open it.
        this.touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setFadeDegree(float degree) {
        if (degree > 1.0f || degree < 0.0f) {
            throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
        }
        // The fade degree is only stored here. The library dims the menu by this amount as it
        // opens.
        this.fadeDegree = degree;
    }

    public float getFadeDegree() {
        return fadeDegree;
    }

    public void setBehindScrollScale(float scale) {
        if (scale < 0 || scale > 1) {
            throw new IllegalStateException("ScrollScale must be between 0 and 1");
        }
        this.behindScrollScale = scale;
    }

    public float getBehindScrollScale() {
        return behindScrollScale;
    }

    /** How much of the content stays in view while the menu shows, in pixels. */
    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        layoutMenu();
        applyState();
    }

    public int getBehindOffset() {
        return behindOffset;
    }

    public void setShadowWidth(int width) {
        this.shadowWidth = width;
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        setShadowDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setShadowDrawable(Drawable drawable) {
        this.shadowDrawable = drawable;
        invalidate();
    }

    /** Moves the activity's content (or whole window) into this menu and puts the menu in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_WINDOW && slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("slideStyle must be either SLIDING_WINDOW or SLIDING_CONTENT");
        }
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
        }
        ViewGroup host = slideStyle == SLIDING_CONTENT
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        View child = host.getChildCount() > 0 ? host.getChildAt(0) : null;
        if (child != null) {
            host.removeView(child);
        }
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (child != null) {
            setContent(child);
        }
    }

    public void setContent(int res) {
        setContent(LayoutInflater.from(getContext()).inflate(res, this, false));
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyState();
    }

    public View getContent() {
        return content;
    }

    public void setMenu(int res) {
        setMenu(LayoutInflater.from(getContext()).inflate(res, this, false));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 0);
        layoutMenu();
        applyState();
    }

    public View getMenu() {
        return menu;
    }

    public void showMenu() {
        showMenu(true);
    }

    /**
     * The animate flag is ignored: the menu shows and the content jumps at once, where the library
     * slides them.
     */
    public void showMenu(boolean animate) {
        menuShowing = true;
        applyState();
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        menuShowing = false;
        applyState();
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    private void layoutMenu() {
        if (menu == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // LEFT_RIGHT falls to the left-side layout, so this stub shows only one menu, on the left.
        // The library also offers a second menu on the right in that mode.
        if (mode == RIGHT) {
            params.gravity = Gravity.RIGHT;
            params.leftMargin = behindOffset;
        } else {
            params.gravity = Gravity.LEFT;
            params.rightMargin = behindOffset;
        }
        menu.setLayoutParams(params);
        if (menu.getBackground() == null) {
            menu.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** How far the content moves while the menu shows: the menu's width. */
    private int menuWidth() {
        int width = getWidth();
        return Math.max(0, width - behindOffset);
    }

    private void applyState() {
        if (menu != null) {
            menu.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
        }
        if (content != null) {
            float shift = menuShowing ? menuWidth() : 0;
            content.setTranslationX(mode == RIGHT ? -shift : shift);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyState();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menuShowing && content != null && shadowDrawable != null && shadowWidth > 0) {
            int edge = (int) (content.getLeft() + content.getTranslationX());
            if (mode == RIGHT) {
                edge += content.getWidth();
                shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
            } else {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            }
            shadowDrawable.draw(canvas);
        }
    }

    private boolean onVisibleContent(MotionEvent event) {
        if (content == null) {
            return false;
        }
        float left = content.getLeft() + content.getTranslationX();
        return event.getX() >= left && event.getX() < left + content.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the menu shows, the part of the content left in view only closes the menu.
        return menuShowing && onVisibleContent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!menuShowing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapOnContent = onVisibleContent(event);
                return tapOnContent;
            case MotionEvent.ACTION_UP:
                if (tapOnContent && onVisibleContent(event)) {
                    showContent();
                }
                tapOnContent = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapOnContent = false;
                return true;
            default:
                return tapOnContent;
        }
    }
}
